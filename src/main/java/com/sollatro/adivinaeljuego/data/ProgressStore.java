/*
 * Records which catalogue objects the player has guessed, in a table that Helper creates and fills
 * once, when the database file is first made. The context field must be set before onCreate builds
 * the helper, and every other method uses that helper, so calling them earlier throws a
 * NullPointerException. All counting queries go through the private count method, which binds its
 * int arguments as strings. Closing in onDestroy is not final: the next query opens the database
 * again.
 */
package com.sollatro.adivinaeljuego.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollatro.adivinaeljuego.ObjectCatalog;
import com.sollatro.adivinaeljuego.model.LevelItem;

import java.util.ArrayList;

/**
 * The player's progress, in the app's own database: one row per object (id, level, status),
 * seeded from ObjectCatalog on first use. Status 1 means guessed. Levels are the zero-based
 * indexes of ObjectCatalog.allObjectIds.
 */
public class ProgressStore {

	/**
	 * This is the only status the queries test for, so any other value, including the column's
	 * default of 0, counts as not guessed.
	 */
	public static final int GUESSED = 1;

	/** Must be set before onCreate. */
	public Context context;
	/**
	 * This is null until onCreate runs.
	 */
	private Helper helper;

	public void onCreate() {
		// Building the helper does not open the file. The first getReadableDatabase or
		// getWritableDatabase call opens it, and on a new file that call runs Helper.onCreate to
		// seed the rows.
		helper = new Helper(context);
	}

	/**
	 * Closes the database. A later query opens it again through the helper.
	 */
	public void onDestroy() {
		helper.close();
	}

	/**
	 * Together with getTotalCount this gives a level's found/total pair, for example 6 guessed
	 * rows out of 20.
	 */
	public int getFoundCount(int level) {
		return count("SELECT COUNT(*) FROM objetos WHERE nivel = ? AND estado = ?", level, GUESSED);
	}

	/**
	 * Counts every row of the level whatever its status. A level index with no rows gives 0, not
	 * an error.
	 */
	public int getTotalCount(int level) {
		return count("SELECT COUNT(*) FROM objetos WHERE nivel = ?", level);
	}

	public int countUnlocked() {
		return count("SELECT COUNT(*) FROM objetos WHERE estado = ?", GUESSED);
	}

	/**
	 * An id that is not in the catalogue has no row, so it gives false instead of failing.
	 */
	public boolean isGuessed(int id) {
		return count("SELECT COUNT(*) FROM objetos WHERE id = ? AND estado = ?", id, GUESSED) > 0;
	}

	public ArrayList<LevelItem> loadUnlocked() {
		ArrayList<LevelItem> items = new ArrayList<LevelItem>();
		// Rows come ordered by id rather than by level. When nothing is guessed the result is an
		// empty list, never null.
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT id, nivel FROM objetos WHERE estado = ? ORDER BY id",
				new String[] { String.valueOf(GUESSED) });
		try {
			while (cursor.moveToNext()) {
				items.add(new LevelItem(cursor.getInt(0), cursor.getInt(1)));
			}
		} finally {
			// The cursor is closed even when reading a row throws.
			cursor.close();
		}
		return items;
	}

	/**
	 * This only updates an existing row. An id with no row matches nothing, so nothing is inserted
	 * and the call changes nothing. Any int is stored, but only GUESSED counts as guessed.
	 */
	public void setStatus(int id, int status) {
		ContentValues values = new ContentValues();
		values.put("estado", status);
		helper.getWritableDatabase().update("objetos", values, "id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Bound arguments are strings, so each int is passed in its decimal form. SQLite applies the
	 * INTEGER columns' affinity when comparing, so "3" still matches 3. longForQuery returns the
	 * first column of the first row, which is the COUNT, narrowed here to int.
	 */
	private int count(String sql, int... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		return (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(), sql, values);
	}

	private static class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, "progreso.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLiteOpenHelper runs this only when the database file does not exist yet, so the
			// rows match the catalogue as it was at that moment.
			db.execSQL("CREATE TABLE objetos (id INTEGER PRIMARY KEY, nivel INTEGER NOT NULL,"
					+ " estado INTEGER NOT NULL DEFAULT 0)");
			// Each id gets the index of the array that holds it as its level, so an id in
			// allObjectIds[1] gets nivel 1. Because id is the primary key, a repeated id makes the
			// later insert return -1, and the first level is kept.
			for (int level = 0; level < ObjectCatalog.allObjectIds.length; level++) {
				for (int id : ObjectCatalog.allObjectIds[level]) {
					ContentValues values = new ContentValues();
					values.put("id", id);
					values.put("nivel", level);
					db.insert("objetos", null, values);
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
