/*
 * Fetches this product's version record off the main thread, then on the main thread reads
 * msg.version and msg.url from the JSON answer. When the remote version compares newer than
 * ProductConfig.version, a dialog offers to open the url with ACTION_VIEW. A failed fetch, a
 * finishing activity or an answer without those keys ends quietly.
 */
package com.gartetor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvoro.R;
import com.chaoxing.core.widget.CustomerDialog;
import com.gartetor.WebInterfaces;
import com.gartetor.task.MyAsyncTask;
import com.gartetor.util.NetUtil;
import com.gartetor.util.ProductConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for this product's newest version and offers its download when it is newer
 * than ProductConfig.version.
 */
public class UpdateVersionHandler {
	private final Activity activity;

	public UpdateVersionHandler(Activity activity) {
		this.activity = activity;
	}

	public void checkVersion() {
		new MyAsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return NetUtil.getString(String.format(WebInterfaces.VERSION_URL, ProductConfig.productId));
			}

			@Override
			protected void onPostExecute(String result) {
				// NetUtil.getString answers null on any failure, and the finishing check stops the
				// dialog from being shown over a closing screen.
				if (result == null || activity.isFinishing()) {
					return;
				}
				try {
					JSONObject msg = new JSONObject(result).getJSONObject("msg");
					String version = msg.getString("version");
					final String url = msg.getString("url");
					if (isNewer(version, ProductConfig.version)) {
						new CustomerDialog(activity)
								.setMessage(activity.getString(R.string.new_version, version))
								.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									}
								}).setNegativeButton(R.string.no, null).show();
					}
				} catch (JSONException e) {
					// no version offered
				}
			}
		}.execute();
	}

	/**
	 * Whether the dotted version remote is newer than local, part by part ("6.10" > "6.9").
	 */
	public static boolean isNewer(String remote, String local) {
		String[] r = remote.split("\\.");
		String[] l = local.split("\\.");
		for (int i = 0; i < Math.max(r.length, l.length); i++) {
			// A missing part counts as 0, so "6.1" and "6.1.0" compare equal and neither is newer.
			int a = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
			int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
			if (a != b) {
				// The first differing part decides: for "6.10" against "6.9", 6 equals 6, then 10
				// > 9 answers true.
				return a > b;
			}
		}
		return false;
	}
}
