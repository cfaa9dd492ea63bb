/*
 * Takes the WebViewerParams from the "webViewerParams" extra, sets their title as the screen
 * title, and places a WebAppViewerFragment built from them in the content area.
 */
package com.gartetor.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartetor.document.WebViewerParams;

/**
 * Shows the page of the intent's "webViewerParams" under its title.
 */
public class WebAppViewerActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebViewerParams params = (WebViewerParams) getIntent().getSerializableExtra("webViewerParams");
		setTitle(params.getTitle());
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, WebAppViewerFragment.newInstance(params)).commit();
	}
}
