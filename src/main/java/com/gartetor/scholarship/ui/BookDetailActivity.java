/*
 * An Activity that adds only three public string constants, each holding the short key shown.
 */
package com.gartetor.scholarship.ui;

import android.app.Activity;

public class BookDetailActivity extends Activity {
	public static final String D = "d";
	public static final String DX_NUMBER = "dxNumber";
	public static final String LANGUAGE = "language";
}
