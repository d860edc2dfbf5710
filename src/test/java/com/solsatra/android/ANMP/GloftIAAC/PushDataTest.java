/*
 * Robolectric tests for push handling, GCM registration, the push set-up done at Game start,
 * key/value sharing through KeyProvider, and the widget receiver. Each feature is started by the
 * intent Android would send it. Most tests first run GameHost.launch, which resets process-wide
 * statics and starts Game with its install result. Messages go through deliver(), which starts
 * GCMIntentService once per intent and then drains its worker looper. Results are read from the
 * shadow notification manager, the recorded broadcasts and started activities, and the engine
 * lines printed to System.out.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.solsatra.android.ANMP.GloftIAAC.PushNotification.Prefs;
import com.solsatra.android.ANMP.GloftIAAC.PushNotification.SimplifiedAndroidUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push messages, registration, push set-up, shared data and the widget, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class PushDataTest {
    /**
     * The GCM actions for an incoming message and for a registration result.
     */
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    /**
     * The extra that carries the widget's link.
     */
    static final String HERO = "com.amazon.device.home.extra.HERO_WIDGET_DATA";
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Extras are given as key, value pairs. For example, message("m2", "type", "news", "body",
     * "Update out") carries id=m2, type=news and body=Update out. An odd count throws on extras[i
     * + 1].
     */
    static Intent message(String id, String... extras) {
        Intent intent = new Intent(RECEIVE).putExtra("id", id);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /** Starts GCMIntentService with the intents, as the push receiver does, and lets it handle them. */
    static void deliver(Intent... intents) {
        // One service instance receives every intent, with start ids 1, 2, 3 and so on, as
        // repeated starts of a running service would.
        ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class).create();
        int startId = 0;
        for (Intent intent : intents) service.withIntent(intent).startCommand(0, ++startId);
        // IntentService does its work on a looper whose thread name starts with "IntentService[".
        // Idling only those loopers runs every queued intent before the test asserts.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().startsWith("IntentService[")) shadowOf(looper).idle();
        }
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns the first notification with that title, and fails with the missing title when none
     * matches.
     */
    Notification titled(String title) {
        for (Notification n : notifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    /**
     * Keeps only the game's push broadcasts, in the order they were sent.
     */
    List<Intent> pushBroadcasts() {
        List<Intent> sent = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.solsatra.android.ANMP.GloftIAAC_pushbroadcast".equals(i.getAction())) sent.add(i);
        }
        return sent;
    }

    /** The activity the tap on a notification starts. */
    Intent tap(Notification n) throws Exception {
        // The queue is cleared first, so the activity returned is the one started by this send, or
        // null if none was started.
        shadowOf(app).clearNextStartedActivities();
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushMessagesNotifyOncePerIdAndOpenGame() throws Exception {
        GameHost.launch();
        deliver(message("m1", "type", "gift", "body", "Gems for you", "subject", "Gift"),
                message("m2", "type", "news", "body", "Update out"),
                message("m1", "type", "gift", "body", "Gems for you", "subject", "Gift"));
        // The repeated m1 does not post a second notification, so two messages give two
        // notifications.
        assertEquals(2, notifications().size());
        Notification gift = titled("Gift");
        assertEquals("Gems for you", gift.extras.getString(Notification.EXTRA_TEXT));
        // The news message has no subject, so its title is expected to be this string resource.
        Notification news = titled(app.getString(0x7f080253));
        assertEquals("Update out", news.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = tap(gift);
        assertEquals(new ComponentName(app, Game.class), opened.getComponent());
        assertEquals("m1", opened.getStringExtra("id"));
        List<Intent> sent = pushBroadcasts();
        assertEquals(2, sent.size());
        // Each broadcast carries the message as JSON under get_broadcast_push, and m1's subject is
        // kept in it.
        JSONObject first = new JSONObject(sent.get(0).getStringExtra("get_broadcast_push"));
        assertEquals("m1", first.getString("id"));
        assertEquals("Gift", first.getString("subject"));
        assertEquals("m2", new JSONObject(sent.get(1).getStringExtra("get_broadcast_push")).getString("id"));
    }

    @Test
    public void blockedTypeOrPushOffShowsNothingAndTitleStandsInForSubject() throws Exception {
        GameHost.launch();
        SharedPreferences prefs = app.getSharedPreferences(Prefs.FILE, 0);
        // Blocks one message type; the key is BLOCK_PREFIX followed by the type.
        prefs.edit().putBoolean(Prefs.BLOCK_PREFIX + "chat", true).commit();
        deliver(message("b1", "type", "chat", "body", "hi"));
        // Turning push off blocks every type. Neither b1 nor b2 produces a notification or a
        // broadcast.
        prefs.edit().putBoolean(Prefs.ENABLED, false).commit();
        deliver(message("b2", "type", "gift", "body", "hi"));
        assertEquals(0, notifications().size());
        assertEquals(0, pushBroadcasts().size());

        prefs.edit().putBoolean(Prefs.ENABLED, true).commit();
        // With no subject, the title "Match" is used, and reply_to comes back as the friend_id
        // extra of the opened activity.
        deliver(message("b3", "type", "play", "body", "Your turn", "title", "Match", "reply_to", "f7"));
        assertEquals(1, notifications().size());
        assertEquals("f7", tap(titled("Match")).getStringExtra("friend_id"));
        // the broadcast carries the message as received
        assertFalse(new JSONObject(pushBroadcasts().get(0).getStringExtra("get_broadcast_push")).has("friend_id"));
    }

    @Test
    public void registrationIdGoesToEngineAndIsStored() throws Exception {
        GameHost.launch();
        // Drops the lines printed while Game launched, so only lines from these registrations are
        // counted.
        GameHost.clearEngine();
        // The second registration has an empty id. Only the non-empty id is expected to reach the
        // engine and to be stored.
        deliver(new Intent(REGISTRATION).putExtra("registration_id", "APA91-reg"),
                new Intent(REGISTRATION).putExtra("registration_id", ""));
        List<String> sent = new ArrayList<>();
        for (String line : GameHost.engineLines()) {
            if (line.contains("nativeSendRegistrationData")) sent.add(line);
        }
        assertEquals(Arrays.asList("engine: SimplifiedAndroidUtils.nativeSendRegistrationData(\"APA91-reg\")"), sent);
        assertEquals("APA91-reg", app.getSharedPreferences(Prefs.FILE, 0).getString(SimplifiedAndroidUtils.REGISTRATION_ID, null));
    }

    @Test
    public void gameSetsUpPushOncePerProcess() throws Exception {
        // The registrations list is static and outlives other tests, so it is emptied before the
        // count.
        GCMRegistrar.registrations.clear();
        ActivityController<Game> game = GameHost.launch();
        // Pausing and resuming in the same process must not register a second time.
        game.pause().resume();
        assertEquals(Arrays.asList("YOUR_GCM_SENDER_ID"), GCMRegistrar.registrations);
    }

    @Test
    public void sharedValuesGoThroughKeyProvider() throws Exception {
        GameHost.launch(); // Game.onResume runs DataSharing.init, which finds this app's KeyProvider
        DataSharing.setSharedValue("gems", "5");
        // A key containing an apostrophe must round-trip unchanged.
        DataSharing.setSharedValue("o'k", "yes");
        DataSharing.setSharedValue("gems", "7");
        assertEquals("7", DataSharing.getSharedValue("gems"));
        assertEquals("yes", DataSharing.getSharedValue("o'k"));
        DataSharing.deleteSharedValue("gems");
        // A deleted key reads back as an empty string rather than null.
        assertEquals("", DataSharing.getSharedValue("gems"));
        assertFalse(DataSharing.isSharedValue("gems"));
        assertTrue(DataSharing.isSharedValue("o'k"));
        // a second write of a key updates its row instead of adding one
        Cursor rows = app.getContentResolver().query(KeyProvider.contentUri, null, null, null, null);
        // After gems is deleted, only the o'k row should remain.
        assertEquals(1, rows.getCount());
        rows.close();
    }

    @Test
    public void widgetFollowsRedirectsAndOpensThePage() throws Exception {
        // The server's handler threads add to this list, so a thread-safe list is used.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 takes any free loopback port; the real port is read back for the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            requests.add(path);
            // /hero redirects to /step, /step redirects to /page, and /page answers 200. The -1
            // length sends the headers with no body.
            String next = path.equals("/hero") ? "/step" : path.equals("/step") ? "/page" : null;
            if (next != null) ex.getResponseHeaders().add("Location", local + next);
            ex.sendResponseHeaders(next != null ? 302 : 200, -1);
            ex.close();
        });
        server.start();
        try {
            app.sendBroadcast(new Intent().setClass(app, WidgetBroadcastReceiver.class).putExtra(HERO, local + "/hero"));
            // Running the main looper delivers the broadcast to the receiver's onReceive.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = null;
            // The activity start arrives after the redirects are followed, so the test polls up to
            // 200 times at 25 ms, about 5 seconds.
            for (int i = 0; i < 200 && (opened = shadowOf(app).getNextStartedActivity()) == null; i++) Thread.sleep(25);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(local + "/page", opened.getDataString());
            // Each hop of the chain must be requested exactly once, in order.
            assertEquals(Arrays.asList("/hero", "/step", "/page"), requests);
        } finally {
            // Stops the server with no delay even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void widgetWithoutLinkStartsGame() {
        // A broadcast without the HERO extra, so there is no link to open.
        app.sendBroadcast(new Intent().setClass(app, WidgetBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Game.class), started.getComponent());
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, which Android requires when an
        // activity is started from a context that is not an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
