// Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (served by no registry).
// Registration is plain and offline: it sends the registration request intent to the Google services
// package, as the library does, and nothing ever answers it here; no device is registered on a server.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("sender", TextUtils.join(",", senderIds));
		context.startService(intent);
	}

	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}
}
