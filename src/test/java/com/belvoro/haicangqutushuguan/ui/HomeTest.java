/*
 * Drives the home screen's tiles, sliding menu, back key and update check under Robolectric, and
 * checks which screens each one starts. Each test builds a fresh home screen with HostRule.home,
 * clicks views by id and reads started intents from the activity's shadow. The update test changes
 * the static WebInterfaces.VERSION_URL and ProductConfig.version. Its finally block restores the
 * saved URL and sets the version to 6.2.5, so later tests in the same run see those values.
 */
package com.belvoro.haicangqutushuguan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvoro.haicangqutushuguan.HostRule;
import com.belvoro.haicangqutushuguan.R;
import com.chaoxing.bookshelf.BookShelf;
import com.gartetor.WebInterfaces;
import com.gartetor.document.WebViewerParams;
import com.gartetor.school.LoginService;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.ui.UpdateVersionHandler;
import com.gartetor.ui.WebAppViewerActivity;
import com.gartetor.util.ProductConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Clicks the view with this id and returns the next intent the home screen started, or null if
	 * nothing was started. Each call consumes one started intent, oldest first.
	 */
	private static Intent click(MainActivity home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void webTilesOpenTheViewerWithTheirTitleAndPage() {
		MainActivity home = HostRule.home(false);
		// tiles and titles are parallel: titles[i] is the title the viewer must get for tiles[i].
		int[] tiles = { R.id.hc_xinwen, R.id.hc_jiangzuo, R.id.hc_huodong, R.id.hc_duzhe };
		String[] titles = { "新闻动态", "讲座展览", "活动公告", "读者指南" };
		// Declared outside the loop so that it still holds the last tile's intent afterwards, and
		// the viewer below is built from that intent.
		Intent intent = null;
		for (int i = 0; i < tiles.length; i++) {
			intent = click(home, tiles[i]);
			assertEquals(WebAppViewerActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(titles[i], ((WebViewerParams) intent.getSerializableExtra("webViewerParams")).getTitle());
		}
		// setup runs the viewer through create, start and resume, so its web view has loaded a
		// page by the time the URL is read.
		WebAppViewerActivity viewer = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
		assertEquals("读者指南", viewer.getTitle());
		// This cast assumes the viewer's content root holds the WebView as its first child.
		WebView web = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://m.opac.example:8080/sms/opac/news/dzznApp.action?xc=3", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void shelfAndMoreOpenTheirScreensAndTheMenuNamesWhoIsLoggedInOnEachOpening() {
		MainActivity home = HostRule.home(false);
		// Neither of these tiles is gated by login; each click starts its screen directly.
		assertEquals(BookShelf.class.getName(), click(home, R.id.hc_shujia).getComponent().getClassName());
		assertEquals(SXGarteTorMainActivity.class.getName(), click(home, R.id.hc_gengduo).getComponent().getClassName());

		// The user label is read as the menu's first child and is kept, so the same view is
		// checked after each opening.
		TextView user = (TextView) ((ViewGroup) home.getSlidingMenu().getMenu()).getChildAt(0);
		assertEquals("未登录", user.getText().toString());
		// The login is saved after the menu has been built. The label can only change to the name
		// if it is refreshed when the menu opens.
		SaveLoginInfo.saveLogin(home, "reader", "123456");
		click(home, R.id.ll_personal_center);
		assertTrue(home.getSlidingMenu().isMenuShowing());
		assertEquals("reader", user.getText().toString());
		// A second click on the same item closes the menu again.
		click(home, R.id.ll_personal_center);
		assertFalse(home.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void twoBacksWithinTwoSecondsCloseTheAppAndAPauseStartsTheCountAgain() throws Exception {
		MainActivity home = HostRule.home(false);
		// The first back only shows the toast and starts the count.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Sleeps 2.3 s of wall-clock time, past the two-second window, then runs queued
		// main-looper tasks, so the next back counts as a first press again.
		Thread.sleep(2300);
		shadowOf(Looper.getMainLooper()).idle();
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		// Finishing also stops the login service, which is identified by LoginService.ACTION.
		assertEquals(LoginService.ACTION, shadowOf(home.getApplication()).getNextStoppedService().getAction());
		// A second home screen is built and destroyed, and its teardown unbinds the login service.
		// By then the application has recorded exactly one unbound connection.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		assertEquals(1, shadowOf(home.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void aNewerVersionIsOfferedAndTheSameOrAnUnreachableOneIsNot() throws Exception {
		// With the version and URL as they stand, no update is offered.
		HostRule.home(false);
		HostRule.settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		String versionUrl = WebInterfaces.VERSION_URL;
		try {
			// Port 1 on the loopback address has nothing listening, so the check fails. The
			// version is lowered to 6.2.4 so that only the unreachable server keeps the dialog
			// away.
			WebInterfaces.VERSION_URL = "http://127.0.0.1:1/version?productId=%s";
			ProductConfig.version = "6.2.4";
			HostRule.home(false);
			HostRule.settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());

			// With the real URL back, the server's 6.2.5 is newer than 6.2.4. The dialog is
			// awaited rather than expected at once.
			WebInterfaces.VERSION_URL = versionUrl;
			MainActivity home = HostRule.home(false);
			assertTrue(HostRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本 6.2.5，是否下载？", shadowOf(dialog).getMessage().toString());
			// Accepting the dialog starts an ACTION_VIEW intent for the APK under the test
			// server's base URL.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent download = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals(HostRule.SERVER.getBaseUrl() + "/files/app.apk", download.getDataString());
		} finally {
			WebInterfaces.VERSION_URL = versionUrl;
			ProductConfig.version = "6.2.5";
		}
	}

	@Test
	public void versionsCompareByTheirNumbers() {
		// isNewer(a, b) compares the dot-separated parts as numbers. 6.10 beats 6.9 because 10 >
		// 9, though "10" < "9" as text. An extra trailing part makes a version newer, equal
		// versions are not newer, and 6.2 is older than 6.2.5.
		assertTrue(UpdateVersionHandler.isNewer("6.10", "6.9"));
		assertTrue(UpdateVersionHandler.isNewer("6.2.5.1", "6.2.5"));
		assertFalse(UpdateVersionHandler.isNewer("6.2.5", "6.2.5"));
		assertFalse(UpdateVersionHandler.isNewer("6.2", "6.2.5"));
	}
}
