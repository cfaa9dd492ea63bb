package com.chaoxing.core.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's message dialog: message, a positive and a negative button, chained as on
 * AlertDialog.Builder.
 */
public class CustomerDialog extends AlertDialog.Builder {
	public CustomerDialog(Context context) {
		super(context);
	}
}
