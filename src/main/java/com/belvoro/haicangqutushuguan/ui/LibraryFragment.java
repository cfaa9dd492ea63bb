/*
 * Page that shows only the static library_hc layout, with no arguments or state.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoro.haicangqutushuguan.R;

public class LibraryFragment  extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.library_hc, null);
	}
	public static LibraryFragment newInstance() {
		// Each call returns a new fragment.
		return new LibraryFragment();
	}
}
