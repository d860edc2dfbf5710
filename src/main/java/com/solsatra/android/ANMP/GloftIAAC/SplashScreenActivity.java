package com.solsatra.android.ANMP.GloftIAAC;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.SUtils;

import java.io.File;

/**
 * Full-screen welcome screen: shows the welcome page (online, or the cached copy) until Back or B closes it.
 */
public class SplashScreenActivity extends Activity {
    // Address of the welcome page; setIsPAU appends the PAU flag, the popups add their folder and screen.
    static String welcomeUrl = "https://ingameads.studio.example/welcome/?from=IAAC&os=android";
    // Sub folders of a popup folder, one per index the engine passes.
    static String[] subFolders = { "ws0", "ws1", "ws2", "ws3", "ws4", "ws5", "ws6", "ws7" };
    // True while a welcome screen is shown or a popup is downloading.
    static volatile boolean busy = false;
    // True from launchWelcomePopup until its task has finished.
    static volatile boolean popupPending = false;
    // Language of the last welcome screen, 0..15 as Game.languageCodes.
    static int language = 0;

    int currentOrientation;
    KeyForwardingWebView webView;
    AutoOrientationListener orientationListener;

    public static native void nativeNotifyPopupIsGoingToShow();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        language = intent.getIntExtra("language", 0);
        // GetPhoneLanguage gives 17 for an unknown locale.
        if (language < 0 || language > 15) {
            language = 0;
        }
        busy = true;

        webView = new KeyForwardingWebView(this, this);
        webView.setWebChromeClient(new SilentWebChromeClient(this));
        webView.setWebViewClient(new LinkResultHandler(this));
        webView.setOnLongClickListener(new ConsumingLongClickListener(this));
        setContentView(webView);

        currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        orientationListener = new AutoOrientationListener(this, this);

        final String filePath = intent.getStringExtra("filePath");
        // The cached copy is used only when both the flag and the path are given; otherwise the
        // page loads online.
        if (intent.getBooleanExtra("wasCached", false) && filePath != null) {
            webView.loadUrl("file://" + filePath);
        } else {
            webView.loadUrl(welcomeUrl);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Every key returns true, so none reaches default handling; only Back and B close.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            close();
        }
        return true;
    }

    /**
     * Closes the welcome screen and tells the engine; the game underneath resumes.
     */
    void close() {
        orientationListener.disable();
        busy = false;
        Game.nativeWelcomeScreenClose();
        finish();
    }

    /**
     * Resolves one redirect of a link: URL; null when there is none.
     */
    static String resolveLink(final SplashScreenActivity activity, final String url) {
        return WidgetBroadcastReceiver.getRedirectUrl(url.replace("link:", ""));
    }

    public static void setIsPAU(final boolean isPAU) {
        // Both flags are stripped first, so repeated calls keep exactly one: a URL ending in
        // &is_pau=0 gets &is_pau=1 after setIsPAU(true).
        welcomeUrl = welcomeUrl.replace("&is_pau=1", "").replace("&is_pau=0", "") + (isPAU ? "&is_pau=1" : "&is_pau=0");
    }

    private static String wsFolder(final String folder, final int index) {
        // index must be 0..7 or subFolders throws; e.g. folder "a", index 2 gives <external
        // files>/WelcomeScreens/a/ws2.
        return SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/" + folder + "/" + subFolders[index];
    }

    /**
     * @return 1 if the popup of this folder and index is cached, else 0.
     */
    static int isWSReady(final String folder, final int index) {
        // Only welcome.html is checked, not the other files of the page.
        return new File(wsFolder(folder, index) + "/welcome.html").exists() ? 1 : 0;
    }

    /**
     * Downloads the popup of this folder and index into its cache folder; busy while it runs.
     */
    static void downloadWS(final String folder, final int index) {
        // download() returns only when done, so busy covers the whole download.
        busy = true;
        final String path = wsFolder(folder, index);
        // e.g. folder "a", index 2 adds "&folder=a&screen=ws2" to the welcome URL with its current
        // PAU flag.
        final HTMLResourceDownloader downloader = new HTMLResourceDownloader(welcomeUrl + "&folder=" + folder + "&screen=" + subFolders[index], path, "welcome.html");
        downloader.download();
        // download() writes the file before it connects: a failed page must not look cached.
        if (downloader.hasFailed()) {
            new File(path + "/welcome.html").delete();
        }
        busy = false;
    }
}
