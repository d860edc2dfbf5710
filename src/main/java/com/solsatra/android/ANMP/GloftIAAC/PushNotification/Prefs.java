package com.solsatra.android.ANMP.GloftIAAC.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's push settings, kept in SharedPreferences.
 */
public class Prefs {

	/**
	 * Renaming the file or a key loses the settings already stored under the old name.
	 */
	public static final String FILE = "push_prefs";
	public static final String ENABLED = "push_enabled";
	// a message type is blocked when "block_<type>" is true
	public static final String BLOCK_PREFIX = "block_";

	/**
	 * MODE_PRIVATE keeps the file readable by this app only.
	 */
	static SharedPreferences get(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	// push messages are shown unless the user switched them off
	public static boolean isEnabled(Context context) {
		return get(context).getBoolean(ENABLED, true);
	}
}
