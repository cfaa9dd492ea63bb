/*
 * Static product fields; UpdateVersionHandler reads productId and version from here.
 */
package com.gartetor.util;

public class ProductConfig {
	public static int productId;
	public static String clientType;
	public static String version;
}
