/*
 * Checks the resource screen, a pager of four pages under a row of titles. The titles sit in a
 * fixed row when they fit and in a scrolling strip when they do not. open saves a login and then
 * does what openLoggedOut does: saves the school, registers the login service, builds the screen
 * and drains the main looper. pages moves the pager without animation and lets 500 ms of looper
 * time pass; page then reads the view of that page's fragment through the adapter. The class runs
 * 480dp wide with native graphics, and one test narrows the screen to 200dp.
 */
package com.belvoro.haicangqutushuguan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoro.haicangqutushuguan.HostRule;
import com.belvoro.haicangqutushuguan.R;
import com.gartetor.school.SaveLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp")
public class ResourceTest {
	/**
	 * The login is saved before the screen is built, because the first page's URL carries the
	 * saved name and password.
	 */
	private static ResourceActivity open() {
		SaveLoginInfo.saveLogin(RuntimeEnvironment.getApplication(), "reader", "123456");
		return openLoggedOut();
	}

	private static ResourceActivity openLoggedOut() {
		SaveLoginInfo.saveSchool(RuntimeEnvironment.getApplication(), 2398, 350205);
		HostRule.registerLoginService();
		ResourceActivity screen = Robolectric.buildActivity(ResourceActivity.class).setup().get();
		// Runs the tasks the screen posted during setup before any test asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static ViewPager pages(ResourceActivity screen, int page) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vpMessage);
		pager.setCurrentItem(page, false);
		// Advances the looper clock so the selected page's fragment has a view before page reads
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return pager;
	}

	private static View page(ViewPager pager, int page) {
		// Call pages for the same index first; otherwise the fragment may have no view yet.
		return ((DataResourceFragment.MyDataFragmentAdapter) pager.getAdapter()).getItem(page).getView();
	}

	@Test
	public void fourTitlesOverFourPagesWithTheReaderLoggedInToTheResourcesSite() {
		ResourceActivity screen = open();
		LinearLayout titles = (LinearLayout) screen.findViewById(R.id.llIndication2);
		// At 480dp the four titles fit, so the fixed row shows and the scrolling strip is gone.
		assertEquals(View.VISIBLE, titles.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.hsvIndicator).getVisibility());
		String[] names = { "学术资源", "海图数据库", "地方文献库", "联合体资源" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) titles.getChildAt(i).findViewById(R.id.tvIndicator)).getText());
		}
		ViewPager pager = pages(screen, 0);
		assertEquals(4, pager.getAdapter().getCount());
		// The first page logs in with the name and password saved by open.
		assertEquals("http://resources.library-one.example/interlibSSO/main/ReaderLogin?cmdACT=login&loginid=reader&rdpasswd=123456",
				shadowOf((WebView) page(pager, 0)).getLastLoadedUrl());
		pages(screen, 2);
		// The third page is a text view, not a web view.
		assertTrue(((TextView) page(pager, 2)).getText().toString().startsWith("厦门市海沧区图书馆"));

		// Tapping a title selects its page and colours it 0xFF1E6FD9, while the other titles stay
		// 0xFF333333.
		titles.getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, pager.getCurrentItem());
		assertEquals(0xFF1E6FD9, ((TextView) titles.getChildAt(3).findViewById(R.id.tvIndicator)).getCurrentTextColor());
		assertEquals(0xFF333333, ((TextView) titles.getChildAt(0).findViewById(R.id.tvIndicator)).getCurrentTextColor());
	}

	@Test
	public void loggedOutTheLoginOpensAndEachTitleKeepsItsPage() {
		ResourceActivity screen = openLoggedOut();
		// Logged out, the screen starts the login for request code 992. The fourth page loads its
		// plain address, with no login in the URL.
		assertEquals(992, shadowOf(screen).getNextStartedActivityForResult().requestCode);
		assertEquals("http://www.library-one.example", shadowOf((WebView) page(pages(screen, 3), 3)).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "w200dp")
	public void titlesThatDoNotFitScrollToTheSelectedPage() {
		ResourceActivity screen = open();
		HorizontalScrollView strip = (HorizontalScrollView) screen.findViewById(R.id.hsvIndicator);
		// At 200dp the titles do not fit, so the strip shows and the fixed row is gone.
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.llIndication2).getVisibility());
		pages(screen, 3);
		// computeScroll applies any pending scroll. The strip scrolls right to reach page 3 and
		// back left for page 0.
		strip.computeScroll();
		int scrolled = strip.getScrollX();
		assertTrue(scrolled > 0);
		pages(screen, 0);
		strip.computeScroll();
		assertTrue(strip.getScrollX() < scrolled);
	}

	@Test
	public void backGoesBackInAWebTabBeforeItClosesTheScreen() {
		ResourceActivity screen = open();
		// With no web history on page 1, back closes the screen at once.
		pages(screen, 1);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());

		screen = open();
		WebView web = (WebView) page(pages(screen, 1), 1);
		// Two history entries let the web view go back once. The first back calls goBack and keeps
		// the screen open, and the next back closes it.
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://m.library-two.example:8080/next");
		screen.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tappingTheWordBackAtTheTopClosesTheScreen() {
		ResourceActivity screen = open();
		// The back control is taken as the parent of iv_fill; its second child is the word.
		ViewGroup control = (ViewGroup) screen.findViewById(R.id.iv_fill).getParent();
		TextView word = (TextView) control.getChildAt(1);
		assertEquals("返回", word.getText());
		// The centre of the word, in the control's coordinates. A down and an up at that point,
		// dispatched to the control, make a tap.
		float x = word.getLeft() + word.getWidth() / 2f, y = word.getTop() + word.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		control.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		control.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
