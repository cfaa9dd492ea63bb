package com.gartetor.util;

import android.app.Activity;
import android.view.GestureDetector;

/**
 * Gesture listener of a screen; subclasses decide what a fling does there.
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
	protected Activity activity;

	public MyGestureListener(Activity activity) {
		this.activity = activity;
	}
}
