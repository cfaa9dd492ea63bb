/*
 * One static folder path with no initial value, so it stays null until assigned.
 */
package com.chaoxing.video.util;

public class VideoModuleConfig {
	public static String videoFolderPath;
}
