package com.gartetor.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
	private static final Pattern URL = Pattern.compile(
			"^(https?|ftp)://[^\\s/?#]+\\S*$", Pattern.CASE_INSENSITIVE);
	/** An ISBN-13 (978/979) or an ISBN-10, not inside a longer run of digits. */
	private static final Pattern ISBN = Pattern.compile(
			"(?<![0-9])(97[89][0-9]{10}|[0-9]{9}[0-9Xx])(?![0-9Xx])");

	public static boolean checkUrl(String text) {
		return text != null && URL.matcher(text.trim()).matches();
	}

	/**
	 * The first ISBN found in text (hyphens ignored), or null.
	 */
	public static String getISBN(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = ISBN.matcher(text.replace("-", ""));
		return m.find() ? m.group(1) : null;
	}
}
