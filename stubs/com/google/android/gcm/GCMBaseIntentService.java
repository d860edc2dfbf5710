// Stand-in for the GCM client library's com.google.android.gcm.GCMBaseIntentService (served by no
// registry). It keeps the obfuscated hook names the app overrides and only dispatches the intents it
// is started with; it never talks to a push server.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + TextUtils.join(",", senderIds));
	}

	protected abstract void a();

	// unregistered
	protected abstract void a(Context context);

	// message received
	protected abstract void a(Context context, Intent intent);

	// registered, with the registration id
	protected abstract void a(String regId);

	// recoverable error: true lets the registration be retried
	protected boolean a(Context context, String errorId) {
		return true;
	}

	public abstract void b();

	@Override
	protected final void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			a(this, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String regId = intent.getStringExtra("registration_id");
			if (intent.getStringExtra("unregistered") != null) {
				a(this);
			} else if (regId != null) {
				a(regId);
			}
		}
	}
}
