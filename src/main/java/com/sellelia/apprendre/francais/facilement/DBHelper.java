package com.sellelia.apprendre.francais.facilement;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the lessons from the prebuilt database that ships in the assets.
 */
public class DBHelper {
	private static final String DB_NAME = "lessons.db";
	private final Context context;
	private SQLiteDatabase db;

	public DBHelper(Context context) {
		this.context = context;
	}

	/**
	 * Copies the database from the assets on first use; a copy already there is kept.
	 */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		// An existing file is never overwritten, so a changed asset reaches only installs without
		// a copy yet.
		if (file.exists()) {
			return;
		}
		// On a fresh install the databases folder may not exist, and FileOutputStream fails
		// without it.
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public void openDataBase() throws SQLException {
		// Read-only, and createDataBase must have run first, or opening fails on the missing file.
		db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * One row per lesson whose name holds the keyword, ordered by id: the id at index 0 and the
	 * name at index 1. An empty keyword lists all.
	 */
	public ArrayList<ArrayList<Object>> getAllData(String keyword) {
		// db stays null until openDataBase is called.
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		// The keyword is bound as a parameter, but % and _ in it still act as LIKE wildcards; an
		// empty keyword gives "%%", which matches every non-null name.
		Cursor cursor = db.rawQuery("SELECT id, name FROM lessons WHERE name LIKE ? ORDER BY id",
				new String[] { "%" + keyword + "%" });
		try {
			while (cursor.moveToNext()) {
				ArrayList<Object> row = new ArrayList<Object>();
				row.add(cursor.getLong(0));
				row.add(cursor.getString(1));
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/**
	 * The lesson's name at index 0 and its HTML text at index 1; empty when there is no such id.
	 */
	public ArrayList<Object> getDetail(int id) {
		ArrayList<Object> row = new ArrayList<Object>();
		Cursor cursor = db.rawQuery("SELECT name, text FROM lessons WHERE id = ?",
				new String[] { String.valueOf(id) });
		try {
			if (cursor.moveToFirst()) {
				row.add(cursor.getString(0));
				row.add(cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
		return row;
	}
}
