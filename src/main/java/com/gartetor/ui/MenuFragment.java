/*
 * Shows either the saved username or a not-logged-in text in one padded TextView. Once the host
 * activity is created, it hands its refresh listener to that activity and refreshes once, so the
 * text is set before any later refresh call. It must be hosted by a MainActivity, since it casts
 * its activity to one.
 */
package com.gartetor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoro.R;
import com.gartetor.school.SaveLoginInfo;

/**
 * The side menu: it shows who is logged in, refreshed each time the menu opens.
 */
public class MenuFragment extends Fragment {
	private TextView tvUser;

	public interface MenuRefreshListener {
		void refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tvUser = new TextView(getActivity());
		tvUser.setPadding(32, 32, 32, 32);
		tvUser.setTextSize(18);
		return tvUser;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).setMenuRefreshListener(menuRefreshListener);
		menuRefreshListener.refresh();
	}

	private final MenuRefreshListener menuRefreshListener = new MenuRefreshListener() {
		@Override
		public void refresh() {
			// Any mode other than UNLOGIN shows the saved username.
			if (SaveLoginInfo.getMode(getActivity()) == SaveLoginInfo.UNLOGIN) {
				tvUser.setText(R.string.not_logged_in);
			} else {
				tvUser.setText(SaveLoginInfo.getUsername(getActivity()));
			}
		}
	};
}
