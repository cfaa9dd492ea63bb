package com.gartetor.school;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen school and the saved login, kept in SharedPreferences. A saved login counts as
 * LOGIN_OFFLINE until the sign-in server confirms it again in this run of the app.
 */
public class SaveLoginInfo {
	public static final int UNLOGIN = 0;
	public static final int LOGIN_OFFLINE = 1;
	public static final int LOGIN_ONLINE = 2;
	/** The application (this run) in which the saved login was last confirmed. */
	private static Context confirmedIn;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
	}

	public static int getMode(Context context) {
		if (getUsername(context).length() == 0) {
			return UNLOGIN;
		}
		return confirmedIn == context.getApplicationContext() ? LOGIN_ONLINE : LOGIN_OFFLINE;
	}

	/** -1 until a school is chosen. */
	public static int getSchoolId(Context context) {
		return prefs(context).getInt("schoolId", -1);
	}

	public static int getAreaId(Context context) {
		return prefs(context).getInt("areaId", -1);
	}

	public static String getUsername(Context context) {
		return prefs(context).getString("username", "");
	}

	public static String getPassword(Context context) {
		return prefs(context).getString("password", "");
	}

	public static void saveSchool(Context context, int schoolId, int areaId) {
		prefs(context).edit().putInt("schoolId", schoolId).putInt("areaId", areaId).commit();
	}

	/** Saves a login that the sign-in server has just confirmed. */
	public static void saveLogin(Context context, String username, String password) {
		prefs(context).edit().putString("username", username).putString("password", password).commit();
		confirmedIn = context.getApplicationContext();
	}
}
