/*
 * Stores its WebViewerParams in the fragment arguments and reads them back when the view is
 * created. It then loads the address from getUrl into a new WebView, with JavaScript on and zoom
 * following isScalability. Subclasses are built through withParams and can change the address by
 * overriding getUrl.
 */
package com.gartetor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartetor.document.WebViewerParams;

/**
 * A WebView showing the page of its WebViewerParams; links open inside it.
 */
public class WebAppViewerFragment extends Fragment {
	private WebView webView;

	public static WebAppViewerFragment newInstance(WebViewerParams params) {
		return withParams(new WebAppViewerFragment(), params);
	}

	/**
	 * Generic so that a subclass factory gets its own type back, with the same argument key that
	 * onCreateView reads.
	 */
	protected static <T extends WebAppViewerFragment> T withParams(T fragment, WebViewerParams params) {
		Bundle args = new Bundle();
		args.putSerializable("webViewerParams", params);
		fragment.setArguments(args);
		return fragment;
	}

	/** The address to load for these params. */
	protected String getUrl(WebViewerParams params) {
		return params.getUrl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebViewerParams params = (WebViewerParams) getArguments().getSerializable("webViewerParams");
		webView = new WebView(getActivity());
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(params.isScalability());
		webView.getSettings().setBuiltInZoomControls(params.isScalability());
		webView.loadUrl(getUrl(params));
		return webView;
	}

	public boolean canGoBack() {
		// False before onCreateView has made the WebView, so callers can ask this before calling
		// onBackPressed.
		return webView != null && webView.canGoBack();
	}

	/** Goes back one page in the WebView. */
	public void onBackPressed() {
		webView.goBack();
	}
}
