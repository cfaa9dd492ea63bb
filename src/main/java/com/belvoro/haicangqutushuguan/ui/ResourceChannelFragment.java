package com.belvoro.haicangqutushuguan.ui;

import android.net.Uri;

import com.belvoro.haicangqutushuguan.WebInterface;
import com.gartetor.document.WebViewerParams;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.ui.WebAppViewerFragment;

/**
 * The academic resources site, logged in as the saved reader (WebInterface.HA_XIAMEN_1).
 */
public class ResourceChannelFragment extends WebAppViewerFragment {
	public static ResourceChannelFragment newInstance() {
		WebViewerParams params = new WebViewerParams();
		params.setUseClientTool(0);
		params.setScalability(true);
		params.setUrl(WebInterface.HA_XIAMEN_1);
		return withParams(new ResourceChannelFragment(), params);
	}

	/** The template filled with the login id, then the password. */
	@Override
	protected String getUrl(WebViewerParams params) {
		return String.format(params.getUrl(), Uri.encode(SaveLoginInfo.getUsername(getActivity())),
				Uri.encode(SaveLoginInfo.getPassword(getActivity())));
	}
}
