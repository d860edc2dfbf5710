/*
 * Runs MulBilling and its helpers under Robolectric. Each test starts with reset billing statics
 * and a local HTTP server that plays the result-tracking and order-check endpoints. The carrier
 * SDK classes record each call billing makes to them in static call lists. A shared listener
 * writes each pay callback as one line in log, so tests can compare the order of start, paid and
 * unpaid events. SIM operators come from the shadowed TelephonyManager, and idle() drains the main
 * looper so that work billing posts has run before the asserts.
 */
package com.gl.mul.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import com.gl.billing.tools.Config;
import com.gl.billing.tools.PayUrlSource;
import com.gl.billing.tools.crypto;
import com.gl.bw.*;
import com.gl.bw.jscmcc.S_2_2_2_20120_impl;
import com.gl.bw.telecom.S_4_0_4_0_logo;
import com.solsatra.android.ANMP.GloftIAAC.Game;
import com.solsatra.android.ANMP.GloftIAAC.GameHost;
import com.solsatra.android.ANMP.GloftIAAC.iab.InAppBilling;
import com.sun.net.httpserver.HttpServer;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** Carrier billing: init, purchase, server check, and Game's billing calls, on stand-in carrier SDKs. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The server handler adds to this list on the server's own thread, so a copy-on-write list
     * lets the test thread read it at any time.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Filled on whatever thread billing calls the listener from; tests that wait on it poll with
     * sleeps and idle().
     */
    final List<String> log = new ArrayList<>();
    HttpServer server;
    Activity activity;

    /**
     * Paid lines carry both the payType that answered and the billingType chosen, so "paid 13 19"
     * means payType 13 under billing type 19.
     */
    final PayResultListener listener = new PayResultListener() {
        public void onPayStart() { log.add("start"); }
        public void onPayResult(PayResult r, PaySuccessInfo i) { log.add("paid " + r.payType + " " + i.billingType); }
        public void onPayResult(PayResult r) { log.add("unpaid " + r.payType); }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            requests.add(uri);
            // URIs containing purchase_id=ok or stat get SUCCESS|1 and any other request gets
            // FAIL, so tracking always succeeds and only the "ok" order passes a check.
            byte[] b = (uri.contains("purchase_id=ok") || uri.contains("stat") ? "SUCCESS|1" : "FAIL").getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // Base URL for the profile below, read from the port the server actually bound.
        final String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The %s slots are filled by billing, for example contentId=1, content_price=2, the sign
        // and channel=59 for a tracked purchase, or the purchase id and its sign for a check.
        MulBilling.setProfile(new PayUrlSource() {
            public String getResultStatUrl(int t) { return local + "stat" + t + "?contentId=%s&content_price=%s&sign=%s&channel=%s"; }
            public String getOrderUrl(int t, boolean u) { return ""; }
            public String getProductName(String p) { return ""; }
            public String getNotifyUrl(int t) { return ""; }
            public String getCheckValidUrl(int t, boolean u) { return local + "check?purchase_id=%s&sign=%s"; }
            public String getProductCode(String p) { return ""; }
        });
        // A new process: billing statics as they start, stand-ins answering "not paid".
        set("initialized", false);
        set("logoShown", false);
        set("checkResultMap", null);
        // The handler and the started flag of the result check are cleared as well, so each test
        // begins with no result check running.
        MulBilling.handler = null;
        MulBilling.checkResultStarted = false;
        MulBillingHelper.billingObjects.clear();
        // Third-party billing types count as valid again, because selectionRules turns them off.
        MulBillingHelper.setThirdpartBilingValid(true);
        for (List<String> calls : Arrays.asList(GameInterface.calls, Utils.calls, EgamePay.calls, EgameAgent.calls, CheckTool.calls))
            calls.clear();
        // Default pay answers for every test; a test that needs a paid result sets it itself, as
        // with GameInterface.setPayResult(1).
        GameInterface.setPayResult(3);
        Utils.setPayResult(3);
        EgamePay.setPayResult(EgamePay.CANCELLED);
        // A plain created, started and resumed Activity, used as the context most tests hand to
        // billing.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops at once with no delay; each test binds a fresh port in setUp.
        server.stop(0);
    }

    /**
     * Writes a private static of MulBilling through reflection; used to reset initialized,
     * logoShown and checkResultMap.
     */
    static void set(String name, Object value) throws Exception {
        Field f = MulBilling.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * The selector and the SIM checks read the operator code from TelephonyManager, which this
     * sets on its shadow.
     */
    static void sim(Activity a, String operator) {
        shadowOf((TelephonyManager) a.getSystemService(Activity.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    /**
     * Runs every task posted to the main looper so far, such as dialogs and pay callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a purchase of item with the shared listener, then drains the looper so the listener
     * has been called before log is checked.
     */
    void buy(String item) {
        MulBilling.doBilling(activity, item, "Gems", "cp", listener);
        idle();
    }

    @Test
    public void gameResumeInitialisesEachShippedCarrierOnce() throws Exception {
        // Launching Game already runs InAppBilling.init during its resume, so this second init
        // must leave each SDK with a single init call.
        ActivityController<Game> game = GameHost.launch();
        InAppBilling.init(game.get());
        assertEquals(Arrays.asList("initializeApp"), GameInterface.calls);
        assertEquals(Arrays.asList("initSDK"), Utils.calls);
        assertEquals(Arrays.asList("init"), EgamePay.calls);
        // Values read from billing_config: channel 59 and fee code TOOL1 for item 1 on the telecom
        // path.
        assertEquals("59", Config.getInstance().getChannelId());
        assertEquals("TOOL1", Config.getInstance().getValue("1_telecomfeecode"));
    }

    @Test
    public void settingsPickTheCarriersAndTwoAlternativesShowTheError() throws Exception {
        // Settings given as text with no config file enable two carriers: only their SDKs are
        // initialised and no error dialog is shown.
        MulBilling.init(activity, null, "jscmcc=1\ntelecom=1");
        assertEquals(Arrays.asList("initializeApp"), GameInterface.calls);
        assertEquals(Arrays.asList("init"), EgamePay.calls);
        assertTrue(Utils.calls.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // billing_config together with cmib=1 enables two alternatives that exclude each other, so
        // init posts the ERROR dialog instead of setting them up.
        reinit("cmib=1");
        idle();
        ShadowAlertDialog error = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("ERROR", error.getTitle());
        assertEquals("Use both JSCMCC and CMCCMM!", error.getMessage());
        // GameInterface still has only its call from the first init, and Utils was never
        // initialised.
        assertEquals(1, GameInterface.calls.size());
        assertTrue(Utils.calls.isEmpty());
    }

    /**
     * Clears initialized and the registered billing objects so that MulBilling.init runs its full
     * setup again, with billing_config plus the extra settings in k.
     */
    void reinit(String k) throws Exception {
        set("initialized", false);
        MulBillingHelper.billingObjects.clear();
        MulBilling.init(activity, "billing_config", k);
    }

    @Test
    public void paidPurchaseOnChinaMobileSimIsTracked() throws Exception {
        MulBilling.init(activity, "billing_config", null);
        // Operator 46000 routes item 1 through GameInterface as "doBilling 001", and the listener
        // hears start and then paid with payType 11 and billing type 11.
        sim(activity, "46000");
        GameInterface.setPayResult(1);
        buy("1");
        assertEquals(Arrays.asList("start", "paid 11 11"), log);
        assertTrue(GameInterface.calls.contains("doBilling 001"));
        // Tracking is sent from a background thread: poll up to 200 times at 20 ms, about 4 s,
        // before asserting.
        for (int i = 0; i < 200 && requests.isEmpty(); i++) Thread.sleep(20);
        // The sign is the MD5 of content id, price and a key string joined by underscores, here 1,
        // 2 and the key.
        assertEquals(Arrays.asList("/stat11?contentId=1&content_price=2&sign="
                + crypto.MD5("1_2_acme_china_mobile_sms") + "&channel=59"), requests);
    }

    @Test
    public void unpaidAnswerOnTelecomSim() throws Exception {
        MulBilling.init(activity, "billing_config", null);
        // Operator 46003 routes item 2 to EgamePay with fee code TOOL2; its CANCELLED answer
        // reaches the listener as unpaid 19.
        sim(activity, "46003");
        buy("2");
        assertEquals(Arrays.asList("init", "pay TOOL2"), EgamePay.calls);
        assertEquals(Arrays.asList("start", "unpaid 19"), log);
        // Waits 200 ms so that a tracking request, if one were sent, would have been recorded; an
        // unpaid result must send none.
        Thread.sleep(200);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void listChoiceWithoutItsSimGivesTheTipAndAFailure() {
        MulBilling.init(activity, "billing_config", null);
        // The list selector asks the player for a billing type instead of choosing one from the
        // SIM.
        MulBilling.useListBillingTypeSelector();
        sim(activity, "46003");
        buy("1");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, list.getListView().getAdapter().getCount());
        assertEquals("中国联通", list.getListView().getAdapter().getItem(1));
        // Choosing list entry 1 with a SIM of another operator shows a toast asking for that
        // entry's SIM and reports unpaid 13.
        shadowOf(list).clickOnItem(1);
        idle();
        assertEquals("请插入中国联通SIM卡", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("start", "unpaid 13"), log);
        // Utils has only its init call, so no pay request was made.
        assertTrue(Utils.calls.contains("initSDK") && Utils.calls.size() == 1);
    }

    /**
     * Loads only the given settings into Config and sets the SIM and the current activity that the
     * selector reads. It then returns the type the automatic selector picks, where 0 means none.
     */
    int select(String sim, String settings) {
        Config.getInstance().init(activity, null, settings);
        sim(activity, sim);
        MulBilling.currentActivity = activity;
        return AutoBillingTypeSelector.determineBillingType();
    }

    @Test
    public void selectionRules() {
        // Each row gives an operator and settings and the type expected. For example, 46000 with
        // cmib and telecom gives 12, and 46001 with bjunicom and jscmcc gives 14.
        assertEquals(12, select("46000", "cmib=1\ntelecom=1"));
        assertEquals(14, select("46001", "bjunicom=1\njscmcc=1"));
        assertEquals(11, select("46003", "jscmcc=1\nshunicom=1"));
        // With no operator the version settings decide: cmib at version 1.5 gives 0, while version
        // 2.1 gives 12.
        assertEquals(0, select("", "cmib=1\ncmib_version=1.5\nqihooalipay=0"));
        assertEquals(12, select("", "cmib=1\ncmib_version=2.1"));
        // 46001 with shunicom off and only telecom on gives 0, and a toast asks for a card of the
        // telecom carrier.
        assertEquals(0, select("46001", "shunicom=0\ntelecom=1"));
        assertEquals("请插入中国电信卡后再购买", ShadowToast.getTextOfLatestToast());
        // A shunicom_version of the given form gives 13; version 1 with glalipay on falls to 17.
        assertEquals(13, select("", "shunicom=1\nshunicom_version=2.0.0.L2111B0114"));
        assertEquals(17, select("", "shunicom=1\nshunicom_version=1\nglalipay=1"));
        // With third-party billing off, detectBillingType maps 17 to 0 but keeps 19.
        MulBillingHelper.setThirdpartBilingValid(false);
        assertEquals(0, MulBillingHelper.detectBillingType(17));
        assertEquals(19, MulBillingHelper.detectBillingType(19));
    }

    @Test
    public void resultMapping() throws Exception {
        MulBilling.init(activity, null, "glalipay=1");
        MulBilling.pendingPay.payInfo = new PayItemInfo("1", "Gems", "");
        MulBilling.pendingPay.payListener = listener;
        // The adapter for type 19 reports a failure under the result's code (13), a cancel under
        // its own type (19), and a success under both: "paid 13 19".
        MulBillingHelper.PayAdapter adapter = new MulBillingHelper.PayAdapter(19, listener);
        com.gl.billing.wrapper.PayResult r = new com.gl.billing.wrapper.PayResult();
        r.resultCode = 13;
        adapter.onFailure(r);
        adapter.onCancel();
        adapter.onSuccess(r, null);
        assertEquals(Arrays.asList("unpaid 13", "unpaid 19", "paid 13 19"), log);
        // The success is tracked in the background under payType 13, not under the adapter's type.
        for (int i = 0; i < 200 && requests.isEmpty(); i++) Thread.sleep(20);
        assertTrue(requests.get(0).startsWith("/stat13?contentId=1&"));   // tracked as payType 13
        MulBillingHelper.pay(activity, 17, MulBilling.pendingPay);   // no SDK for the type
        // With no SDK for type 17, pay reports unpaid 17 to the pending listener straight away.
        assertEquals("unpaid 17", log.get(log.size() - 1));
    }

    @Test
    public void serverCheckConfirmsOnlyWhatTheServerConfirms() throws Exception {
        MulBilling.init(activity, null, "glalipay=1");
        PaySuccessInfo info = new PaySuccessInfo();
        info.billingType = 17;
        info.orderId = "bad";
        // The order "bad" gets FAIL, and "ok" gets SUCCESS|1, so only the second check is
        // confirmed.
        assertFalse(MulBilling.checkResultSync(info, false));
        info.orderId = "ok";
        assertTrue(MulBilling.checkResultSync(info, false));
        // Index 1 is the "ok" check, the second request; its sign is the MD5 of the order id and a
        // key string.
        assertEquals("/check?purchase_id=ok&sign=" + crypto.MD5("ok_acme_alipay"), requests.get(1));
        // The async check calls the listener back through the main looper, so the loop drains the
        // looper while it waits up to about 4 s.
        MulBilling.checkResultAsync(activity, info, true, listener);
        for (int i = 0; i < 200 && log.isEmpty(); i++) { Thread.sleep(20); idle(); }
        assertEquals(Arrays.asList("paid 17 17"), log);
        // The same confirmed order id fails the check when its billing type is 18.
        info.billingType = 18;
        assertFalse(MulBilling.checkResultSync(info, false));
    }

    @Test
    public void gameExitMoreGamesSimQueryAndPauseResume() throws Exception {
        ActivityController<Game> game = GameHost.launch();
        // The shipped config has jscmcc on channel 59, so exit confirmation is left to the SDK and
        // GameInterface records "exit".
        assertTrue(Game.GLbillingExitConfirm());
        Game.MoreGame();
        assertEquals(Arrays.asList("initializeApp", "exit", "viewMoreGames"), GameInterface.calls);
        // IsSIMCardTelecom follows the operator set on the SIM: true for 46003 and false for
        // 46000.
        sim(game.get(), "46003");
        assertTrue(Game.IsSIMCardTelecom());
        sim(game.get(), "46000");
        assertFalse(Game.IsSIMCardTelecom());
        EgameAgent.calls.clear();
        // Game's pause and resume pass through GLBillingHelper to EgameAgent in that order.
        game.pause().resume();
        assertEquals(Arrays.asList("onPause", "onResume"), EgameAgent.calls);
    }

    @Test
    public void logoAndData() throws Exception {
        MulBilling.init(activity, "billing_config", null);
        // The first showLogo starts GameOpenActivity and returns true; after that, logoShown makes
        // a second call return false.
        assertTrue(MulBilling.showLogo(activity, () -> log.add("logo")));
        assertEquals(GameOpenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MulBilling.showLogo(activity, null));
        // The opening screen ends in the relay Activity, started with no operation.
        Robolectric.buildActivity(S_2_2_2_20120_impl.class).create();
        // The callback given to showLogo runs only once the relay Activity is created.
        assertEquals(Arrays.asList("logo"), log);
        // For type 11 the music state is read from GameInterface as ON or OFF; type 19 gives an
        // empty string.
        assertEquals("OFF", MulBilling.getData(11, "musicState"));
        GameInterface.setMusicEnabled(true);
        assertEquals("ON", MulBilling.getData(11, "musicState"));
        assertEquals("", MulBilling.getData(19, "musicState"));
        GameInterface.setMusicEnabled(false);

        // Channel 90 with logoShown cleared leads showLogo to start S_4_0_4_0_logo instead.
        reinit("CHANNEL_ID=90");
        set("logoShown", false);
        assertTrue(MulBilling.showLogo(activity, () -> log.add("telecom logo")));
        Intent logo = shadowOf(activity).getNextStartedActivity();
        assertEquals(S_4_0_4_0_logo.class.getName(), logo.getComponent().getClassName());
        Robolectric.buildActivity(S_4_0_4_0_logo.class, logo).setup();
        // Drains the looper every 50 ms for up to 10 s, until the logo closes and its callback
        // adds the second log line.
        for (long end = System.currentTimeMillis() + 10000; log.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(50))
            idle(); // the logo's timer closes it after 3 s
        assertEquals(Arrays.asList("logo", "telecom logo"), log);
        // With this setup, more games goes to CheckTool.
        MulBilling.showMoreGames(activity);
        assertEquals(Arrays.asList("more"), CheckTool.calls);
    }
}
