// Stand-in for the push service (not rebuilt): it keeps the listener it is given and the clients
// registered after each login, for a caller to see.
package com.gartetor.push;

import android.content.Context;

import com.gartetor.message.push.PushMessageListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushProxy {
	private static final PushProxy instance = new PushProxy();
	private PushMessageListener listener;
	private final Set<String> clients = new LinkedHashSet<String>();

	public static PushProxy getInstance() {
		return instance;
	}

	public void initPushService(Context context, PushMessageListener listener) {
		this.listener = listener;
	}

	/** Registers this app's client. */
	public void addClient(Context context) {
		clients.add(context.getPackageName());
	}

	public PushMessageListener getListener() {
		return listener;
	}

	public Set<String> getClients() {
		return clients;
	}
}
