/*
 * Drives the welcome screen, its popup and the intro video through Game's static entry points
 * under Robolectric, while a loopback HTTP server serves the pages and images and records each
 * request path. setUp starts that server, points SplashScreenActivity.welcomeUrl at it, launches
 * Game and drains its started activities, so each test begins with an empty queue and engine log.
 * Work that Game starts on other threads is waited for with await and awaitStarted. The resulting
 * activities are built with splash or buildActivity, and each test checks intents, cached files
 * and the lines GameHost collected from the engine.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Welcome screen, its links and popups, and the intro video, run from Game's statics; a local server answers. */
@RunWith(RobolectricTestRunner.class)
public class SplashVideoTest {
    /**
     * Request URIs in arrival order, kept in a copy-on-write list because the server thread
     * appends while the test thread reads; indices such as requests.get(2) count every fetch,
     * pages and images alike.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    // The page's image lines; LOCAL stands for this server, and missing.png is not found.
    volatile String images = "<img src=\"LOCAL/banner.png\" usemap=\"#m\">";
    HttpServer server;
    /**
     * Base URL of the server, set only after start because port 0 lets the system pick the port;
     * the handler reads it at request time, so it is set before any request arrives.
     */
    String local;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler for every path: /go answers a 302 to /offer, /missing.png a 404, /banner.png
        // the body PNG, and any other path an HTML page built from images with LOCAL replaced by
        // this server's address.
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            requests.add(uri);
            String body = "";
            if (uri.startsWith("/go")) {
                ex.getResponseHeaders().add("Location", local + "/offer");
                // A length of -1 means no response body, so the write below sends the empty
                // string.
                ex.sendResponseHeaders(302, -1);
            } else if (uri.startsWith("/missing.png")) {
                ex.sendResponseHeaders(404, -1);
            } else {
                body = uri.startsWith("/banner.png") ? "PNG"
                        : "<html><body>\n" + images.replace("LOCAL", local) + "\n<map name=\"m\"></map></body></html>";
                // body.length() counts chars, which matches the UTF-8 byte count because every
                // body here is ASCII.
                ex.sendResponseHeaders(200, body.length());
            }
            ex.getResponseBody().write(body.getBytes("UTF-8"));
            ex.close();
        });
        server.start();
        local = "http://127.0.0.1:" + server.getAddress().getPort();
        SplashScreenActivity.welcomeUrl = local + "/welcome?game=IAAC";
        // busy is static and the cached-welcome test leaves it true, so each test resets it.
        SplashScreenActivity.busy = false;
        // With mounted storage pages are downloaded to external files; one test switches to
        // removed to get the online load.
        ShadowEnvironment.setExternalStorageState("mounted");
        GameHost.launch();
        // Empties the engine log after launch so tests see only the calls they cause.
        GameHost.clearEngine();
        // Drains every queued start, so awaitStarted later sees only intents the test itself
        // causes.
        while (shadowOf(Game.instance).getNextStartedActivity() != null) {} // the installer's start

    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 150 times at 30 ms, about 4.5 s, then asserts once more, so a timeout fails the
     * test instead of returning quietly.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Peeks first so waiting does not consume the intent, then takes it off the queue; a second
     * call waits for the next start.
     */
    static Intent awaitStarted() throws Exception {
        await(() -> shadowOf(Game.instance).peekNextStartedActivity() != null);
        return shadowOf(Game.instance).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets SplashScreenActivity before building it through create, start
     * and resume.
     */
    static SplashScreenActivity splash(Intent intent) {
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    @Test
    public void welcomeScreenWithImageMapIsShownFromCache() throws Exception {
        // launchWelcomeScr works on another thread, so the test waits for the start instead of
        // reading the queue at once.
        Game.launchWelcomeScr(3);
        Intent intent = awaitStarted();
        String path = intent.getStringExtra("filePath");
        assertEquals(Game.instance.getExternalFilesDir(null) + "/welcome/welcome.html", path);
        assertTrue(intent.getBooleanExtra("wasCached", false));
        // In the cached page the absolute image URL is rewritten to the bare file name stored
        // beside it.
        assertTrue(new String(Files.readAllBytes(new File(path).toPath())).contains("<img src=\"banner.png\" usemap"));
        assertEquals("PNG", new String(Files.readAllBytes(new File(new File(path).getParent(), "banner.png").toPath())));

        SplashScreenActivity s = splash(intent);
        assertEquals("file://" + path, shadowOf(s.webView).getLastLoadedUrl());
        assertEquals(3, SplashScreenActivity.language);
        assertTrue(SplashScreenActivity.busy);
    }

    @Test
    public void pageWithoutImageMapOrWithSingleQuotesIsShownAndNoStorageLoadsOnline() throws Exception {
        images = "Welcome";
        new WelcomeLauncher(1).run(); // the thread launchWelcomeScr starts
        // With no img tag only the page is fetched, one request, and the page still counts as
        // cached.
        assertEquals(1, requests.size());
        assertTrue(shadowOf(Game.instance).getNextStartedActivity().getBooleanExtra("wasCached", false));

        images = "<img src='LOCAL/banner.png' usemap='#m'>";
        new WelcomeLauncher(1).run();
        // Index 1 is this run's page and index 2 its image, so a single-quoted src is found and
        // downloaded too.
        assertEquals("/banner.png", requests.get(2));
        String path = shadowOf(Game.instance).getNextStartedActivity().getStringExtra("filePath");
        assertTrue(new String(Files.readAllBytes(new File(path).toPath())).contains("<img src='banner.png' usemap"));

        // Without storage nothing is cached, and the screen loads welcomeUrl directly.
        ShadowEnvironment.setExternalStorageState("removed");
        // 17 is GetPhoneLanguage's unmatched locale.
        new WelcomeLauncher(17).run();
        SplashScreenActivity s = splash(shadowOf(Game.instance).getNextStartedActivity());
        assertEquals(SplashScreenActivity.welcomeUrl, shadowOf(s.webView).getLastLoadedUrl());
        assertEquals(0, SplashScreenActivity.language);
    }

    @Test
    public void setIsPAUReachesTheWelcomeRequest() throws Exception {
        // The value passed to setIsPAU is appended to the welcome request as &is_pau=n.
        Game.setIsPAU(1);
        Game.launchWelcomeScr(0);
        await(() -> requests.size() > 0);
        // The URI is the assertion message, so a failure shows the request that was sent.
        assertTrue(requests.get(0), requests.get(0).endsWith("&is_pau=1"));
        // Taking the first start here keeps it from being mistaken for the second run's.
        awaitStarted();

        Game.setIsPAU(0);
        Game.launchWelcomeScr(0);
        // Index 1 is the first run's banner.png, so the second page request is at index 2.
        await(() -> requests.size() > 2);
        assertTrue(requests.get(2), requests.get(2).endsWith("game=IAAC&is_pau=0"));
        awaitStarted();
    }

    @Test
    public void keysReachTheScreenLongPressIsSwallowedBackAndBClose() throws Exception {
        SplashScreenActivity s = splash(new Intent(Game.instance, SplashScreenActivity.class));
        // A and START are consumed by the screen without closing it.
        assertTrue(s.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
        assertTrue(s.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START)));
        assertFalse(s.isFinishing());
        // The long-click listener returns true, consuming the long press.
        assertTrue(shadowOf(s.webView).getOnLongClickListener().onLongClick(s.webView));

        Settings.System.putInt(s.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // With auto-rotate on, 90 degrees requests orientation 8, which is ActivityInfo's reverse
        // landscape.
        s.orientationListener.onOrientationChanged(90);
        assertEquals(8, s.getRequestedOrientation());

        // B closes the screen: the activity finishes, busy clears and the engine gets one close
        // call.
        s.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertTrue(s.isFinishing());
        assertFalse(SplashScreenActivity.busy);
        assertEquals(List.of("engine: Game.nativeWelcomeScreenClose()"), GameHost.engineLines());

        s = splash(new Intent(Game.instance, SplashScreenActivity.class));
        // BACK goes through the activity's dispatchKeyEvent rather than the web view and also
        // closes, adding a second close line.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(s.isFinishing());
        assertEquals(2, GameHost.engineLines().size());
    }

    @Test
    public void linksResolveOneRedirectOthersGoByScheme() throws Exception {
        SplashScreenActivity s = splash(new Intent(Game.instance, SplashScreenActivity.class));
        WebViewClient c = shadowOf(s.webView).getWebViewClient();
        // A link: URL loses its prefix and has one redirect followed in the background; /go
        // answers 302 to /offer, so the view intent opens /offer.
        assertTrue(c.shouldOverrideUrlLoading(s.webView, "link:" + local + "/go?id=1"));
        assertEquals(local + "/offer", awaitStarted().getDataString());
        // No redirect: the link itself opens.
        assertTrue(c.shouldOverrideUrlLoading(s.webView, "link:" + local + "/welcome"));
        assertEquals(local + "/welcome", awaitStarted().getDataString());

        // market: URLs open at once from the splash activity itself, so its queue, not Game's,
        // holds the intent.
        assertTrue(c.shouldOverrideUrlLoading(s.webView, "market://details?id=com.x"));
        assertEquals("market://details?id=com.x", shadowOf(s).getNextStartedActivity().getDataString());
        // A plain http URL returns false and is loaded in the web view.
        assertFalse(c.shouldOverrideUrlLoading(s.webView, local + "/page"));
        // goto: passes the name to the engine and leaves the screen open, while exit: closes it.
        assertTrue(c.shouldOverrideUrlLoading(s.webView, "goto:shop"));
        assertFalse(s.isFinishing());
        assertTrue(c.shouldOverrideUrlLoading(s.webView, "exit:"));
        assertTrue(s.isFinishing());
        assertEquals(List.of("engine: Game.nativeSplashScreen(\"shop\")", "engine: Game.nativeWelcomeScreenClose()"),
                GameHost.engineLines());
    }

    @Test
    public void welcomePopupDownloadsThenShows() throws Exception {
        // Folder events and screen 2 give the path WelcomeScreens/events/ws2 and the query
        // folder=events&screen=ws2.
        Game.launchWelcomePopup("events", 2);
        await(() -> !SplashScreenActivity.popupPending);
        String path = Game.instance.getExternalFilesDir(null) + "/WelcomeScreens/events/ws2/welcome.html";
        Intent intent = shadowOf(Game.instance).getNextStartedActivity();
        assertEquals(path, intent.getStringExtra("filePath"));
        assertEquals("/welcome?game=IAAC&folder=events&screen=ws2", requests.get(0));
        assertEquals(List.of("engine: SplashScreenActivity.nativeNotifyPopupIsGoingToShow()"), GameHost.engineLines());
        // isWSReady answers 1 for a popup whose page and images were downloaded.
        assertEquals(1, SplashScreenActivity.isWSReady("events", 2));

        // A popup whose second image fails to download is not cached and not shown.
        images += "\n<img src=\"LOCAL/missing.png\" usemap=\"#m\">";
        // run() executes the task on this thread, so its results are checked without waiting.
        new WelcomePopupTask("news", 0).run();
        assertEquals(0, SplashScreenActivity.isWSReady("news", 0));
        assertNull(shadowOf(Game.instance).getNextStartedActivity());
        assertFalse(SplashScreenActivity.busy);
        // Still only the first popup's notification, so the failed popup told the engine nothing.
        assertEquals(1, GameHost.engineLines().size());
    }

    @Test
    public void introVideoTappedEndedOrFailedReturnsToGame() throws Exception {
        // Four ways to end the video: a tap, the completion callback, the poll reaching the
        // duration, and an error.
        for (int way = 0; way < 4; way++) {
            // Cleared each pass so each way checks only its own engine calls.
            GameHost.clearEngine();
            Game.PlayIntroVideo("intro.mp4");
            assertTrue(Game.introVideoPlaying);
            ShadowActivity.IntentForResult started = shadowOf(Game.instance).getNextStartedActivityForResult();
            assertEquals(200, started.requestCode);
            assertEquals(MyVideoView.class.getName(), started.intent.getComponent().getClassName());
            // The file name is resolved under Game.getSDFolder().
            assertEquals(Game.getSDFolder() + "/intro.mp4", started.intent.getStringExtra("video_name"));
            MyVideoView v = Robolectric.buildActivity(MyVideoView.class, started.intent).setup().get();
            // Runs the work the activity posted to the main looper, which starts the video.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowVideoView video = shadowOf(MyVideoView.videoView);
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            assertEquals(Game.instance.getScreenWidth(), MyVideoView.videoView.getLayoutParams().width);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(v.isFinishing()); // polled, still playing

            if (way == 0) {
                MyVideoView.videoView.performClick();
            } else if (way == 1) {
                video.getOnCompletionListener().onCompletion(null);
            } else if (way == 2) {
                // The poll sees the end when no completion comes.
                video.setDuration(1000);
                // Seeking to the duration lets the poll's next check, within 100 ms, treat the
                // video as ended.
                MyVideoView.videoView.seekTo(1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                // The error listener returns true, marking the error as handled.
                assertTrue(video.getOnErrorListener().onError(null, 1, 0));
            }
            assertTrue(v.isFinishing());
            assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
            // Nothing reaches the engine until the result is delivered back to Game.
            assertTrue(GameHost.engineLines().isEmpty());
            assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
            // Delivers the result to Game as Android would; only this clears introVideoPlaying and
            // makes Game tell the engine the video finished.
            shadowOf(Game.instance).receiveResult(started.intent, shadowOf(v).getResultCode(), null);
            assertFalse(Game.introVideoPlaying);
            assertEquals(List.of("engine: Game.nativeIntroVideoFinished()"), GameHost.engineLines());
        }
    }
}
