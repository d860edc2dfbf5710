// Stand-in for the GCM client library's com.google.android.gcm.GCMBaseIntentService (served by no
// registry). It only dispatches the intents it is started with to the app's hooks; it never talks to
// a push server. The hooks a() and b(), which nothing here calls, keep the names the app overrides.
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

	protected abstract void onUnregistered(Context context);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onRegistered(String regId);

	// true lets the registration be retried
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	public abstract void b();

	@Override
	protected final void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// An "error" extra is ignored here, whereas the GCM library reports it through onError or
		// retries.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(this, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String regId = intent.getStringExtra("registration_id");
			if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(this);
			} else if (regId != null) {
				onRegistered(regId);
			}
		}
	}
}
