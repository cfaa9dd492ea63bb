/*
 * Checks the login gate in front of some home tiles, the login form itself, and the background
 * confirmation of a saved login. gate clicks a tile, checks that the login screen was started for
 * a result with request code 992, and clears the queue of started activities. submit builds the
 * login form from an intent, fills both fields and presses login. A gated tile's screen opens only
 * when the home screen later receives RESULT_OK for that request; a cancelled result drops it.
 * Outcomes that are not checked at once are awaited with HostRule.waitFor.
 */
package com.belvoro.haicangqutushuguan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belvoro.haicangqutushuguan.HostRule;
import com.belvoro.haicangqutushuguan.R;
import com.gartetor.ApplicationConfig;
import com.gartetor.document.WebViewerParams;
import com.gartetor.push.PushProxy;
import com.gartetor.school.LoginService;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.ui.BorrowingInformationLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Returns the gate's request so that a test can later hand a result back for it with
	 * receiveResult.
	 */
	private static ShadowActivity.IntentForResult gate(MainActivity home, int tile) {
		home.findViewById(tile).performClick();
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ApplicationConfig.LoginAction, login.intent.getAction());
		assertEquals(992, login.requestCode);
		// Clearing here means later getNextStartedActivity calls see only what the result starts,
		// not the login screen.
		shadowOf(home).clearNextStartedActivities();
		return login;
	}

	/**
	 * Returns the form so that tests can watch it finish or press login again.
	 */
	private static HaiCangLoginActivity submit(Intent intent, String username, String password) {
		HaiCangLoginActivity form = Robolectric.buildActivity(HaiCangLoginActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.etUsername)).setText(username);
		((EditText) form.findViewById(R.id.etPassword)).setText(password);
		form.findViewById(R.id.btnLogin).performClick();
		return form;
	}

	@Test
	public void bookSearchWaitsForAGoodLoginThenOpens() throws Exception {
		// PushProxy keeps its clients in a static singleton. Emptying the set first makes the
		// contains check below depend on this login alone.
		PushProxy.getInstance().getClients().clear();
		MainActivity home = HostRule.home(false);
		ShadowActivity.IntentForResult login = gate(home, R.id.hc_tushu);
		// A copy is handed to the form so the intent later passed to receiveResult stays as it was
		// started.
		final HaiCangLoginActivity form = submit(new Intent(login.intent), "reader", "123456");
		// A good login shows as the form finishing with RESULT_OK. It also switches the saved mode
		// to LOGIN_ONLINE and registers the app's package with the push service.
		assertTrue(HostRule.waitFor(form::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals(SaveLoginInfo.LOGIN_ONLINE, SaveLoginInfo.getMode(home));
		assertTrue(PushProxy.getInstance().getClients().contains(home.getPackageName()));

		// Only this result opens the search screen that was parked when the tile was tapped.
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals("图书查询", ((WebViewerParams) search.getSerializableExtra("webViewerParams")).getTitle());
	}

	@Test
	public void aCancelledLoginDropsTheParkedScreen() {
		MainActivity home = HostRule.home(false);
		ShadowActivity.IntentForResult login = gate(home, R.id.hc_shuzi);
		HaiCangLoginActivity form = Robolectric.buildActivity(HaiCangLoginActivity.class, new Intent(login.intent)).setup().get();
		// The back button cancels the form with RESULT_CANCELED.
		form.findViewById(R.id.btnBack).performClick();
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
		// Once the cancelled result has dropped the parked screen, a later RESULT_OK for the same
		// request opens nothing.
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theFormRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		// The form is built without a home screen here, so the school (2398, area 350205) is saved
		// and the login service registered directly.
		SaveLoginInfo.saveSchool(RuntimeEnvironment.getApplication(), 2398, 350205);
		HostRule.registerLoginService();
		// An empty password is refused with a toast, without finishing the form.
		final HaiCangLoginActivity form = submit(new Intent(), "reader", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.btnLogin).performClick();
		((EditText) form.findViewById(R.id.etPassword)).setText("654321");
		form.findViewById(R.id.btnLogin).performClick();
		// A wrong password shows its toast. The form stays open and the saved mode stays UNLOGIN.
		assertTrue(HostRule.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(form.isFinishing());
		assertEquals(SaveLoginInfo.UNLOGIN, SaveLoginInfo.getMode(form));
	}

	@Test
	public void borrowingAsksForALoginWhileLoggedOutAndOpensOnceLoggedIn() {
		MainActivity home = HostRule.home(false);
		// While logged out, the borrowing tile shows a dialog, and its positive button starts the
		// login action.
		home.findViewById(R.id.hc_jieyue).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ApplicationConfig.LoginAction, shadowOf(home).getNextStartedActivity().getAction());

		// Once a login is saved, the same tile starts BorrowingInformationLoading for a result
		// with request code 500.
		SaveLoginInfo.saveLogin(home, "reader", "123456");
		home.findViewById(R.id.hc_jieyue).performClick();
		ShadowActivity.IntentForResult borrowing = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(BorrowingInformationLoading.class.getName(), borrowing.intent.getComponent().getClassName());
		assertEquals(500, borrowing.requestCode);
	}

	@Test
	public void theGateLetsALoggedInUserThrough() {
		// With a saved login, checkNeedLogin returns false and starts no login screen.
		LoginService.LoginServiceBinder binder = HostRule.registerLoginService();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SaveLoginInfo.saveLogin(activity, "reader", "123456");
		assertFalse(binder.checkNeedLogin(activity, 992));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aLoginSavedInAnEarlierRunIsConfirmedInTheBackground() throws Exception {
		// Writes the preferences an earlier run would have left, with name and password but no
		// mode. commit writes them before the home screen reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("login_info", 0).edit()
				.putString("username", "reader").putString("password", "123456").commit();
		final MainActivity home = HostRule.home(false);
		// The home screen confirms the saved login in the background and sets LOGIN_ONLINE without
		// starting the login screen.
		assertTrue(HostRule.waitFor(() -> SaveLoginInfo.getMode(home) == SaveLoginInfo.LOGIN_ONLINE));
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
