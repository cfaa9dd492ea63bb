/*
 * Fetches a string over the network in the background with NetUtil.getString and passes the result
 * to the listener given at construction.
 */
package com.belvoro.haicangqutushuguan.logic;

import com.gartetor.task.AsyncTaskListener;
import com.gartetor.task.MyAsyncTask;
import com.gartetor.util.NetUtil;

public class BannerTask extends MyAsyncTask<String, Void, String> {
	private static final String TAG  = BannerTask.class.getSimpleName(); 
	private AsyncTaskListener asyncTaskListener;
	public BannerTask(AsyncTaskListener asyncTaskListener) {
		super();
		this.asyncTaskListener = asyncTaskListener;
	}


	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is read, so execute needs at least one URL argument.
		return NetUtil.getString(params[0]);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	};

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The listener must be non-null.
		asyncTaskListener.onPostExecute(result);
	}

}
