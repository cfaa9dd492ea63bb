/*
 * Opens one SQLite file, "gartetor.db", at version 1, with tables for schools, areas and per-user
 * collections, and keeps one shared helper per application context. The school and area DAOs read
 * and write through the column arrays here, so each array's order must match the info classes'
 * values() order and the cursor indexes the DAOs read back. replace() is the one write path and
 * turns a column array and its values into ContentValues.
 */
package com.gartetor.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The framework's database: schools, areas and the users' subscriptions.
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * SqliteSchoolsDao reads cursor columns by these indexes and SchoolInfo.values() supplies
	 * values in this order, so reordering one breaks the others.
	 */
	public static final String[] SCHOOL_COLUMNS = { "id", "name", "logo", "opac_url", "domain",
			"area_id", "city_id", "short_name", "phone", "email", "address", "sort" };
	public static final String[] AREA_COLUMNS = { "id", "logo", "name", "domain", "book_domain",
			"eng_domain", "jour_domain", "np_domain", "qw_domain", "wap_domain" };
	private static DbHelper instance;
	private final Context context;

	private DbHelper(Context context) {
		super(context, "gartetor.db", null, 1);
		this.context = context;
	}

	public static synchronized DbHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A helper built for a different application context is replaced by a new one; storing the
		// application context rather than the caller's keeps activities out of the static field.
		if (instance == null || instance.context != app) {
			instance = new DbHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE schools (id INTEGER PRIMARY KEY, name TEXT, logo TEXT, opac_url TEXT,"
				+ " domain TEXT, area_id INTEGER, city_id INTEGER, short_name TEXT, phone TEXT,"
				+ " email TEXT, address TEXT, sort INTEGER)");
		db.execSQL("CREATE TABLE areas (id INTEGER PRIMARY KEY, logo TEXT, name TEXT, domain TEXT,"
				+ " book_domain TEXT, eng_domain TEXT, jour_domain TEXT, np_domain TEXT,"
				+ " qw_domain TEXT, wap_domain TEXT)");
		// collections has no primary or unique key, so CONFLICT_REPLACE in replace() never finds a
		// conflict here and every call adds a row; for that reason SqliteCollectionsDao.saveAll
		// deletes the old rows first.
		db.execSQL("CREATE TABLE collections (app_id TEXT, school_id INTEGER, username TEXT,"
				+ " name TEXT, resource_type INTEGER, available INTEGER, msg TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Inserts a row, or replaces the one with the same key; values in the order of columns. */
	public void replace(String table, String[] columns, Object[] values) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			// Integers, including the boxed ints from values(), go in as numbers and anything else
			// is cast to String: null becomes NULL, another type throws ClassCastException, and a
			// values array shorter than columns throws ArrayIndexOutOfBoundsException.
			if (values[i] instanceof Integer) {
				cv.put(columns[i], (Integer) values[i]);
			} else {
				cv.put(columns[i], (String) values[i]);
			}
		}
		// In schools or areas, a row whose id already exists is deleted and the new one inserted,
		// so saving school 7 twice leaves one row.
		getWritableDatabase().insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
