package com.solsatra.android.ANMP.GloftIAAC.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftIAAC.Game;
import com.google.android.gcm.GCMRegistrar;

/**
 * Push notifications: registration with the push service and the notifications of the messages.
 */
public class SimplifiedAndroidUtils {

	// must match the sender id of GCMIntentService
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String CHANNEL_ID = "push";
	public static final String REGISTRATION_ID = "registration_id";

	// Options of the current message, set by GCMIntentService before generateNotification.
	public static boolean hasCustomIcon = false;
	public static String customIcon = null;
	public static boolean hasImage = false;
	public static String image = null;
	public static boolean hasSound = false;
	public static String sound = null;

	private static Context context = null;
	// set once the push service has given this device a registration id
	private static boolean tokenReady = false;
	private static int notificationId = 0;

	public static native void nativeSendRegistrationData(String regId);

	// Called once per process by Game.onResume: keeps the context and registers with the push service.
	public static void Init(Context c) {
		// The application context, so keeping it in a static field keeps no Activity alive.
		context = c.getApplicationContext();
		// register only sends the request; the id arrives later through the GCM intent service.
		GCMRegistrar.register(context, SENDER_ID);
	}

	// true when the user switched this message type off
	public static boolean isTypeBlock(String type) {
		// Before Init there is no context to read the settings from, so nothing is blocked.
		return context != null && Prefs.get(context).getBoolean(Prefs.BLOCK_PREFIX + type, false);
	}

	public static void setTokenReady() {
		tokenReady = true;
	}

	// stores the registration id with the push settings
	public static void AddEndpointRecordToDB(String regId) {
		// Ids that arrive before Init are dropped, not stored.
		if (context != null)
			Prefs.get(context).edit().putString(REGISTRATION_ID, regId).commit();
	}

	// the intent a tap on the notification starts: the game, with the message's extras
	public static Intent getLaunchIntent(Context c, String body, String type, String url, Bundle extras) {
		Intent intent = new Intent(c, Game.class);
		// CLEAR_TOP brings back a running Game instead of stacking another; NEW_TASK allows the
		// start from outside an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (extras != null)
			intent.putExtras(extras);
		// Put after the extras, so these three keys override same-named extras.
		intent.putExtra("body", body);
		intent.putExtra("type", type);
		intent.putExtra("url", url);
		return intent;
	}

	// id of a resource of this app named by a message, 0 when there is none
	private static int resourceId(Context c, String name, String type) {
		return name == null ? 0 : c.getResources().getIdentifier(name, type, c.getPackageName());
	}

	/**
	 * Posts one notification per call with the current message's icon, image and sound options;
	 * unknown resource names are skipped.
	 */
	public static void generateNotification(Context c, String body, String subject, String type, Intent launch, Bundle extras) {
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Since API 26 a notification needs a channel; creating the same id again on every call
		// adds no second one.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, c.getApplicationInfo().loadLabel(c.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(c, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(c);
		}
		// Falls back to the app icon, then the platform default, because setSmallIcon needs a
		// nonzero id.
		int icon = hasCustomIcon ? resourceId(c, customIcon, "drawable") : 0;
		if (icon == 0)
			icon = c.getApplicationInfo().icon != 0 ? c.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
		// A new id per message: notifications don't replace each other, and the new request code
		// keeps FLAG_UPDATE_CURRENT from rewriting the extras of an earlier message's intent.
		notificationId++;
		builder.setSmallIcon(icon)
			.setContentTitle(subject)
			.setContentText(body)
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(c, notificationId, launch, PendingIntent.FLAG_UPDATE_CURRENT));
		int picture = hasImage ? resourceId(c, image, "drawable") : 0;
		if (picture != 0)
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(c.getResources(), picture)));
		int tone = hasSound ? resourceId(c, sound, "raw") : 0;
		if (tone != 0)
			builder.setSound(Uri.parse("android.resource://" + c.getPackageName() + "/" + tone));
		manager.notify(notificationId, builder.build());
	}
}
