package com.gartetor.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * The home screen's handler of what is handed to it. It asks for no results itself, so it
 * answers false for every result and the screen passes them on.
 */
public class MainHandler {
	public MainHandler(Activity activity) {
	}

	public void getIntentData() {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
