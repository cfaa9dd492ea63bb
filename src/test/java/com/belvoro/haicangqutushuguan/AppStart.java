/*
 * Order matters here: saved files are restored and the login binder is registered before any
 * activity starts, and started services run only after the home screen is built. When the
 * launcher's next intent names SchoolDistrictActivity, the chooser is built from that intent and
 * its first row is clicked. Its result code and intent are then handed back to the launcher, whose
 * next started activity is taken as the home screen.
 */
package com.belvoro.haicangqutushuguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.haicangqutushuguan.ui.HaiCangLogoActivity;
import com.belvoro.haicangqutushuguan.ui.MainActivity;
import com.chaoxing.util.ConstantModule;
import com.gartetor.school.SchoolDistrictActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: launches the launcher screen under Robolectric, follows it to the home
 * screen, prints what that shows and saves a screenshot. The app's data folder and its home folder
 * (ConstantModule.homeFolder) are kept in -DappData (default target/appdata) between starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	static {
		// The server keeps its address between starts, as the banner images are saved by URL.
		System.setProperty("vendorPort", System.getProperty("vendorPort", "18302"));
	}

	@Test
	public void start() throws Exception {
		File saved = new File(System.getProperty("appData", "target/appdata"));
		File dataDir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
		// copy returns at once when the saved folder doesn't exist yet, so a first run starts from
		// empty data.
		HostRule.copy(new File(saved, "data"), dataDir);
		HostRule.copy(new File(saved, "home"), ConstantModule.homeFolder);
		System.out.println("vendor server: " + HostRule.SERVER.getBaseUrl());
		// Registered before the launcher starts, so any bindService to LoginService during setup
		// receives this binder.
		HostRule.registerLoginService();

		Activity logo = Robolectric.buildActivity(HaiCangLogoActivity.class).setup().get();
		// Robolectric records started activities without launching them, so each next screen is
		// built by hand from the recorded intent.
		Intent next = shadowOf(logo).getNextStartedActivity();
		if (next.getComponent().getClassName().equals(SchoolDistrictActivity.class.getName())) {
			Activity chooser = Robolectric.buildActivity(SchoolDistrictActivity.class, next).setup().get();
			ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("school chooser: " + list.getItemAtPosition(0) + " (" + list.getCount() + ")");
			list.performItemClick(null, 0, 0);
			// receiveResult delivers the chooser's result to the launcher as if the chooser had
			// finished, so the launcher can record its next started activity.
			shadowOf(logo).receiveResult(next, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
			next = shadowOf(logo).getNextStartedActivity();
		}
		System.out.println("opens: " + next.getComponent().getClassName());
		final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Run after setup, so services the home screen started while being created are created and
		// started.
		HostRule.startStartedServices();
		// Polls up to 200 rounds of 50 ms; the answer is ignored, so a timeout still goes on to
		// the print and screenshot.
		HostRule.waitFor(() -> ((ViewPager) home.findViewById(R.id.mianViewPager)).getAdapter().getCount() >= 2);
		// Advancing the main looper clock by 100 ms lets posted UI work run before the views are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		StringBuilder texts = new StringBuilder();
		collectTexts(home.getWindow().getDecorView(), texts);
		System.out.println("home screen:" + texts);

		View root = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
		// Copying back happens only when all the steps above succeeded, since an exception skips
		// it.
		HostRule.copy(dataDir, new File(saved, "data"));
		HostRule.copy(ConstantModule.homeFolder, new File(saved, "home"));
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Hidden or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
