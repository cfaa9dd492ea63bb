/*
 * Covers the scan button, what the home screen does with a scanner's result, and the pattern
 * helpers that classify the scanned text. The scanner activity takes typed text: its content holds
 * a text field, then a button that returns that text as CaptureIsbn, and the result returns
 * through receiveResult. scanned skips the scanner and hands a result straight to the main
 * fragment's onActivityResult with request code 991. An ISBN opens its lookup and a URL opens a
 * browser. Text starting with BORROWMACHINE: starts the lookup for a result, and any other text
 * shows a toast.
 */
package com.belvoro.haicangqutushuguan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvoro.haicangqutushuguan.HostRule;
import com.belvoro.haicangqutushuguan.R;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.util.RegexUtils;
import com.google.zxing.client.android.CaptureActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	/**
	 * Passes request code 991 straight to the fragment, so no activity needs to be started first.
	 */
	private static void scanned(MainActivity home, Intent data) {
		home.mainFragment.onActivityResult(991, Activity.RESULT_OK, data);
	}

	@Test
	public void aScannedIsbnOpensItsLookup() {
		MainActivity home = HostRule.home(true);
		home.findViewById(R.id.ll_saoyisao).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CaptureActivity2.class.getName(), scan.intent.getComponent().getClassName());
		Activity scanner = Robolectric.buildActivity(CaptureActivity2.class, new Intent(scan.intent)).setup().get();
		// The scanner's form is its content's first child. It holds the text field at index 0 and
		// the scan button at index 1.
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("9787020002207");
		form.getChildAt(1).performClick();
		// Clearing the queue first means the next started activity is the one the result causes.
		shadowOf(home).clearNextStartedActivities();
		shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		Intent lookup = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureISBNLoading.class.getName(), lookup.getComponent().getClassName());
		assertEquals("9787020002207", lookup.getStringExtra("CaptureIsbn"));
	}

	@Test
	public void theTypedIsbnPanelSearchesWhatIsTyped() {
		MainActivity home = HostRule.home(true);
		// inputIsbn=true opens the typed-ISBN panel with an empty field instead of starting
		// anything.
		scanned(home, new Intent().putExtra("inputIsbn", true));
		View panel = home.findViewById(R.id.manualInputIsbn);
		EditText isbn = (EditText) home.findViewById(R.id.etISBN);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("", isbn.getText().toString());
		// Searching with an empty field shows a toast and leaves the panel open.
		home.findViewById(R.id.btnSearch).performClick();
		assertEquals("请输入ISBN", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, panel.getVisibility());
		isbn.setText("7020002207");
		// The keyboard's search action submits like the button. It starts the lookup with the
		// typed ten-digit ISBN and hides the panel.
		isbn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("7020002207", shadowOf(home).getNextStartedActivity().getStringExtra("CaptureIsbn"));
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void scannedTextIsRoutedByWhatItHolds() {
		MainActivity home = HostRule.home(true);
		scanned(home, new Intent().putExtra("CaptureIsbn", "http://www.example.org/x"));
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.org/x", browser.getDataString());

		scanned(home, new Intent().putExtra("CaptureIsbn", "BORROWMACHINE:12"));
		ShadowActivity.IntentForResult borrow = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CaptureISBNLoading.class.getName(), borrow.intent.getComponent().getClassName());
		// A request started from a fragment keeps the fragment's own code in the low 16 bits, so
		// 993 is compared after masking.
		assertEquals(993, borrow.requestCode & 0xffff);
		shadowOf(home).clearNextStartedActivities();

		// Text that is neither an ISBN, a URL nor a BORROWMACHINE code starts nothing and shows a
		// toast.
		scanned(home, new Intent().putExtra("CaptureIsbn", "hello"));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("无法处理该扫描结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void urlsAndIsbnsAreRecognised() {
		// checkUrl accepts http or https in either case, but rejects an address with no scheme.
		assertTrue(RegexUtils.checkUrl("http://www.example.org/x"));
		assertTrue(RegexUtils.checkUrl("HTTPS://example.org"));
		assertFalse(RegexUtils.checkUrl("www.example.org"));
		assertFalse(RegexUtils.checkUrl("hello"));
		// getISBN keeps just the digits, so the prefixed, hyphenated form gives 13 digits. It
		// accepts ten characters ending in X and returns null for plain words or 14 digits.
		assertEquals("9787020002207", RegexUtils.getISBN("ISBN 978-7-02-000220-7"));
		assertEquals("702000220X", RegexUtils.getISBN("702000220X"));
		assertNull(RegexUtils.getISBN("hello"));
		assertNull(RegexUtils.getISBN("12345678901234"));
	}
}
