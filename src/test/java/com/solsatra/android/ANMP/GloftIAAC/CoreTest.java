/*
 * Exercises the game activity from launch onwards: its view layout and launch counter, touch, key
 * and swipe input, preference and language upcalls, data-file listing, the virtual keyboard and
 * text check, connection caching, tracking hits, dialogs, immersive mode, EGL config choice and
 * the installer. Engine calls are read back as text lines from GameHost; launch() clears them
 * after start-up, so each test sees only its own. Before each test, the http and https proxy
 * properties point at a local server that answers 404 to everything, so requests that honour them
 * reach it instead of the named hosts. The tracking test repoints https at a raw socket to read
 * what the code asks for.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;
import com.solsatra.android.ANMP.GloftIAAC.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftIAAC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftIAAC.GLUtils.VirtualKeyboard;
import com.solsatra.android.ANMP.GloftIAAC.GLUtils.ZipFile;
import com.solsatra.android.ANMP.GloftIAAC.installer.GameInstaller;
import com.sun.net.httpserver.HttpServer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.egl.EGLDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The core of the game from its start: launch, input, the engine's upcalls, immersive mode, installer. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * A local server on a free port, stopped after each test.
     */
    HttpServer proxy;
    Game game;

    // Every host the code names goes through this local proxy, which answers 404.
    @Before
    public void setUp() throws Exception {
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets a 404 with no body, since -1 means no response body.
        proxy.createContext("/", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
        proxy.start();
        for (String p : new String[] { "http", "https" }) proxyTo(p, proxy.getAddress().getPort());
    }

    @After
    public void tearDown() { proxy.stop(0); }

    /**
     * Points the JVM-wide proxy properties for one scheme at a local port. A later call replaces
     * an earlier one, as the tracking test does for https.
     */
    static void proxyTo(String scheme, int port) {
        System.setProperty(scheme + ".proxyHost", "127.0.0.1");
        System.setProperty(scheme + ".proxyPort", "" + port);
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * GameHost records each engine call as "engine: " followed by the call text; this checks for
     * one exact line.
     */
    static boolean engine(String line) { return GameHost.engineLines().contains("engine: " + line); }

    /**
     * idle() runs what start-up posted, and clearing afterwards drops start-up's own engine lines.
     */
    void launch() throws Exception {
        game = GameHost.launch().get();
        idle();
        GameHost.clearEngine();
    }

    /**
     * Creates a fresh temporary folder holding empty files with the given names.
     */
    static File dir(String... files) throws IOException {
        File d = Files.createTempDirectory("data").toFile();
        for (String f : files) new File(d, f).createNewFile();
        return d;
    }

    @Test
    public void startBuildsViewsCountsLaunchesAndNeedsInstaller() throws Exception {
        game = GameHost.launch().get();
        // The main layout holds the virtual keyboard, then the GL view, then the loading view, in
        // that order.
        assertSame(game.virtualKeyboard, Game.mainLayout.getChildAt(0));
        assertTrue(Game.mainLayout.getChildAt(1) instanceof GLView);
        assertSame(game.loadingView, Game.mainLayout.getChildAt(2));
        for (String line : new String[] { "DataSharing.nativeInit()", "PlatformAndroid.nativeInit()", "Game.nativeResumeSound(0)" })
            assertTrue(line, engine(line));
        // The first launch stores 1 under the version key in the IAAC preferences. A stored 10 is
        // still 10 after the next launch.
        assertEquals(1, game.getSharedPreferences("IAAC", 0).getInt("1.1.7", 0));
        game.getSharedPreferences("IAAC", 0).edit().putInt("1.1.7", 10).commit();
        game = GameHost.launch().get();
        assertEquals(10, game.getSharedPreferences("IAAC", 0).getInt("1.1.7", 0));
        // A result of 0 for request 100 finishes the game.
        game.onActivityResult(100, 0, null);
        assertTrue(game.isFinishing());
    }

    @Test
    public void touchesKeysAndSwipesReachEngine() throws Exception {
        launch();
        // Touch coordinates are multiplied by renderScale before reaching the engine: (10, 20)
        // becomes (5, 10) and (30, 40) becomes (15, 20). The first argument is 1 for down and 0
        // for up.
        GLView.renderScale = 0.5f;
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        assertTrue(engine("Game.nativeOnTouch(1, 5, 10, 0)"));
        assertTrue(engine("Game.nativeOnTouch(0, 15, 20, 0)"));
        // The loading screen, once removed and shown again, takes touches until it is removed.
        Game.RemoveLoadingScreen();
        idle();
        assertEquals(-1, Game.mainLayout.indexOfChild(game.loadingView));
        Game.ShowLoadingScreen();
        idle();
        GameHost.clearEngine();
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(GameHost.engineLines().isEmpty());
        Game.RemoveLoadingScreen();
        idle();
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(engine("Game.nativeOnTouch(1, 5, 10, 0)"));

        GameHost.clearEngine();
        // Of back, camera and the letter A, only back reaches the engine, as key 4 down then up;
        // the other two add no line.
        for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_CAMERA, KeyEvent.KEYCODE_A }) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals(List.of("engine: Game.nativeOnKeyDown(4)", "engine: Game.nativeOnKeyUp(4)"), GameHost.engineLines());

        GameHost.clearEngine();
        // Action 0 is down and 2 is move. The first gesture moves up by 50 and then 80 pixels from
        // its start but yields one swipe, code 2. A new onDown starts a second gesture whose
        // 60-pixel move right yields swipe code 0.
        MotionEvent start = MotionEvent.obtain(0, 0, 0, 100, 100, 0);
        game.onDown(start);
        game.onScroll(start, MotionEvent.obtain(0, 0, 2, 100, 50, 0), 0, 20);
        game.onScroll(start, MotionEvent.obtain(0, 0, 2, 100, 20, 0), 0, 20);
        game.onDown(start);
        game.onScroll(start, MotionEvent.obtain(0, 0, 2, 160, 100, 0), -20, 0);
        assertEquals(List.of("engine: Game.nativeOnSwipe(2)", "engine: Game.nativeOnSwipe(0)"), GameHost.engineLines());
    }

    @Test
    public void preferencesRoundTripMissingIsEmptyLiteral() throws Exception {
        launch();
        Game.SetPreferencesString("k", "v");
        assertEquals("v", Game.GetPreferencesString("k"));
        Game.RemovePreferencesString("k");
        // assertSame checks that a removed key gives back the "" literal itself, not just an equal
        // string.
        assertSame("", Game.GetPreferencesString("k"));
        Game.SetPreferencesInt("n", 7, "save");
        assertEquals(7, Game.GetPreferencesInt("n", 0, "save"));
        Game.SetPreferencesString_New("s", "x", "save");
        assertEquals("x", Game.GetPreferencesString_New("s", "d", "save"));
        // A missing key in a named file yields the default passed in.
        assertEquals("d", Game.GetPreferencesString_New("t", "d", "save"));
        assertEquals(59, Game.GetChannelIDInGLBILLING());
    }

    @Test
    public void languageMapping() throws Exception {
        launch();
        // Each pair is a language code and the index GetCurrentLanguage must return after
        // SetCurrentLanguage. An unknown code gives 0, and "ZT" is given in upper case.
        String[][] cases = { { "es", "4" }, { "pt", "8" }, { "zh", "7" }, { "ZT", "15" }, { "fr", "1" }, { "xx", "0" } };
        for (String[] c : cases) {
            Game.SetCurrentLanguage(c[0]);
            assertEquals(c[0], Integer.parseInt(c[1]), Game.GetCurrentLanguage());
        }
        // GetPhoneLanguage follows the default locale, and a locale outside its table, here Dutch,
        // gives 17.
        Object[][] locales = { { Locale.TAIWAN, 15 }, { Locale.CHINA, 7 }, { Locale.JAPAN, 5 }, { new Locale("nl"), 17 } };
        for (Object[] l : locales) {
            Locale.setDefault((Locale) l[0]);
            assertEquals(l[1], Game.GetPhoneLanguage());
        }
    }

    @Test
    public void arkListKeepsOneAcceptedFile() throws Exception {
        launch();
        // Only one of the three files is counted. The readme is ignored, either the ark or the obb
        // name may be returned, and an index past the count gives "".
        File data = dir("readme.txt", "0000_iaadata_and.ark", "main.obb");
        Game.SetPreferencesString_New("SDFolder", data.getPath(), GameInstaller.mPreferencesName);
        assertEquals(1, Game.GetNumArkFiles());
        assertTrue(Game.GetArkFilename(0).matches(".*/(0000_iaadata_and.ark|main.obb)"));
        assertEquals("", Game.GetArkFilename(1));
    }

    @Test
    public void keyboardShowsSendsChecksAndHides() throws Exception {
        launch();
        // Showing the keyboard focuses its view, attaches the overlay to the main layout, and
        // sends the text to the engine.
        VirtualKeyboard.ShowKeyboard("hello");
        idle();
        assertTrue(game.virtualKeyboard.isFocused());
        assertSame(Game.mainLayout, game.overlayView.getParent());
        assertEquals("hello", VirtualKeyboard.GetVirtualKeyboardText());
        assertTrue(engine("SUtils.nativeSendKeyboardData(\"hello\")"));
        shadowOf(game).setCurrentFocus(game.virtualKeyboard); // Robolectric's getCurrentFocus is set by hand
        VirtualKeyboard.HideKeyboard();
        idle();
        assertFalse(game.virtualKeyboard.isFocused());
        assertNull(game.overlayView.getParent());

        File data = dir();
        // The bad-word file is written into the temporary folder, and DATA_PATH is pointed there
        // with a trailing slash before the checks.
        Files.writeString(new File(data, "badwords.json").toPath(), "{\"badwords\":[\"darn\"]}");
        GameInstaller.DATA_PATH = data.getPath() + "/";
        // Traced codes: null or three characters gives 1, four plain characters gives 0, a line
        // break gives 2, and a listed word inside a longer name gives 3.
        assertEquals(1, Game.CheckVirtualKeyBoardText("abc"));
        assertEquals(1, Game.CheckVirtualKeyBoardText(null));
        assertEquals(0, Game.CheckVirtualKeyBoardText("abcd"));
        assertEquals(2, Game.CheckVirtualKeyBoardText("ab\ncd"));
        assertEquals(3, Game.CheckVirtualKeyBoardText("mydarnname"));
    }

    @Test
    public void connectionCachedOneSecondAndWifi() throws Exception {
        launch();
        // Zero marks the last check as long past, forcing a real check. A second call within a
        // second returns the cached 1 even after every network is set down, until the mark is
        // reset.
        Game.lastConnectionCheck = 0;
        assertEquals(1, Game.isConnected());
        for (NetworkInfo info : ((ConnectivityManager) game.getSystemService("connectivity")).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
            shadowOf(info).setAvailableStatus(false);
        }
        assertEquals(1, Game.isConnected());
        Game.lastConnectionCheck = 0;
        assertEquals(0, Game.isConnected());
        // The wifi switch is read back through isWifiEnabled as 0 or 1.
        Game.enableWifi(0);
        assertEquals(0, Game.isWifiEnabled());
        Game.enableWifi(1);
        assertEquals(1, Game.isWifiEnabled());
    }

    /**
     * Waits up to ten seconds, 20 ms at a time, for a list filled by another thread to reach the
     * given size.
     */
    static void await(List<String> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(size, list.size());
    }

    @Test
    public void trackingHitsFillUrlAndReachHost() throws Exception {
        launch();
        List<String> connects = new CopyOnWriteArrayList<>();
        // An https request through a proxy opens with a CONNECT line naming the host. Pointing the
        // https proxy at this plain socket lets the test read which host the pinger contacts, with
        // no TLS involved.
        ServerSocket https = new ServerSocket(0);
        proxyTo("https", https.getLocalPort());
        Thread t = new Thread(() -> {
            try {
                // Records the first line of each connection. Closing the server socket makes
                // accept throw, which ends the loop and the thread.
                while (true) try (Socket s = https.accept()) {
                    connects.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                }
            } catch (IOException e) { }
        });
        t.start();
        // Hit 3 with language 1: every upper-case placeholder is filled, the GAME_REVIEW category
        // appears, and lg=FR followed by pp=1 ends the URL.
        Game.trackAndroidHits(3, 1);
        String url = Game.trackingUrl;
        assertTrue(url, url.startsWith("https://ingameads.studio.example/redir/?from=IAAC&game=IAAC&op=ANMP&t=game&udid="));
        assertTrue(url, url.contains("&hdidfv=" + Device.getHDIDFV() + "&") && url.contains("&ver=1.1.7&ctg=GAME_REVIEW&"));
        assertTrue(url, url.endsWith("&lg=FR&pp=1"));
        assertFalse(url, url.matches(".*(SERIAL|ANDROID_ID|MYDEVICE|FIRMWARE|COUNTRY|LANGCODE|HDIDFV).*"));
        await(connects, 1); // the pinger has read the URL
        // A language of -1 falls back to the default locale's language code, which then ends the
        // URL.
        Game.trackAndroidHits(4, -1);
        assertTrue(Game.trackingUrl.endsWith("&lg=" + Locale.getDefault().getLanguage()));
        Game.loadingHits(); // the launch flags are set: the one-time install hit goes out
        // Three CONNECT lines in all are expected once the second hit and loadingHits have run.
        await(connects, 3);
        https.close();
        // Every connection must go to the tracking host on port 443.
        for (String c : connects) assertEquals("CONNECT ingameads.studio.example:443 HTTP/1.1", c);
        // Escapes already in the URL are not quoted again.
        Game.trackingUrl = "http://ingameads.studio.example/redir/?d=Nexus%20One";
        // Run directly on the test thread, the pinger leaves a URL that already holds %20 as it
        // is.
        new ConnectionPinger().run();
        assertEquals("http://ingameads.studio.example/redir/?d=Nexus%20One", Game.trackingUrl);
    }

    @Test
    public void upcallsShowDialogToastAndDatePicker() throws Exception {
        launch();
        Game.DisplayDialogMessage("hello", 1);
        Game.ShowToastMessage("to\nast");
        idle();
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("toast", ShadowToast.getTextOfLatestToast());
        Game.showDatePicker();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2001, 4, 9);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(engine("DatePickerFragment.nativeOnDateSet(2001, 4, 9)"));
    }

    @Test
    public void immersiveSetAndRestoredAfterBarsShow() throws Exception {
        launch();
        View decor = game.getWindow().getDecorView();
        // Launch sets these system UI flags on the decor view.
        assertEquals(0x1706, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        // Reporting visibility 0 tells the listener the bars are back. After three seconds of
        // looper time the flags are set again.
        decor.dispatchSystemUiVisibilityChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0x1706, decor.getSystemUiVisibility());
        // With immersive mode off, a user interaction sets only low-profile. The flag is switched
        // back on before the assertion so the static does not carry over into other tests.
        LowProfileListener.immersiveEnabled = false;
        game.onUserInteraction();
        idle();
        LowProfileListener.immersiveEnabled = true;
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
    }

    // An EGL whose configs are the given ones, each RGBA8888 with depth 24 and stencil 8. A class of
    // its own, as a proxy would initialise EGL10, whose constants need the device's EGL library.
    static final class FakeEgl implements EGL10 {
        final EGLConfig[] configs;
        FakeEgl(EGLConfig... configs) { this.configs = configs; }
        /**
         * Callers may ask twice: first with a null array to learn the count, then with an array to
         * fill. num[0] is set in both cases.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] spec, EGLConfig[] out, int size, int[] num) {
            if (out != null) System.arraycopy(configs, 0, out, 0, configs.length);
            num[0] = configs.length;
            return true;
        }
        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int at, int[] value) {
            // In EGL's attribute order, the alpha-to-stencil range also covers blue, green, red
            // and depth. Depth is therefore tested first to get 24, the rest of the range gets 8,
            // and anything else is 0.
            value[0] = at == EGL_DEPTH_SIZE ? 24 : at >= EGL_ALPHA_SIZE && at <= EGL_STENCIL_SIZE ? 8 : 0;
            return true;
        }
        public int eglGetError() { return EGL_SUCCESS; }
        /**
         * Only config choice and attribute queries give meaningful answers; the remaining methods
         * return null or false.
         */
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] num) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int which) { return null; }
        public EGLDisplay eglGetDisplay(Object native_display) { return null; }
        public boolean eglInitialize(EGLDisplay d, int[] version) { return false; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return false; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int at, int[] value) { return false; }
        public String eglQueryString(EGLDisplay d, int name) { return null; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int at, int[] value) { return false; }
        public boolean eglReleaseThread() { return false; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglTerminate(EGLDisplay d) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglWaitNative(int engine, Object bindTarget) { return false; }
    }

    @Test
    public void glConfigWithoutExactColourSizesIsChosen() throws Exception {
        EGLConfig rgba = new EGLConfig() { };
        // The request asks for 5-6-5 colour with depth 24, while the only config offered is
        // 8-8-8-8; that config must still be returned.
        FutureTask<EGLConfig> chosen = new FutureTask<>(() -> new GLView.ConfigChooser(5, 6, 5, 0, 24, 0, 0).chooseConfig(new FakeEgl(rgba), new EGLDisplay() { }));
        Thread chooser = new Thread(chosen);
        // Run on a daemon thread with a ten-second limit, so a chooser that never returns fails
        // the test instead of hanging the run.
        chooser.setDaemon(true);
        chooser.start();
        assertSame(rgba, chosen.get(10, TimeUnit.SECONDS));
    }

    static int install(File data) {
        // Stores the data folder in the installer's preferences, then creates the installer and
        // returns the result code it set.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameInstaller.mPreferencesName, 0).edit()
                .putString("SDFolder", data.getPath()).commit();
        return shadowOf(Robolectric.buildActivity(GameInstaller.class).create().get()).getResultCode();
    }

    @Test
    public void installerAnswersOneOnlyOnData() throws Exception {
        // SUtils is given the application context before any installer is created.
        SUtils.setContext(RuntimeEnvironment.getApplication());
        // An empty folder and a missing one both answer 0. A folder holding the ark file answers
        // 1, marks the installer started, and sets DATA_PATH with a trailing slash.
        assertEquals(0, install(dir()));
        assertEquals(0, install(new File("/nonexistent")));
        File data = dir("0000_iaadata_android.ark");
        assertEquals(1, install(data));
        assertTrue(GameInstaller.sbStarted);
        assertEquals(data.getPath() + "/", GameInstaller.DATA_PATH);

        File zipped = dir();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zipped, "pack.zip")))) {
            // The pack holds an empty ark entry and a one-byte library. Installing unpacks it,
            // deletes the zip, and leaves the library executable under LIBS_PATH.
            zip.putNextEntry(new ZipEntry("0000_iaadata_and.ark"));
            zip.putNextEntry(new ZipEntry("libextra.so"));
            zip.write(1);
        }
        assertEquals(1, install(zipped));
        assertFalse(new File(zipped, "pack.zip").exists());
        assertTrue(new File(GameInstaller.LIBS_PATH + "libextra.so").canExecute());

        // Folders, as entries of their own or only in a file's name, are made.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zipped, "pack.zip")))) {
            // "sub/" is a folder entry placed ahead of the file inside it.
            for (String name : new String[] { "sub/", "sub/a.txt" }) zip.putNextEntry(new ZipEntry(name));
        }
        install(zipped);
        assertFalse(new File(zipped, "pack.zip").exists());
        assertTrue(new File(zipped, "sub/a.txt").isFile());
        File dest = dir();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dest, "x.zip")))) {
            // "e/f.txt" has no folder entry of its own, so extract must create e from the file's
            // path.
            for (String name : new String[] { "d/", "d/c.txt", "e/f.txt" }) zip.putNextEntry(new ZipEntry(name));
        }
        ZipFile.extract(dest + "/x.zip", dest.getPath());
        assertTrue(new File(dest, "d/c.txt").isFile() && new File(dest, "e/f.txt").isFile());
    }
}
