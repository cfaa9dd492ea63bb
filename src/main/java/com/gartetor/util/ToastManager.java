/*
 * Shows short toasts from a string or a string resource; the resource form and the no-network
 * message both go through the string form.
 */
package com.gartetor.util;

import android.content.Context;
import android.widget.Toast;

import com.belvoro.R;

public class ToastManager {
	public static void showTextToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showTextToast(Context context, int resId) {
		showTextToast(context, context.getString(resId));
	}

	public static void showNoNetWorkMessage(Context context) {
		showTextToast(context, R.string.no_network);
	}
}
