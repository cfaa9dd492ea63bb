/*
 * Holds process-wide static settings that have no initial values here: every String and Uri is
 * null, every boolean is false, and homeFolder is null until code assigns them.
 */
package com.chaoxing.util;

import android.net.Uri;

import java.io.File;

public class ConstantModule {
	public static String packageName;
	public static String provider_package_name;
	/**
	 * ResourcePathGenerator builds icon paths as this folder plus "/icons/", then the 32-hex-digit
	 * MD5 of the URL and ".png", so this field must be set before that call or the call throws
	 * NullPointerException.
	 */
	public static File homeFolder;
	public static String USER_AGENT;
	public static String SS_VER;
	public static boolean oneUserDb;
	public static boolean isAutoRetryDownload;
	public static boolean isReisterShuCangShow;
	public static String ReaderExAction;
	public static String PathRequestActivityAction;
	public static String BookShelfAction;
	public static String HttpServerAction;
	public static String BookDownloadManagerAction;
	public static String BookUploadManagerAction;
	public static String RSSDownloadServiceAction;
	public static String HostActivityAction;
	public static Uri BooksProviderModel_ALL_BOOKS_URI;
	public static Uri BooksProviderModel_BOOK_BY_ID_URI;
	public static Uri BooksProviderModel_BOOK_BY_PATH_URI;
	public static Uri BooksProviderModel_BOOK_BY_MD5_URI;
	public static Uri ShlefProviderModel_ALL_BOOKS_URI_S;
	public static Uri ShlefProviderModel_BOOK_BY_ID_URI_S;
	public static Uri ShlefProviderModel_ALL_BOOKS_URI;
	public static Uri ShlefProviderModel_BOOK_BY_ID_URI;
	public static String USER_ROOT_DIR;
}
