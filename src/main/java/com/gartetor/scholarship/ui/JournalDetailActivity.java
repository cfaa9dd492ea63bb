/*
 * An Activity that adds only three public string constants, each holding the short key shown.
 */
package com.gartetor.scholarship.ui;

import android.app.Activity;

public class JournalDetailActivity extends Activity {
	public static final String D = "d";
	public static final String DX_NUMBER = "dxNumber";
	public static final String KEY_FROM_WHERE = "fromWhere";
}
