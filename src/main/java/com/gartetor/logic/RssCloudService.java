/*
 * A start-only service that downloads the current user's subscription list and stores it. Each
 * start reads the school and username on the calling thread, then fetches and parses on a new
 * thread and passes the list to SqliteCollectionsDao.saveAll, which replaces what was saved for
 * that school and user. A failed download or an unreadable answer leaves the saved list as it was.
 */
package com.gartetor.logic;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.gartetor.WebInterfaces;
import com.gartetor.dao.SqliteCollectionsDao;
import com.gartetor.document.RssCollectionsInfo;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.util.L;
import com.gartetor.util.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription cloud: on each start it fetches the current user's subscriptions from the
 * server and keeps them in SqliteCollectionsDao.
 */
public class RssCloudService extends Service {
	public static final String ACTION = "com.gartetor.logic.RssCloudService";

	@Override
	public IBinder onBind(Intent intent) {
		// Null means clients cannot bind, so the service works only through starts.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final int schoolId = SaveLoginInfo.getSchoolId(this);
		final String username = SaveLoginInfo.getUsername(this);
		final SqliteCollectionsDao dao = SqliteCollectionsDao.getInstance(this);
		new Thread() {
			@Override
			public void run() {
				String json = NetUtil.getString(String.format(WebInterfaces.SUBSCRIPTIONS_URL,
						schoolId, Uri.encode(username)));
				// When there is no answer, for example after a network failure, the thread ends
				// without touching the saved list.
				if (json == null) {
					return;
				}
				try {
					// Expects {"msg":{"list":[...]}}; if msg or list is missing, JSONException is
					// thrown and nothing is saved.
					JSONArray list = new JSONObject(json).getJSONObject("msg").getJSONArray("list");
					List<RssCollectionsInfo> collections = new ArrayList<RssCollectionsInfo>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject o = list.getJSONObject(i);
						// Missing item fields default to "" and 0 through optString and optInt.
						collections.add(new RssCollectionsInfo(o.optString("appId"), o.optString("name"),
								o.optInt("resourceType"), o.optInt("available"), o.optString("msg")));
					}
					dao.saveAll(schoolId, username, collections);
				} catch (JSONException e) {
					L.i("subscriptions not read: " + e.getMessage());
				}
			}
		}.start();
		// If the process is killed, the system does not restart the service to redo the fetch.
		return START_NOT_STICKY;
	}
}
