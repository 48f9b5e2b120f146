package com.elvator.support.auth.sync;

import android.net.Uri;

public class NoteTable {
	public static final String TABLE_NOTE_PATH = "note";
	public static final String AUTHORITY = "dmnote";
	
	public static final String CONTENT_AUTHORITY_SLASH = "content://dmnote/";

	/**
	 * getContentUri can run during static init because the strings it joins are compile-time
	 * constants.
	 */
	public static final Uri CONTENT_URI = getContentUri();
	
	public static final String TABLE_NAME = "note";

	/**
	 * The key column is named "id", so the queries elsewhere use this constant rather than a
	 * literal.
	 */
	public static final String _ID = "id";
	
	public static final String TitleColumn = "title";
	public static final String ContentColumn = "content";
	public static final String CategoryColumn = "category";
	public static final String CreateDateColumn = "cdate";
	public static final String ModifyDateColumn = "mdate";
	public static final String BackupDateColumn = "bdate";
    public static final String DeleteColumn = "del";

	
	public static Uri getContentUri() {
		return Uri.parse(CONTENT_AUTHORITY_SLASH + TABLE_NOTE_PATH);
	}
}
