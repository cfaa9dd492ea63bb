package com.belvoro.haicangqutushuguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belvoro.haicangqutushuguan.ui.MainActivity;
import com.gartetor.logic.RssCloudService;
import com.gartetor.school.LoginService;
import com.gartetor.school.SaveLoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import vendorserver.VendorServer;

/**
 * The host's part, as a phone does it: the stand-in server on a copy of stubs/data (on the port
 * -DvendorPort, else a free one; its address set before the app reads it), the login service's
 * binder registered for bindService, and the started subscription service created and started.
 */
public class HostRule {
	public static final File DATA = copy(new File("stubs/data"), tempDir());
	public static final VendorServer SERVER = startServer();

	private static VendorServer startServer() {
		try {
			VendorServer server = new VendorServer(DATA, Integer.getInteger("vendorPort", 0));
			System.setProperty("gartetor.host", server.getBaseUrl());
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static File tempDir() {
		try {
			return Files.createTempDirectory("vendor-data").toFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Copies the files under from into to, and answers to. */
	public static File copy(File from, File to) {
		if (!from.isDirectory()) {
			return to;
		}
		try (Stream<Path> paths = Files.walk(from.toPath())) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.toPath().resolve(from.toPath().relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return to;
	}

	/** Registers a created LoginService's binder for bindService, and answers it. */
	public static LoginService.LoginServiceBinder registerLoginService() {
		Application app = RuntimeEnvironment.getApplication();
		LoginService service = Robolectric.buildService(LoginService.class).create().get();
		LoginService.LoginServiceBinder binder = (LoginService.LoginServiceBinder) service.onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class), binder);
		return binder;
	}

	/** Creates and starts the subscription service when the app has started it. */
	public static void startStartedServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (RssCloudService.class.getName().equals(intent.getComponent().getClassName())) {
				Robolectric.buildService(RssCloudService.class, intent).create().startCommand(0, 1);
			}
		}
	}

	/** The home screen of a reader of the library's school, logged in as reader or not. */
	public static MainActivity home(boolean loggedIn) {
		Application app = RuntimeEnvironment.getApplication();
		SaveLoginInfo.saveSchool(app, 2398, 350205);
		if (loggedIn) {
			SaveLoginInfo.saveLogin(app, "reader", "123456");
		}
		registerLoginService();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		startStartedServices();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Lets background work of about a second finish, running what it posts. */
	public static void settle() throws Exception {
		waitFor(() -> false, 20);
	}

	public static boolean waitFor(Callable<Boolean> done) throws Exception {
		return waitFor(done, 200);
	}

	/** Runs the main looper until done answers true, 50 ms a round. */
	private static boolean waitFor(Callable<Boolean> done, int rounds) throws Exception {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
