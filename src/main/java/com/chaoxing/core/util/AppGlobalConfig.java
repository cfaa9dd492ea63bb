/*
 * Two static strings with no initial value, so each stays null until some code assigns it.
 */
package com.chaoxing.core.util;

public class AppGlobalConfig {
	public static String STARTACTIVITY;
	public static String STOPACTIVITY;
}
