/*
 * Two static settings with no initial value, so they stay false and null until assigned.
 */
package com.gartetor.push;

public class PushConfig {
	public static boolean OPEN_PUSH;
	public static String APP_MAIN_ACTIVITY;
}
