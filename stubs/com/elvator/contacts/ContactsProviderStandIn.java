package com.elvator.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the system contacts provider (ContactsContract, authority com.android.contacts),
 * which is another program. It holds the contacts a run or test puts in (insert into
 * Phone.CONTENT_URI with Phone.DISPLAY_NAME and Phone.NUMBER) and answers the phone queries the
 * app makes: Phone.CONTENT_URI lists them all, Phone.CONTENT_FILTER_URI/text those whose name or
 * number contains the text or whose name's pinyin initials begin with it; rows sorted by name.
 */
public class ContactsProviderStandIn extends ContentProvider {
	private final List<ContentValues> contacts = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String filter = uri.toString().startsWith(Phone.CONTENT_FILTER_URI.toString() + "/")
				? uri.getLastPathSegment() : null;
		List<ContentValues> rows = new ArrayList<>();
		for (ContentValues c : contacts) {
			String name = c.getAsString(Phone.DISPLAY_NAME), number = c.getAsString(Phone.NUMBER);
			if (filter == null || (name != null && (name.contains(filter) || initials(name).startsWith(filter.toLowerCase())))
					|| number.contains(filter))
				rows.add(c);
		}
		final Collator collator = Collator.getInstance(Locale.CHINA);
		rows.sort((a, b) -> collator.compare(String.valueOf(a.getAsString(Phone.DISPLAY_NAME)),
				String.valueOf(b.getAsString(Phone.DISPLAY_NAME))));
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues c : rows) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				row[i] = c.get(projection[i]);
			cursor.addRow(row);
		}
		return cursor;
	}

	/** The pinyin initials of a name, as the real provider matches them: 张三 gives "zs". */
	private static String initials(String name) {
		StringBuilder b = new StringBuilder();
		for (String word : Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name).split("\\s+"))
			if (!word.isEmpty())
				b.append(Character.toLowerCase(word.charAt(0)));
		return b.toString();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		contacts.add(new ContentValues(values));
		return ContentUris.withAppendedId(Phone.CONTENT_URI, contacts.size());
	}

	@Override
	public String getType(Uri uri) {
		return Phone.CONTENT_ITEM_TYPE;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
