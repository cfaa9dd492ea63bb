package com.gartetor.school;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.belvoro.R;
import com.gartetor.ApplicationConfig;
import com.gartetor.WebInterfaces;
import com.gartetor.task.MyAsyncTask;
import com.gartetor.util.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs users in with the sign-in server and tells the screens that listen.
 */
public class LoginService extends Service {
	public static final String ACTION = "com.gartetor.school.LoginService";
	private final LoginServiceBinder binder = new LoginServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class LoginServiceBinder extends Binder {
		private final List<LoginStateListener> listeners = new CopyOnWriteArrayList<LoginStateListener>();

		public void addLogoinStateListener(LoginStateListener listener) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}

		public void removeLoginStateListener(LoginStateListener listener) {
			listeners.remove(listener);
		}

		/**
		 * When nobody is logged in, opens the login screen from the activity context for
		 * requestCode and answers true; otherwise answers false.
		 */
		public boolean checkNeedLogin(Context context, int requestCode) {
			if (SaveLoginInfo.getMode(context) != SaveLoginInfo.UNLOGIN) {
				return false;
			}
			Intent intent = new Intent(ApplicationConfig.LoginAction).setPackage(context.getPackageName());
			((Activity) context).startActivityForResult(intent, requestCode);
			return true;
		}

		/**
		 * The offline re-check: a login saved in an earlier run is confirmed with the sign-in
		 * server in the background. No login screen opens from here, whatever showLoginUi says.
		 */
		public void checkNeedLogin(Context context, boolean showLoginUi) {
			if (SaveLoginInfo.getMode(context) == SaveLoginInfo.LOGIN_OFFLINE) {
				login(SaveLoginInfo.getUsername(context), SaveLoginInfo.getPassword(context));
			}
		}

		/**
		 * Asks the sign-in server in the background; a good answer saves the login. The listeners
		 * hear loginStart, then loginFinish and updateUI, or loginError with the server's message.
		 */
		public void login(final String username, final String password) {
			for (LoginStateListener listener : listeners) {
				listener.loginStart(0);
			}
			new MyAsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					return NetUtil.getString(String.format(WebInterfaces.LOGIN_URL,
							SaveLoginInfo.getSchoolId(LoginService.this), Uri.encode(username),
							Uri.encode(password)));
				}

				@Override
				protected void onPostExecute(String result) {
					JSONObject json = null;
					try {
						json = result == null ? null : new JSONObject(result);
					} catch (JSONException e) {
						json = null;
					}
					if (json != null && json.optInt("result") == 1) {
						SaveLoginInfo.saveLogin(LoginService.this, username, password);
						for (LoginStateListener listener : listeners) {
							listener.loginFinish(0);
							listener.updateUI(0);
						}
						return;
					}
					String message = getString(R.string.login_failed);
					if (json != null) {
						message = json.optString("msg", message);
					}
					for (LoginStateListener listener : listeners) {
						listener.loginError(json == null ? -1 : json.optInt("result"), message);
					}
				}
			}.execute();
		}
	}
}
