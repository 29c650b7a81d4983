/*
 * SQLite store of pushes already seen, kept as pairs of a type string and an id string with an
 * insert time, which the dispatcher uses to tell new pushes from repeats. getInstance hands out
 * one shared helper; insert writes a row and exists checks for a matching pair.
 */
package com.qihoo360.bang.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class PushDatabase extends SQLiteOpenHelper {
	private static final boolean DEBUG = false;
	private static final String TAG = PushDatabase.class.getSimpleName();
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "push.db";
	private static final String TABLE_NAME = "push_info";
	public static PushDatabase instance;
	public static final String ID = BaseColumns._ID;
	public static final String COLUMN_PID = "_pid";
	public static final String COLUMN_UID = "_uid";
	public static final String COLUMN_TIME = "_time";

	public PushDatabase(final Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade call this method on a database that already has the table;
		// the time column fills itself with the local time when a row is inserted.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY," + COLUMN_PID
				+ " TEXT," + COLUMN_UID + " TEXT," + COLUMN_TIME
				+ " TimeStamp NOT NULL DEFAULT (datetime('now','localtime'))"
				+ ")");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Existing rows are kept: the upgrade only creates the table if it is missing and changes
		// no existing table.
		onCreate(db);
	}

	/**
	 * Synchronized so that concurrent first calls create only one helper; the context from the
	 * first caller is the one kept.
	 */
	public static synchronized PushDatabase getInstance(Context context) {
		if (null == instance) {
			instance = new PushDatabase(context);
		}
		return instance;
	}

	public void insert(String pid, String uid) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_PID, pid);
		values.put(COLUMN_UID, uid);

		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	public boolean exists(String pid, String uid) {
		String[] columns = new String[] { COLUMN_PID, COLUMN_UID };
		String selection = COLUMN_PID + "=? and " + COLUMN_UID + "=?";
		String[] selectionArgs = new String[] { String.valueOf(pid),
				String.valueOf(uid) };

		SQLiteDatabase db = getReadableDatabase();
		Cursor found = db.query(TABLE_NAME, columns, selection, selectionArgs,
				null, null, null, null);
		// moveToFirst is true only when at least one row matches both the type and the id.
		boolean result = found != null && found.moveToFirst();
		if (found != null) {
			found.close();
		}
		return result;
	}
}
