/*
 * Reads and writes schools rows through the shared DbHelper. Every read goes through query, which
 * orders rows by sort and then id and builds each SchoolInfo from cursor indexes in SCHOOL_COLUMNS
 * order. insertOrUpdate writes SchoolInfo.values() in that same order, replacing any row with the
 * same id.
 */
package com.gartetor.school.dao;

import android.content.Context;
import android.database.Cursor;

import com.gartetor.dao.DbHelper;
import com.gartetor.school.document.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class SqliteSchoolsDao {
	private final DbHelper db;

	private SqliteSchoolsDao(DbHelper db) {
		this.db = db;
	}

	public static SqliteSchoolsDao getInstance(Context context) {
		return new SqliteSchoolsDao(DbHelper.getInstance(context));
	}

	public boolean exist(int id) {
		return get(id) != null;
	}

	/** The school with this id, or null. */
	public SchoolInfo get(int id) {
		List<SchoolInfo> schools = query("id = ?", String.valueOf(id));
		// id is the primary key, so at most one row matches.
		return schools.isEmpty() ? null : schools.get(0);
	}

	public List<SchoolInfo> getAll() {
		// A null selection matches all rows.
		return query(null);
	}

	public void insertOrUpdate(SchoolInfo info) {
		db.replace("schools", DbHelper.SCHOOL_COLUMNS, info.values());
	}

	private List<SchoolInfo> query(String selection, String... args) {
		List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
		Cursor c = db.getReadableDatabase().query("schools", DbHelper.SCHOOL_COLUMNS, selection,
				args, null, null, "sort, id");
		while (c.moveToNext()) {
			schools.add(new SchoolInfo(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getInt(5), c.getInt(6), c.getString(7), c.getString(8),
					c.getString(9), c.getString(10), c.getInt(11)));
		}
		c.close();
		return schools;
	}
}
