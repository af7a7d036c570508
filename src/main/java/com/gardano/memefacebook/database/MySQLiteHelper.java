/*
 * Opens or creates the memefacebook.db SQLite file and defines its single meme table: an
 * autoincrement id plus nullable name and image text columns.
 */
package com.gardano.memefacebook.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_MEMES = "meme_card";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_MEME_NAME = "name";
	public static final String COLUMN_MEME_IMAGE = "image";

	private static final String DATABASE_NAME = "memefacebook.db";
	/**
	 * SQLiteOpenHelper compares this with the stored version; raising it would run onUpgrade,
	 * which makes no schema changes here.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_MEMES + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_MEME_NAME
			+ " text  null," + COLUMN_MEME_IMAGE + " text  null);";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file does not yet exist, on the first getWritableDatabase call.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
