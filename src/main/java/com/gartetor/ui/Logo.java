package com.gartetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gartetor.school.SchoolDistrictActivity;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;

/**
 * The launcher screen: it updates the schools, then opens the main screen, letting the user
 * choose a school first when none is chosen.
 */
public abstract class Logo extends Activity {
	private static final int REQUEST_CHOOSE_SCHOOL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateSchools();
		if (getSchoolInfo() != null && getAreaInfo() != null) {
			openMain();
		} else {
			startActivityForResult(new Intent(this, SchoolDistrictActivity.class), REQUEST_CHOOSE_SCHOOL);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			openMain();
		} else {
			finish();
		}
	}

	private void openMain() {
		startActivity(getMainIntent());
		finish();
	}

	protected abstract void updateSchools();

	protected abstract SchoolInfo getSchoolInfo();

	protected abstract AreaInfo getAreaInfo();

	protected abstract Intent getMainIntent();
}
