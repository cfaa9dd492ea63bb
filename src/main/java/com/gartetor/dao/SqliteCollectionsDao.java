/*
 * Reads and rewrites the subscriptions saved for each school and username in DbHelper's
 * collections table. RssCloudService fills it with saveAll after each fetch, and getSiteInfo looks
 * one subscription up by appId. Each getInstance call returns a new DAO over the shared DbHelper,
 * so a DAO carries no state of its own.
 */
package com.gartetor.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartetor.document.RssCollectionsInfo;

import java.util.List;

/**
 * The subscriptions that each user of each school has saved.
 */
public class SqliteCollectionsDao {
	/**
	 * Same order as the collections table; getSiteInfo reads indexes 0 and 3 to 6 and skips
	 * school_id and username, which its query already matched.
	 */
	private static final String[] COLUMNS = { "app_id", "school_id", "username", "name",
			"resource_type", "available", "msg" };
	private final DbHelper db;

	private SqliteCollectionsDao(DbHelper db) {
		this.db = db;
	}

	public static SqliteCollectionsDao getInstance(Context context) {
		return new SqliteCollectionsDao(DbHelper.getInstance(context));
	}

	/** The user's saved subscription with this appId, or null. */
	public RssCollectionsInfo getSiteInfo(String appId, int schoolId, String username) {
		Cursor c = db.getReadableDatabase().query("collections", COLUMNS,
				"app_id = ? AND school_id = ? AND username = ?",
				new String[] { appId, String.valueOf(schoolId), username }, null, null, null);
		RssCollectionsInfo info = null;
		// If duplicate rows match, only the first is used.
		if (c.moveToFirst()) {
			info = new RssCollectionsInfo(c.getString(0), c.getString(3), c.getInt(4), c.getInt(5),
					c.getString(6));
		}
		c.close();
		return info;
	}

	/** Replaces the user's saved subscriptions with these. */
	public void saveAll(int schoolId, String username, List<RssCollectionsInfo> collections) {
		SQLiteDatabase w = db.getWritableDatabase();
		// getWritableDatabase returns the helper's cached database, so the inserts made through
		// db.replace join this transaction, and the delete and the inserts commit together or not
		// at all.
		w.beginTransaction();
		try {
			// Clearing first is what makes this a replace: the table has no key, so inserts alone
			// would pile up duplicates. An empty list leaves the user with no saved subscriptions.
			w.delete("collections", "school_id = ? AND username = ?",
					new String[] { String.valueOf(schoolId), username });
			for (RssCollectionsInfo info : collections) {
				db.replace("collections", COLUMNS, new Object[] { info.appId, schoolId, username,
						info.name, info.resourceType, info.available, info.msg });
			}
			w.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful was not reached, for example because an insert threw,
			// this rolls back and the old rows stay.
			w.endTransaction();
		}
	}
}
