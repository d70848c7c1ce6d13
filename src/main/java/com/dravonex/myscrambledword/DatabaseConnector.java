/*
 * Wraps one SQLite file whose words table is filled from the words string-array resource only when
 * the database is first created. Callers must call open() before getRandomWord and close() when
 * done. The helper's version stays at 1 and onUpgrade does nothing, so edits to the array reach
 * only a newly created database.
 */
package com.dravonex.myscrambledword;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database of words
 */
public class DatabaseConnector {

	private static final String DATABASE_NAME = "words.db";
	private final DatabaseOpenHelper databaseOpenHelper;
	private SQLiteDatabase database;

	public DatabaseConnector(Context context) {
		databaseOpenHelper = new DatabaseOpenHelper(context);
	}

	public void open() {
		database = databaseOpenHelper.getWritableDatabase();
	}

	public void close() {
		if (database != null)
			database.close();
	}

	/** A random word of the given length, or null when there is none. */
	public String getRandomWord(int length) {
		// The bound argument arrives as text, so the CAST makes the comparison with length()
		// numeric; ORDER BY RANDOM() LIMIT 1 picks one matching row, e.g. 5 gives a random
		// five-letter word, and no match leaves the cursor empty.
		Cursor cursor = database.rawQuery("SELECT word FROM words WHERE length(word) = CAST(? AS INTEGER) ORDER BY RANDOM() LIMIT 1",
				new String[] { String.valueOf(length) });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closing in finally releases the cursor even when reading the row throws.
			cursor.close();
		}
	}

	private static class DatabaseOpenHelper extends SQLiteOpenHelper {
		private final Context context;

		DatabaseOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL)");
			// One ContentValues is reused: each put replaces the word key, so each insert adds
			// exactly one row.
			ContentValues values = new ContentValues();
			for (String word : context.getResources().getStringArray(R.array.words)) {
				values.put("word", word);
				db.insert("words", null, values);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
