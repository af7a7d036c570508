/*
 * Stores favourite memes in the SQLite table defined by MySQLiteHelper and, in practice, treats
 * the name as the key. open must be called before any query, since database stays null until then,
 * and close releases the helper's connection. Memes are looked up and deleted by name. createMeme
 * writes the name and image link and stores the new row id back in the bean.
 */
package com.gardano.memefacebook.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.gardano.memefacebook.beans.MemeBean;

import java.util.ArrayList;
import java.util.List;

public class MemesDataSource {

	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;

	public MemesDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * True when at least one row has this name. String.valueOf turns a null name into the text
	 * "null", so a null name matches only rows literally named that.
	 */
	public boolean existMeme(MemeBean meme) {

		Cursor cursor = database
				.query(MySQLiteHelper.TABLE_MEMES,
						null,
						MySQLiteHelper.COLUMN_MEME_NAME + " = ?",
						new String[] { String.valueOf(meme.getName()) }, null, null, null);

		int count = cursor.getCount();

		cursor.close();

		return count > 0;
	}

	public boolean createMeme(MemeBean meme) {
		ContentValues values = new ContentValues();

		values.put(MySQLiteHelper.COLUMN_MEME_IMAGE, meme.getImageLink());
		values.put(MySQLiteHelper.COLUMN_MEME_NAME, meme.getName());

		long insertId = database.insert(MySQLiteHelper.TABLE_MEMES, null,
				values);

		// insert returns the new rowid, or -1 on failure, and that number is stored as text, for
		// example "-1".
		meme.setId("" + insertId);

		return true;
	}

	/**
	 * Deletes every row with this name, so duplicates saved under one name are all removed
	 * together.
	 */
	public void deleteMeme(MemeBean meme) {
		database.delete(
				MySQLiteHelper.TABLE_MEMES,
				MySQLiteHelper.COLUMN_MEME_NAME + " = ?",
				new String[] { String.valueOf(meme.getName()) });
	}

	public List<MemeBean> getAllMemes() {

		List<MemeBean> vinetas = new ArrayList<MemeBean>();

		Cursor cursor = database.query(MySQLiteHelper.TABLE_MEMES, null, null,
				null, null, null, null);

		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MemeBean meme = cursorToMeme(cursor);
			vinetas.add(meme);
			cursor.moveToNext();
		}

		cursor.close();
		return vinetas;
	}

	private MemeBean cursorToMeme(Cursor cursor) {

		MemeBean meme = new MemeBean();

		// Reads by column index, which relies on the all-columns query returning the table's
		// order: _id, name, image.
		meme.setId(cursor.getString(0));
		meme.setName(cursor.getString(1));
		meme.setImageLink(cursor.getString(2));

		return meme;
	}

}
