/*
 * Reads and writes areas rows through the shared DbHelper. get builds an AreaInfo from cursor
 * indexes in AREA_COLUMNS order, and insertOrUpdate writes AreaInfo.values() in that same order,
 * replacing any row with the same id.
 */
package com.gartetor.school.dao;

import android.content.Context;
import android.database.Cursor;

import com.gartetor.dao.DbHelper;
import com.gartetor.school.document.AreaInfo;

public class SqliteAreaDao {
	private final DbHelper db;

	private SqliteAreaDao(DbHelper db) {
		this.db = db;
	}

	public static SqliteAreaDao getInstance(Context context) {
		return new SqliteAreaDao(DbHelper.getInstance(context));
	}

	/**
	 * Runs the full row query and throws the result away.
	 */
	public boolean exist(int id) {
		return get(id) != null;
	}

	/** The area with this id, or null. */
	public AreaInfo get(int id) {
		Cursor c = db.getReadableDatabase().query("areas", DbHelper.AREA_COLUMNS, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		AreaInfo area = null;
		if (c.moveToFirst()) {
			area = new AreaInfo(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
					c.getString(9));
		}
		c.close();
		return area;
	}

	public void insertOrUpdate(AreaInfo info) {
		db.replace("areas", DbHelper.AREA_COLUMNS, info.values());
	}
}
