package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Android's media store (the MediaProvider program, authority "media"), which the
 * host under Robolectric lacks. It keeps the audio table of each volume ("internal", "external")
 * in memory: the phone's built-in sounds, and the files added to it. It answers what the app and
 * RingtoneManager ask: rows of content://media/VOLUME/audio/media filtered by "(is_ringtone=1 or
 * ...)" or "_data=?", one row by its URI, inserts and deletes.
 */
public class MediaStoreStandIn extends ContentProvider {
	private static final String[] COLUMNS = { "_id", "_data", "title", "title_key", "is_ringtone",
			"is_notification", "is_alarm" };
	private final Map<String, List<ContentValues>> volumes = new HashMap<String, List<ContentValues>>();
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		add("ringtones/晨曦.ogg", "晨曦", "is_ringtone");
		add("ringtones/春天.ogg", "春天", "is_ringtone");
		add("ringtones/钢琴曲.ogg", "钢琴曲", "is_ringtone");
		add("notifications/叮咚.ogg", "叮咚", "is_notification");
		add("notifications/水滴.ogg", "水滴", "is_notification");
		add("alarms/闹铃.ogg", "闹铃", "is_alarm");
		return true;
	}

	private void add(String file, String title, String kind) {
		ContentValues values = new ContentValues();
		values.put("_data", "/system/media/audio/" + file);
		values.put("title", title);
		values.put(kind, 1);
		insert(Uri.parse("content://media/internal/audio/media"), values);
	}

	private List<ContentValues> table(Uri uri) {
		String volume = uri.getPathSegments().get(0);
		if (!volumes.containsKey(volume)) {
			volumes.put(volume, new ArrayList<ContentValues>());
		}
		return volumes.get(volume);
	}

	/** Rows of the URI's table (or its one row) that meet the selection. */
	private List<ContentValues> select(Uri uri, String selection, String[] args) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
		for (ContentValues row : table(uri)) {
			if ((id == null || id.equals(row.getAsString("_id"))) && matches(row, selection, args)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** A selection of terms "column=1" or "column=?" joined by "or"; any term may match. */
	private static boolean matches(ContentValues row, String selection, String[] args) {
		if (selection == null || selection.replaceAll("[() ]", "").isEmpty()) {
			return true;
		}
		int arg = 0;
		for (String term : selection.replaceAll("[()]", "").split("(?i) or ")) {
			String[] kv = term.trim().split("\\s*=\\s*");
			String value = kv[1].equals("?") ? args[arg++] : kv[1];
			if (value.equals(row.getAsString(kv[0]))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection == null ? COLUMNS : projection;
		List<ContentValues> rows = select(uri, selection, selectionArgs);
		// sortOrder is ignored here and rows always come by title_key, unlike the real media
		// store, which sorts as asked.
		Collections.sort(rows, new Comparator<ContentValues>() {
			public int compare(ContentValues a, ContentValues b) {
				return a.getAsString("title_key").compareTo(b.getAsString("title_key"));
			}
		});
		MatrixCursor cursor = new MatrixCursor(columns);
		for (ContentValues row : rows) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				values[i] = row.get(columns[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		long id = nextId++;
		row.put("_id", id);
		row.put("title_key", String.valueOf(row.getAsString("title")).toLowerCase());
		for (String flag : new String[] { "is_ringtone", "is_notification", "is_alarm" }) {
			// The app sends booleans; the table keeps 0 or 1, as the selections ask.
			Object v = row.get(flag);
			row.put(flag, Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v)) ? 1 : 0);
		}
		table(uri).add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		List<ContentValues> rows = select(uri, selection, selectionArgs);
		table(uri).removeAll(rows);
		return rows.size();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The real media store updates the matching rows; this stub stores nothing and always
		// returns 0.
		return 0; // nothing here changes a stored sound
	}

	@Override
	public String getType(Uri uri) {
		return uri.getPathSegments().size() > 3 ? "audio/*" : "vnd.android.cursor.dir/audio";
	}
}
