/*
 * Runs the home screen against the vendor server's data and checks the banner pager. Banners
 * become two pages with dots, and their images are saved locally and reused on the next start.
 * Taps route a web banner to the web viewer, a subscription banner to RssChannelContentActivity,
 * and nothing when there is no network. Other tests cover the carousel timing, banner list
 * parsing, which subscriptions open, and a BannerInfo Parcel round trip.
 */
package com.belvoro.haicangqutushuguan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvoro.haicangqutushuguan.HostRule;
import com.belvoro.haicangqutushuguan.R;
import com.belvoro.haicangqutushuguan.document.BannerInfo;
import com.gartetor.document.RssChannelInfo;
import com.gartetor.document.WebViewerParams;
import com.gartetor.resource.ResourcePathGenerator;
import com.gartetor.ui.contentcenter.ContentCenterResourceActivity;
import com.gartetor.ui.rss.RssChannelContentActivity;
import com.gartetor.widget.PagerOnMainIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private static ViewPager loaded(MainActivity home) throws Exception {
		final ViewPager pager = (ViewPager) home.findViewById(R.id.mianViewPager);
		// waitFor polls the main looper up to 200 rounds of 50 ms, so this fails unless two pages
		// appear within about ten seconds.
		assertTrue(HostRule.waitFor(() -> pager.getAdapter().getCount() == 2));
		return pager;
	}

	private static Intent tap(MainActivity home, int page) {
		// Taps the image of the given page and returns the next activity the home screen started,
		// or null when none was started.
		home.mainFragment.viewList.get(page).findViewById(R.id.ivPager).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void bannersBecomePagesWithDotsAndTheirSavedImagesServeTheNextStart() throws Exception {
		MainActivity first = HostRule.home(true);
		loaded(first);
		PagerOnMainIndicator dots = (PagerOnMainIndicator) first.findViewById(R.id.llpagerIndicator);
		assertEquals(2, dots.getContainer().getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		for (BannerInfo banner : first.mainFragment.bannerInfos) {
			assertTrue(new File(ResourcePathGenerator.getLocalIconPathByUrlMd5(banner.getAndroidphonelogo())).isFile());
		}

		// With the server's files folder moved away, the second start can show banners only from
		// images the first start saved; the finally block puts the folder back for later tests.
		File images = new File(HostRule.DATA, "files");
		File away = new File(HostRule.DATA, "files-away");
		assertTrue(images.renameTo(away));
		MainActivity home;
		try {
			home = HostRule.home(true);
			loaded(home);
		} finally {
			away.renameTo(images);
		}
		Intent web = tap(home, 0);
		WebViewerParams params = (WebViewerParams) web.getSerializableExtra("webViewerParams");
		assertEquals("馆藏新书推荐", params.getTitle());
		assertEquals(home.mainFragment.bannerInfos.get(0).getAppurl(), params.getUrl());
		Intent subscription = tap(home, 1);
		assertEquals(RssChannelContentActivity.class.getName(), subscription.getComponent().getClassName());
		assertEquals("rss-1001", ((RssChannelInfo) subscription.getSerializableExtra("channelInfo")).appId);

		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a tap starts nothing and shows the expected toast text instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(tap(home, 0));
		assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCarouselAdvancesEvery4500msAndWrapsToTheFirstPage() throws Exception {
		ViewPager pager = loaded(HostRule.home(false));
		// After a short real-time pause, each 4500 ms of looper time moves the carousel one page,
		// and from the second of two pages it wraps back to 0.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void onlyObjectEntriesOfAGoodAnswerAreRead() {
		MainFragment fragment = new MainFragment();
		// A result other than 1 yields no banners even when a list is present, and a cut-off
		// answer yields an empty list rather than an exception.
		assertTrue(fragment.getWebApps("{\"result\":0,\"msg\":{\"list\":[{\"title\":\"a\"}]}}").isEmpty());
		assertTrue(fragment.getWebApps("{\"result\":1,").isEmpty());
		// Non-object entries (the number 1 and the string "b") are skipped, leaving only the one
		// object.
		List<BannerInfo> banners = fragment.getWebApps("{\"result\":1,\"msg\":{\"list\":[1,{\"title\":\"a\",\"needLogin\":1},\"b\"]}}");
		assertEquals(1, banners.size());
		assertEquals("a", banners.get(0).getTitle());
		assertEquals(1, banners.get(0).getNeedLogin());
	}

	private static RssChannelInfo channel(int type, int available, String msg) {
		RssChannelInfo channel = new RssChannelInfo();
		channel.resourceType = type;
		channel.available = available;
		channel.msg = msg;
		return channel;
	}

	@Test
	public void aSubscriptionOpensOnlyWhenAvailableAndOfAnOpeningType() {
		MainActivity home = HostRule.home(false);
		// A null channel opens ContentCenterResourceActivity.
		home.mainFragment.onItemClickPosition(null);
		assertEquals(ContentCenterResourceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// An unavailable channel of type 3 shows its msg as a toast.
		home.mainFragment.onItemClickPosition(channel(3, 0, "暂停服务"));
		assertEquals("暂停服务", ShadowToast.getTextOfLatestToast());
		// Type 10 opens nothing even when available.
		home.mainFragment.onItemClickPosition(channel(10, 1, ""));
		assertNull(shadowOf(home).getNextStartedActivity());
		// Type 5 opens even with available 0, and the channel is passed on with addState 2.
		home.mainFragment.onItemClickPosition(channel(5, 0, ""));
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(RssChannelContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, ((RssChannelInfo) opened.getSerializableExtra("channelInfo")).addState);
	}

	@Test
	public void aBannerSurvivesAParcel() {
		BannerInfo banner = new BannerInfo();
		banner.setAppurl("http://a.example/");
		banner.setInsertTime(1234567890123L);
		banner.setNeedLogin(1);
		banner.setTitle("t");
		banner.setUseClientTool(1);
		Parcel parcel = Parcel.obtain();
		banner.writeToParcel(parcel, 0);
		// The read position must be rewound to the start before the parcel can be read back.
		parcel.setDataPosition(0);
		BannerInfo copy = BannerInfo.CREATOR.createFromParcel(parcel);
		assertNull(copy.getAndroidpadlogo());
		assertEquals("http://a.example/", copy.getAppurl());
		assertEquals(1234567890123L, copy.getInsertTime());
		assertEquals(1, copy.getNeedLogin());
		assertEquals("t", copy.getTitle());
		assertEquals(1, copy.getUseClientTool());
	}
}
