// Stand-in for the statistics service's entry (not rebuilt): it keeps the class events go to.
package com.chaoxing.util;

public class StatWrapper {
	public static Class<?> proxy;
}
