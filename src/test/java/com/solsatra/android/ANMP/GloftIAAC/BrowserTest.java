/*
 * Checks the in-game browser activity as Game opens it: the URL loaded for each language, the
 * progress and error dialogs, how each link scheme is routed, the news counters kept in
 * preferences, gamepad cursor control, and keyboard and orientation handling. Before each test, a
 * JDK HttpServer on a free port receives every news request, records its URI and body in requests,
 * and replies with whatever answer holds; Game is then launched. Each test first calls a Game
 * method, then started() takes the intent Game queued and builds the InGameBrowser from it.
 * WebViewClient callbacks are then invoked by hand, and the main looper is idled to run posted
 * work.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The in-game browser, run from Game's statics; a local server answers as the news server. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Two news items with ids 12 and 13. The list test expects the last index to become 13, the id
     * of the final entry, and the unread count to become 2.
     */
    static final String TWO_NEWS = "{\"news\":[{\"id\":\"12\",\"title\":\"Event\"},{\"id\":\"13\",\"title\":\"Sale\"}]}";
    static final String PAGE = "http://127.0.0.1:1/page";
    /**
     * The server's handler threads write to this list while the test thread reads it, so it is
     * copy-on-write. Each entry is the request URI, a space, then the request body.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The test thread sets this and the handler thread reads it, so it is volatile. An empty value
     * makes the handler send no body.
     */
    volatile String answer = "";
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the local
        // URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] b = answer.getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no response body, which is how an empty
            // answer goes out.
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        // The LAST_ID placeholder stays in these templates. The recorded requests show it filled
        // with the stored last news index, first "0" and later "13".
        InGameBrowser.newsUpdateUrl = local + "/unread?last=LAST_ID";
        InGameBrowser.newsListUrl = local + "/list?last=LAST_ID";
        GameHost.launch();
    }

    @After
    public void tearDown() {
        // isRunning is static and outlives the activity, so it is reset here to keep one test's
        // browser from affecting the next.
        InGameBrowser.isRunning = false;
        server.stop(0);
    }

    /** The activity Game started, created as Android would. */
    static InGameBrowser started() {
        // Under Robolectric, Game's start request is only recorded. Clearing the queue afterwards
        // means the next call sees only the next browser Game opens.
        Intent intent = shadowOf(Game.instance).getNextStartedActivity();
        assertEquals(InGameBrowser.class.getName(), intent.getComponent().getClassName());
        shadowOf(Game.instance).clearNextStartedActivities();
        // setup() takes the activity through create, start and resume as the system would, and
        // idle() then runs anything those steps posted.
        InGameBrowser browser = Robolectric.buildActivity(InGameBrowser.class, intent).setup().get();
        idle();
        return browser;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebViewClient client(InGameBrowser b) {
        return shadowOf(b.webView).getWebViewClient();
    }

    /**
     * Polls up to 100 times, 30 ms apart (about three seconds in all), idling the main looper on
     * each turn so work posted by background threads reaches the views. Fails if the condition
     * never holds.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits up to five seconds for each live NewsFetcher or LastNewsFetcher thread, so the request
     * and the preferences it writes are finished before the assertions run.
     */
    static void joinFetchers() throws Exception {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NewsFetcher || t instanceof LastNewsFetcher) t.join(5000);
        }
    }

    @Test
    public void showPagesWithLoadingProgressAndClose() throws Exception {
        // Language 1 gives lg=FR in the URL and the French loading message below.
        Game.showNews(1);
        InGameBrowser news = started();
        String url = shadowOf(news.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://webapp.example/news/?game=IAAC&ver=1.1.7&lg=FR"));
        assertTrue(InGameBrowser.isRunning);

        // onPageStarted opens the progress dialog; onPageFinished dismisses it and sets the field
        // back to null.
        client(news).onPageStarted(news.webView, url, null);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(news.getString(R.string.message_loading_fr), shadowOf(progress).getMessage());
        client(news).onPageFinished(news.webView, url);
        assertFalse(progress.isShowing());
        assertNull(news.progressDialog);
        // Closing finishes the activity and clears the static running flag.
        news.closeBrowser();
        assertTrue(news.isFinishing());
        assertFalse(InGameBrowser.isRunning);

        // 17 is GetPhoneLanguage's unmatched locale: past the table, so English.
        Game.showForum(17);
        InGameBrowser forum = started();
        assertEquals(0, InGameBrowser.languageIndex);
        assertEquals("https://webapp.example/forum/?game=IAAC&lg=EN", shadowOf(forum.webView).getLastLoadedUrl());

        // A plain URL is loaded exactly as given, and the language passed in is stored as
        // languageIndex.
        Game.showURL(PAGE, 2);
        assertEquals(PAGE, shadowOf(started().webView).getLastLoadedUrl());
        assertEquals(2, InGameBrowser.languageIndex);
    }

    @Test
    public void linksGoWhereTheirSchemeSays() throws Exception {
        Game.showURL(PAGE, 0);
        InGameBrowser b = started();
        WebViewClient c = client(b);
        // Each row pairs a link with the data of the ACTION_VIEW intent the browser must start for
        // it. Store links pass through unchanged, a "link:" prefix is dropped, and the https store
        // address and the linked store page are both rewritten to the amzn scheme.
        String[][] views = {
            { "market://details?id=com.x", "market://details?id=com.x" },
            { "amzn://apps/android?p=com.x", "amzn://apps/android?p=com.x" },
            { "https://www.amazon.com/gp/mas/dl/android?p=com.x", "amzn://www.amazon.com/gp/mas/dl/android?p=com.x" },
            { "skt:0000123", "tstore://PRODUCT_VIEW/0000123/0" },
            { "link:http://site.example/a", "http://site.example/a" },
            { "link:http://www.amazon.com/b", "amzn://www.amazon.com/b" },
            { "mailto:help@site.example", "mailto:help@site.example" } };
        for (String[] v : views) {
            assertTrue(v[0], c.shouldOverrideUrlLoading(b.webView, v[0]));
            Intent sent = shadowOf(b).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(v[1], sent.getDataString());
        }

        // With no launchable activity for the package, the play: link is still consumed but
        // nothing starts. Once a MAIN/LAUNCHER activity is registered, the same link starts it.
        assertTrue(c.shouldOverrideUrlLoading(b.webView, "play:com.other.game?from=news"));
        assertNull(shadowOf(b).getNextStartedActivity());
        ShadowPackageManager pm = shadowOf(b.getPackageManager());
        ComponentName other = new ComponentName("com.other.game", "com.other.game.Main");
        pm.addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(other, launcher);
        assertTrue(c.shouldOverrideUrlLoading(b.webView, "play:com.other.game?from=news"));
        assertEquals(other, shadowOf(b).getNextStartedActivity().getComponent());

        // The engine log is cleared so the goto: upcall is its first line; the page name after the
        // colon is handed to nativeSplashScreen.
        GameHost.clearEngine();
        assertTrue(c.shouldOverrideUrlLoading(b.webView, "goto:shop"));
        assertEquals("engine: Game.nativeSplashScreen(\"shop\")", GameHost.engineLines().get(0));

        // A redir link of this type is taken over and reloaded in the WebView with its trailing
        // &pp=1 removed. A WEB redir or an ordinary http page returns false, so the WebView loads
        // it itself.
        assertTrue(c.shouldOverrideUrlLoading(b.webView, "http://ads.example/redir/?type=SKTMARKET&pp=1"));
        assertEquals("http://ads.example/redir/?type=SKTMARKET", shadowOf(b.webView).getLastLoadedUrl());
        assertFalse(c.shouldOverrideUrlLoading(b.webView, "http://ads.example/redir/?type=WEB&pp=1"));
        assertFalse(c.shouldOverrideUrlLoading(b.webView, "http://site.example/page"));
        assertFalse(b.isFinishing());

        // Both exit: and unavailable: finish the browser. The second needs a fresh browser because
        // the first is already finishing.
        assertTrue(c.shouldOverrideUrlLoading(b.webView, "exit:"));
        assertTrue(b.isFinishing());
        Game.showURL(PAGE, 0);
        InGameBrowser b2 = started();
        assertTrue(client(b2).shouldOverrideUrlLoading(b2.webView, "unavailable:"));
        assertTrue(b2.isFinishing());
    }

    @Test
    public void failingPageShowsErrorInBrowserLanguage() throws Exception {
        Game.showURL(PAGE, 1);
        InGameBrowser b = started();
        // The browser reacts to the error by hiding the WebView and showing an alert in its own
        // language.
        client(b).onReceivedError(b.webView, -2, "host lookup", PAGE);
        idle();
        assertEquals(View.INVISIBLE, b.webView.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(b.getString(R.string.message_connection_error_fr), shadowOf(dialog).getMessage());
        assertEquals(b.getString(R.string.label_ok_fr), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Pressing OK and cancelling both finish the browser; OK is traced in French, cancel in
        // English from the out-of-table language 17.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(b.isFinishing());

        Game.showURL(PAGE, 17);
        InGameBrowser b2 = started();
        client(b2).onReceivedError(b2.webView, -2, "host lookup", PAGE);
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(b2.getString(R.string.message_connection_error_en), shadowOf(dialog).getMessage());
        dialog.cancel();
        idle();
        assertTrue(b2.isFinishing());
    }

    @Test
    public void refreshNewsCountsUnreadAndNewsPageStoresList() throws Exception {
        // Nothing is stored yet, so the last index starts as "0" and the first request carries
        // last=0.
        assertEquals("0", InGameBrowser.getLastNewsIndex());
        answer = TWO_NEWS;
        Game.refreshNews();
        joinFetchers();
        assertTrue(requests.get(0), requests.get(0).startsWith("/unread?last=0 game=IAAC&ver=1.1.7&lg=EN"));
        assertEquals(2, Game.GetPreferencesInt("NEWS_UNREAD", -1, "IAAC"));

        // An empty reply still produces a request (the second one recorded) but leaves the stored
        // unread count of 2 untouched.
        answer = "";
        Game.refreshNews();
        joinFetchers();
        assertEquals(2, requests.size());
        assertEquals(2, Game.GetPreferencesInt("NEWS_UNREAD", -1, "IAAC"));

        answer = TWO_NEWS;
        // Opening the news page fetches the whole list, stores it, records 13 (the last id) as the
        // last index, and sets the unread count back to 0.
        Game.showNews(0);
        joinFetchers();
        // The trailing space matters: it ends the query, so last must be exactly 0.
        assertTrue(requests.get(2).startsWith("/list?last=0 "));
        assertEquals("13", InGameBrowser.getLastNewsIndex());
        assertEquals(0, Game.GetPreferencesInt("NEWS_UNREAD", -1, "IAAC"));
        assertTrue(Game.GetPreferencesString_New("NEWS_LIST", "", "IAAC").contains("Sale"));
        // Consumes the browser intent that showNews queued, so it cannot turn up in a later call
        // to started().
        started();

        Game.refreshNews();
        joinFetchers();
        // The next unread check now asks only for news after id 13.
        assertTrue(requests.get(3).startsWith("/unread?last=13 "));
    }

    /**
     * Builds a one-pointer joystick move with the given X and Z axis values. The browser reads
     * both into its horizontal speed fields.
     */
    static MotionEvent stick(float x, float z) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.setAxisValue(MotionEvent.AXIS_X, x);
        c.setAxisValue(MotionEvent.AXIS_Z, z);
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { p },
                new MotionEvent.PointerCoords[] { c }, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
    }

    @Test
    public void gamepadMovesCursorShowsIndicatorAndTaps() throws Exception {
        Game.showURL(PAGE, 0);
        InGameBrowser b = started();
        View cursor = b.cursorView;
        assertEquals(View.GONE, b.indicatorView.getVisibility());

        cursor.setX(100);
        b.dispatchGenericMotionEvent(stick(0.5f, 0.3f));
        // 0.5 plus 0.3 gives the 0.8 read back from the two axis fields.
        assertEquals(0.8f, b.axisX + b.axisX2, 1e-6);
        await(() -> cursor.getX() > 100);
        // The cursor moves in whole steps of 8 pixels, so its offset from 100 is a multiple of 8.
        assertEquals(0, (cursor.getX() - 100) % 8, 1e-3);
        cursor.setX(b.screenWidth + 50);
        // Placed 50 pixels past the right edge, the cursor is pulled back so its centre sits on
        // the edge: x equals screenWidth minus half its width.
        await(() -> cursor.getX() != b.screenWidth + 50);
        assertEquals(b.screenWidth - cursor.getWidth() / 2, cursor.getX(), 1e-3);
        // A total of 0.2 leaves the cursor still: it is reset to 100 twice across 200 ms and is
        // still found there.
        b.dispatchGenericMotionEvent(stick(0.2f, 0f));
        for (int i = 0; i < 2; i++) {
            cursor.setX(100);
            Thread.sleep(100);
            idle();
        }
        assertEquals(100, cursor.getX(), 1e-3);

        InputDevice pad = new InputDevice.Builder().setId(7).setName("pad").setSources(InputDevice.SOURCE_JOYSTICK).build();
        shadowOf(b.getSystemService(InputManager.class)).addInputDevice(pad);
        // The poller is interrupted so it notices the added pad, and the indicator then becomes
        // visible.
        b.statusPoller.interrupt();
        await(() -> b.indicatorView.getVisibility() == View.VISIBLE);

        List<String> touches = new ArrayList<>();
        b.webView.setOnTouchListener((v, e) -> touches.add(e.getActionMasked() + "@" + (int) e.getX()));
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        // Button A down and up, sent before the IME, become a touch down and up (actions 0 and 1)
        // at the cursor's x of 100. The plain dispatchKeyEvent in between adds no touch, so
        // exactly two are recorded.
        b.webView.dispatchKeyEventPreIme(down);
        b.dispatchKeyEvent(down);
        b.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(List.of("0@100", "1@100"), touches);
        // Button B closes the browser.
        b.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertTrue(b.isFinishing());
    }

    @Test
    public void keyboardHidesCursorAndScreenFollowsTurns() throws Exception {
        Game.showURL(PAGE, 0);
        InGameBrowser b = started();
        View root = (View) b.cursorView.getParent();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // Laying the root out taller than the visible frame reads as an open soft keyboard, which
        // hides the cursor. Matching the frame again shows it.
        root.layout(0, 0, frame.width(), frame.height() * 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(b.keyboardShown);
        assertEquals(View.INVISIBLE, b.cursorView.getVisibility());
        root.layout(0, 0, frame.width(), frame.height());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(b.keyboardShown);
        assertEquals(View.VISIBLE, b.cursorView.getVisibility());

        int start = b.getRequestedOrientation();
        // With auto-rotate off, a turn leaves the orientation as it was. With it on, 90 and 270
        // degrees give requested orientations 8 and 0.
        Settings.System.putInt(b.getContentResolver(), "accelerometer_rotation", 0);
        b.orientationListener.onOrientationChanged(90);
        assertEquals(start, b.getRequestedOrientation());
        Settings.System.putInt(b.getContentResolver(), "accelerometer_rotation", 1);
        b.orientationListener.onOrientationChanged(90);
        assertEquals(8, b.getRequestedOrientation());
        b.orientationListener.onOrientationChanged(270);
        assertEquals(0, b.getRequestedOrientation());
    }
}
