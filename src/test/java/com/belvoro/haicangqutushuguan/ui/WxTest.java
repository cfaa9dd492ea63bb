/*
 * Feeds WxDataGetActivity an extInfo extra shaped like a query string and checks which screen each
 * shareMediaType opens. Type 0 opens a book loading screen, 1 and 4 a subscription, 2 a journal,
 * and 3 an OPDS book built from JSON. open builds the activity with that extra and runs it to
 * resumed; opened returns the first intent it started. A missing or unknown type, and type 3
 * without valid JSON, show a failure toast, start nothing and finish the activity.
 */
package com.belvoro.haicangqutushuguan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvoro.haicangqutushuguan.wxapi.WXEntryActivity;
import com.belvoro.haicangqutushuguan.wxapi.WxDataGetActivity;
import com.chaoxing.share.Constants;
import com.gartetor.bookstore.document.BookInfo;
import com.gartetor.bookstore.ui.OpdsBookDetailActivity;
import com.gartetor.scholarship.ui.BookDetailActivity;
import com.gartetor.scholarship.ui.JournalDetailActivity;
import com.gartetor.ui.WeiXinLoadingActivity;
import com.gartetor.ui.rss.RssChannelContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxTest {
	private static ActivityController<WxDataGetActivity> open(String extInfo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxDataGetActivity.class);
		return Robolectric.buildActivity(WxDataGetActivity.class, intent.putExtra("extInfo", extInfo)).setup();
	}

	private static Intent opened(String extInfo) {
		return shadowOf(open(extInfo).get()).getNextStartedActivity();
	}

	@Test
	public void aSharedBookOpensItsLoadingScreenAndComingBackGoesHome() {
		// d and dxNumber are passed on as text. languageType=0 gives LANGUAGE true, and the
		// loading type extra is 1.
		ActivityController<WxDataGetActivity> controller = open("x?shareMediaType=0&d=5&dxNumber=7&languageType=0");
		Intent book = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(WeiXinLoadingActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("5", book.getCharSequenceExtra(BookDetailActivity.D));
		assertEquals("7", book.getCharSequenceExtra(BookDetailActivity.DX_NUMBER));
		assertTrue(book.getBooleanExtra(BookDetailActivity.LANGUAGE, false));
		assertEquals(1, book.getIntExtra("_key_WeiXinLoading_type", 0));

		// Coming back to the activity starts home and finishes it. The home intent resolves
		// through an entry whose target activity is MainActivity.
		controller.pause().stop().restart().start();
		Intent home = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(home, 0).activityInfo.targetActivity);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void subscriptionsJournalsAndOpdsBooksOpenTheirScreens() {
		for (String type : new String[] { "1", "4" }) {
			Intent rss = opened("x?shareMediaType=" + type + "&id=abc");
			assertEquals(Constants.WxAction.WxGoRssAction, rss.getAction());
			assertEquals("abc", rss.getStringExtra(WxDataGetActivity.RSS_UUID));
			// The subscription intent carries only an action, which the package manager resolves
			// to RssChannelContentActivity.
			assertEquals(RssChannelContentActivity.class.getName(), RuntimeEnvironment.getApplication()
					.getPackageManager().resolveActivity(rss, 0).activityInfo.name);
		}
		Intent journal = opened("x?shareMediaType=2&d=5&dxNumber=7");
		assertEquals(JournalDetailActivity.class.getName(), journal.getComponent().getClassName());
		// The journal screen is told where it was opened from with KEY_FROM_WHERE 3.
		assertEquals(3, journal.getIntExtra(JournalDetailActivity.KEY_FROM_WHERE, 0));

		String json = Uri.encode("{\"title\":\"海沧\"}");
		// The JSON arrives encoded once and twice here, and both forms give the same title.
		for (String encoded : new String[] { json, Uri.encode(json) }) {
			Intent opds = opened("x?shareMediaType=3&json=" + encoded);
			assertEquals(OpdsBookDetailActivity.class.getName(), opds.getComponent().getClassName());
			assertEquals("海沧", ((BookInfo) opds.getSerializableExtra("bookInfo")).title);
		}
	}

	@Test
	public void anUnknownTypeOrBadJsonFailsAndCloses() {
		for (String extInfo : new String[] { "x?d=1", "x?shareMediaType=9", "x?shareMediaType=3", "x?shareMediaType=3&json=notjson" }) {
			Activity a = open(extInfo).get();
			assertNull(shadowOf(a).getNextStartedActivity());
			assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
			assertTrue(a.isFinishing());
		}
		// WXEntryActivity finishes as soon as it is set up.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
