/*
 * Follows the first start of the app. The logo screen sends the user to the school chooser.
 * Picking its only entry saves school 2398 in area 350205 and returns RESULT_OK, after which the
 * logo screen opens home and finishes. A second logo screen then goes straight home, and leaving
 * the chooser with RESULT_CANCELED finishes the logo screen without opening anything.
 */
package com.belvoro.haicangqutushuguan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.school.SchoolDistrictActivity;
import com.gartetor.school.dao.SqliteSchoolsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartChoosesTheSchoolThenGoesHomeAndASecondStartGoesStraightHome() {
		Activity logo = Robolectric.buildActivity(HaiCangLogoActivity.class).setup().get();
		Intent choose = shadowOf(logo).getNextStartedActivity();
		assertEquals(SchoolDistrictActivity.class.getName(), choose.getComponent().getClassName());
		Activity chooser = Robolectric.buildActivity(SchoolDistrictActivity.class, choose).setup().get();
		// The chooser's list is its content's first child, and it holds just one school.
		ListView schools = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, schools.getCount());
		assertEquals("厦门市海沧区图书馆", schools.getItemAtPosition(0).toString());
		// Clicking position 0 with a null view is enough to choose the school and save its ids.
		schools.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertEquals(2398, SaveLoginInfo.getSchoolId(logo));
		assertEquals(350205, SaveLoginInfo.getAreaId(logo));

		// Handing the chooser's result back to the logo screen is what sends it home.
		shadowOf(logo).receiveResult(choose, Activity.RESULT_OK, null);
		assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logo.isFinishing());

		Activity again = Robolectric.buildActivity(HaiCangLogoActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// The second start leaves one school row, so the entry is not added twice.
		assertEquals(1, SqliteSchoolsDao.getInstance(again).getAll().size());
	}

	@Test
	public void leavingTheSchoolChooserClosesTheApp() {
		Activity logo = Robolectric.buildActivity(HaiCangLogoActivity.class).setup().get();
		shadowOf(logo).receiveResult(shadowOf(logo).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(logo.isFinishing());
		assertEquals(null, shadowOf(logo).getNextStartedActivity());
	}
}
