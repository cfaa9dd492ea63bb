/*
 * Hosts a DataResourceFragment in fl_main, passes the launch intent to a MainHandler, and closes
 * when iv_fill is tapped. Back first steps through the fragment's own history. It finishes the
 * activity only once the fragment can go back no further.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.chaoxing.core.DefaultFragmentActivity;
import com.gartetor.ui.MainHandler;
import com.belvoro.haicangqutushuguan.R;

public class ResourceActivity extends DefaultFragmentActivity implements View.OnClickListener{
	private static final String TAG = ResourceActivity.class.getSimpleName();
	private FragmentManager fm;
	private MainHandler mShareHandler;
	private ImageView iv_fill;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_activity);
		initView();
		getIntentData();
		fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.fl_main, new DataResourceFragment()).commit();
	}
	private void initView() {
		iv_fill = (ImageView) findViewById(R.id.iv_fill);
		iv_fill.setOnClickListener(this);
	}
	protected void getIntentData() {
		mShareHandler = new MainHandler(this);
		mShareHandler.getIntentData();
	}
	@Override
	public void onBackPressed() {
		// The cast relies on fl_main still holding the DataResourceFragment added in onCreate,
		// where fm is also set.
		DataResourceFragment fragment = (DataResourceFragment) fm.findFragmentById(R.id.fl_main);
		if (fragment.canGoBack()) {
			fragment.goBack();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fill:
			finish();
			break;

		default:
			break;
		}
	}
	
}
