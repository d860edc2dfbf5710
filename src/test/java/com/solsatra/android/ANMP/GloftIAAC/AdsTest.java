/*
 * Drives Game's ad, free-cash, PAU, reward-item and video entry points under Robolectric against a
 * single local HTTP server. The server logs every URI and answers with the value of a key in
 * answers that the URI contains; when several keys match, the one iterated last wins. Because the
 * server is also set as the HTTP proxy, requests to other hosts, such as the reward-item host, are
 * answered and logged here with their full URI. Tests call Game's statics and then await a
 * condition, draining the main looper until it holds or 10 s pass.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Ads, run from Game's statics against a local ad server (also the proxy of the item host). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Reward items returned on launch; the coins entry, 100 coins, is the engine line itemsGranted
     * looks for.
     */
    static final String ITEMS = "{\"status\":0,\"items\":[{\"id\":1,\"type\":\"gems\",\"amount\":5,\"creation\":\"a\"},"
            + "{\"id\":2,\"type\":\"coins\",\"amount\":100,\"creation\":\"b\"}]}";
    // Answers by a part of the request URI; anything else gets 404.
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Filled from server pool threads while tests read it, so a copy-on-write list is used.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;
    String local;
    Game game;
    AdServer ads;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; local records the one it bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            requests.add(uri);
            String body = null;
            for (Map.Entry<String, String> a : answers.entrySet()) {
                if (uri.contains(a.getKey())) body = a.getValue();
            }
            byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
            // Length -1 tells HttpServer that there is no body; a URI matching no key gets 404
            // with no body.
            ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        // Each exchange runs on a pool thread, so the server can answer several requests at the
        // same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        local = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        // Ad requests go straight to the local server, and the PAU statics are cleared because
        // they outlive each test.
        AdServer.serverHost = local;
        AdServer.isPAU = AdServer.pauAllowed = AdServer.pauBlocked = false;
        // Launching Game retrieves reward items, so retrieveItems must be answered before the
        // launch.
        answers.put("retrieveItems", ITEMS);
        game = GameHost.launch().get();
        ads = Game.adServer;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * True once Game has passed the coins item from ITEMS to the engine.
     */
    static boolean itemsGranted() {
        return GameHost.engineLines().contains("engine: Game.nativeBonus(\"coins\", 100, 2, \"\")");
    }

    /**
     * Keeps only the engine lines that report a watched-video result.
     */
    static List<String> watched() {
        List<String> lines = new java.util.ArrayList<>(GameHost.engineLines());
        lines.removeIf(line -> !line.contains("nativeSetWatchedVideo"));
        return lines;
    }

    /**
     * First logged request whose URI contains part, or null if there is none.
     */
    String request(String part) {
        for (String r : requests) if (r.contains(part)) return r;
        return null;
    }

    /**
     * Drains the looper before each check so posted work has run; after 10 s the assert fails with
     * "timed out".
     */
    static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits for a dialog other than before, checks that it is showing and returns its message.
     */
    static String awaitDialog(AlertDialog before) throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void showAdsShowsBannerAndFirstShowableInterstitialThenHideAdsHidesIt() throws Exception {
        // The first listed interstitial is not shown; e2, the next one, is loaded into adView, and
        // e3 is never reached.
        answers.put("/ads/ads.php", "INTERSTITIALS:tapjoy|e2|e3");
        Game.showAds(1);
        await(() -> ads.adView.getVisibility() == View.VISIBLE && !ads.isLoading);
        assertEquals(View.VISIBLE, ads.bannerView.getVisibility());
        // The banner is aligned to the bottom of its parent and loads its URL with location=1.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ads.bannerView.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(shadowOf(ads.bannerView).getLastLoadedUrl().endsWith("&location=1"));
        assertEquals(ads.displayUrl + "&interstitial=e2", shadowOf(ads.adView).getLastLoadedUrl());
        // Ad requests ask for interstitials and carry is_pau=0, because setUp clears isPAU.
        assertTrue(request("/ads/ads.php").endsWith("&interstitials=1&is_pau=0"));

        Game.hideAds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ads.bannerView.getVisibility());
    }

    @Test
    public void freeCashShowsFirstShowableOfferElseNoOfferOrErrorDialog() throws Exception {
        // The ready offer is o2, the entry after the first, and showFreeCash loads it with
        // &offer=o2.
        answers.put("/ads/ads.php", "FREE:tapjoy|o2");
        assertFalse(Game.checkFreeCashReady());
        Game.loadFreeCash(2);
        await(Game::checkFreeCashReady);
        Game.showFreeCash();
        await(() -> ads.adView.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(ads.adView).getLastLoadedUrl().endsWith("&offer=o2"));

        // An empty answer shows the no-offers dialog and clears the ready flag.
        answers.put("/ads/ads.php", "");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Game.showFreeCash();
        assertEquals(game.getString(R.string.message_no_offers_en), awaitDialog(before));
        assertFalse(Game.checkFreeCashReady());

        answers.put("/ads/ads.php", "FREE:o1");
        Game.loadFreeCash(2);
        await(Game::checkFreeCashReady);
        // With the server stopped, showing a ready offer fails to reach it and shows the
        // connection-error dialog instead.
        server.stop(0);
        AlertDialog noOffer = ShadowAlertDialog.getLatestAlertDialog();
        Game.showFreeCash();
        assertEquals(game.getString(R.string.message_connection_error_en), awaitDialog(noOffer));
    }

    @Test
    public void setIsPauSetsPauFlagsAndReachesRequests() throws Exception {
        // "PAU:1|0" sets pauAllowed and leaves pauBlocked false.
        answers.put("/ads/pau.php", "PAU:1|0");
        answers.put("/ads/ads.php", "0");
        Game.setIsPAU(1);
        await(() -> AdServer.pauAllowed);
        assertFalse(AdServer.pauBlocked);
        Game.loadFreeCash(0);
        await(() -> request("/ads/ads.php") != null);
        assertTrue(request("/ads/ads.php").endsWith("&is_pau=1"));

        // Turning PAU off changes only the flag on later requests: is_pau=0.
        Game.setIsPAU(0);
        requests.clear();
        Game.loadFreeCash(0);
        await(() -> request("/ads/ads.php") != null);
        assertTrue(request("/ads/ads.php").endsWith("&is_pau=0"));
    }

    @Test
    public void pauModeRequestsInterstitialsOnlyWhenAllowedAndNotBlocked() {
        AdServer.isPAU = true;
        answers.put("/ads/ads.php", "0");
        // Three answers that must stop the ads request: both flags 1, allowed 0, and no answer
        // (404). In each case the pau request is made, no ads request follows and isLoading is
        // cleared.
        for (String pau : new String[] { "PAU:1|1", "PAU:0|0", null }) {
            if (pau == null) answers.remove("/ads/pau.php"); else answers.put("/ads/pau.php", pau);
            AdServer.pauAllowed = false;
            requests.clear();
            ads.isLoading = true;
            new AdRequestBuilder(ads, null).run();
            assertNotNull(request("/ads/pau.php"));
            assertNull(pau, request("/ads/ads.php"));
            assertFalse(ads.isLoading);
        }
        // "PAU:1|0" lets the ads request through; pauAllowed stays set, so the next run skips the
        // pau request.
        answers.put("/ads/pau.php", "PAU:1|0");
        new AdRequestBuilder(ads, null).run();
        assertNotNull(request("/ads/ads.php"));
        // Once allowed, the flags are not asked for again.
        requests.clear();
        new AdRequestBuilder(ads, null).run();
        assertNull(request("/ads/pau.php"));
        assertTrue(request("/ads/ads.php").endsWith("&is_pau=1"));
    }

    @Test
    public void requestAndDisplayUrlsHaveEveryTokenFilled() {
        answers.put("/ads/ads.php", "0");
        // languageIndex 4 gives lg=SP in both the request and the display URL.
        AdServer.languageIndex = 4;
        new FreeCashLoadTask(ads).run();
        // The device token is manufacturer, model and OS release with every space removed.
        String device = (Build.MANUFACTURER + "_" + Build.MODEL + "&f=" + Build.VERSION.RELEASE).replace(" ", "");
        assertEquals(local + "/ads/ads.php?lg=SP&country=" + Locale.getDefault().getCountry() + "&game=IAAC&androidid="
                + Device.getAndroidId() + "&udid=" + Device.getSerial() + "&hdidfv=" + Device.getHDIDFV() + "&d=" + device
                + "&game_ver=1.1.7&is_pau=0", ads.requestUrl);
        // requestUrl is exactly the URL that was sent, since the server logs it without the host.
        assertEquals(ads.requestUrl, local + request("/ads/ads.php"));

        // An extra parameter goes last, after interstitials=1 and is_pau.
        new AdRequestBuilder(ads, "&x=1").run();
        assertTrue(ads.requestUrl.endsWith("&game_ver=1.1.7&interstitials=1&is_pau=0&x=1"));
        assertTrue(ads.displayUrl, ads.displayUrl.matches(local.replace(".", "\\.") + "/ads/display\\.php\\?ver=1\\.1\\.7&lg=SP&country=\\w*"
                + "&from=IAAC&d=[^A-Z]*&androidid=" + Device.getAndroidId() + "&udid=.*&hdidfv=.*&is_pau=0&width=\\d+&height=\\d+"));
    }

    @Test
    public void responsesAreReadAsTheCallersExpect() throws Exception {
        // A trailing CR LF is stripped from the answer; a 404 and an empty URL both give null.
        answers.put("/nl", "FREE:o1\r\n");
        assertEquals("FREE:o1", AdServer.getHttpResponse(local + "/nl"));
        assertNull(AdServer.getHttpResponse(local + "/missing"));
        assertNull(AdServer.getHttpResponse(""));

        // An answer of "0" with a newline still counts as no offer, and clears freeCashReady.
        answers.put("/ads/ads.php", "0\n");
        ads.freeCashReady = true;
        new FreeCashLoadTask(ads).run();
        assertFalse(ads.freeCashReady);

        answers.put("retrieveItems", "{\"status\":1,\"msg\":\"none\"}");
        // Waits for the launch grant first, so that after clearEngine the engine lines hold only
        // this task's output.
        await(AdsTest::itemsGranted);
        GameHost.clearEngine();
        new ItemRetrieveTask("57785", new AdsRetrieveCallback(game)).run();
        for (String line : GameHost.engineLines()) assertFalse(line, line.contains("nativeBonus"));
        // A caller hears the server's status and then that the task is done.
        List<String> heard = new CopyOnWriteArrayList<>();
        // A caller hears the server's status and message, then onDone, and no item when status is
        // 1.
        new ItemRetrieveTask("57785", new ItemCallback() {
            public void onItemGranted(String itemType, int amount) { heard.add(itemType); }
            public void onDone() { heard.add("done"); }
            public void onStatus(String status, String msg) { heard.add(status + " " + msg); }
        }).run();
        assertEquals(List.of("1 none", "done"), heard);
    }

    @Test
    public void resumeGrantsRewardItemsAndClearRewardAdsClearsThem() throws Exception {
        await(AdsTest::itemsGranted);
        // The gems item is granted too: "gems", 5.
        assertTrue(GameHost.engineLines().contains("engine: Game.nativeBonus(\"gems\", 5, 2, \"\")"));
        // The item request goes to the item host through the proxy, for game 57785 and an hdidfv
        // user.
        assertTrue(request("retrieveItems").startsWith("http://live.vendor.example/ope/tapjoy.php?action=retrieveItems&game=57785&user=hdidfv:"));

        answers.put("clearItems", "{\"status\":0}");
        Game.ClearRewardAds("57785", UtilsServiceType.UTILS_SERVICE_TAPJOY.ordinal());
        await(() -> request("clearItems") != null);
        assertTrue(request("clearItems").startsWith("http://live.vendor.example/ope/tapjoy.php?action=clearItems&game=57785&user=hdidfv:"));
    }

    /**
     * playMovie starts AdServerVideos with the action as an extra; this builds and sets up that
     * activity from the started intent.
     */
    AdServerVideos startVideo(String action) {
        Game.playMovie(action);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AdServerVideos.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getStringExtra("action"));
        return Robolectric.buildActivity(AdServerVideos.class, started).setup().get();
    }

    @Test
    public void playMovieShowsTheAdVideoAndReportsTheOutcome() throws Exception {
        // The video.php answer is the URL of the video to play.
        answers.put("/ads/video.php", local + "/ad.mp4");
        await(AdsTest::itemsGranted);
        AdServerVideos video = startVideo("reward 1");
        await(() -> shadowOf(video.videoView).getVideoURIString() != null);
        assertEquals(local + "/ad.mp4", shadowOf(video.videoView).getVideoURIString());
        // The action is sent URL-encoded: "reward 1" becomes reward+1.
        assertTrue(request("/ads/video.php").contains("&action=reward+1&"));
        GameHost.clearEngine();
        // Playing to completion finishes the activity and reports 1 to the engine.
        shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertEquals(List.of("engine: Game.nativeSetWatchedVideo(1)"), watched());

        AdServerVideos back = startVideo("a");
        await(() -> shadowOf(back.videoView).getVideoURIString() != null);
        GameHost.clearEngine();
        // Going back before the end reports 0.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(List.of("engine: Game.nativeSetWatchedVideo(0)"), watched());

        // An answer of "0" means there is no video: the activity finishes by itself and reports 0.
        answers.put("/ads/video.php", "0");
        GameHost.clearEngine();
        AdServerVideos none = startVideo("b");
        await(none::isFinishing);
        assertEquals(List.of("engine: Game.nativeSetWatchedVideo(0)"), watched());
    }

    @Test
    public void adViewsSwallowDragsOnly() {
        // Both ad views swallow only ACTION_MOVE; down and up events pass through, so taps still
        // reach the page.
        for (View view : new View[] { ads.bannerView, ads.adView }) {
            View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
            assertTrue(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0)));
            assertFalse(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
            assertFalse(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0)));
        }
    }
}
