package com.elvator.dmnote;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the notes app's provider (content://dmnote/note, part of the 点明记事 app, another
 * program): one table "note" with the columns id, title, content, category, cdate, mdate, bdate
 * and del, kept in an in-memory database. It answers queries with their selection and order,
 * and inserts.
 */
public class NoteProviderStandIn extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The table, made when the provider is first used. */
	private synchronized SQLiteDatabase db() {
		if (db == null) {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table note (id integer primary key autoincrement, title text, content text,"
					+ " category text, cdate integer, mdate integer, bdate integer, del integer default 0)");
		}
		return db;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db().query("note", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db().insert("note", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
