package com.gartetor;

public class ApplicationConfig {
	public static boolean isUpdateVersion;
	public static boolean isVisibleHomeButton;
	public static boolean isVisibleAbout;
	public static boolean isShowNewsNavigationActivity;
	public static boolean isVisibleContactUsWeibo;
	public static boolean isVisibleContactUsEmail;
	public static boolean isVisibleContactUsAddress;
	public static boolean isUpdateVersionInGartetor;
	public static String loadNextPageAction;
	public static String notifyDataAction;
	/** The login screen's action; the login gate opens it. */
	public static String LoginAction;
	/** A school chooser's action; null opens SchoolDistrictActivity. */
	public static String SelectSchoolAction;
}
