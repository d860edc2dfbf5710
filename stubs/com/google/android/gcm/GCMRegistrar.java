// Stand-in for the push client library's com.google.android.gcm.GCMRegistrar (served by no registry).
// Registration is plain and offline: register keeps the sender ids that the app registered with; no
// server is contacted, so no registration id comes back by itself.
package com.google.android.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class GCMRegistrar {

	public static final List<String> registrations = new ArrayList<String>();

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		registrations.add(TextUtils.join(",", senderIds));
	}

	public static boolean isRegisteredOnServer(Context context) {
		// Always false; the library returns the flag setRegisteredOnServer saved.
		return false;
	}
}
