package com.chaoxing.core;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base application that remembers the actions of the services the app has started.
 */
public class DroidApplication extends Application {
	protected final Set<String> services = new LinkedHashSet<String>();

	public void addService(String action) {
		services.add(action);
	}
}
