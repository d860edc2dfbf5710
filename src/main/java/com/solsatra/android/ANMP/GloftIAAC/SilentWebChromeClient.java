package com.solsatra.android.ANMP.GloftIAAC;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Returning true marks page console output as handled, so the WebView does not log it.
 */
final class SilentWebChromeClient extends WebChromeClient {
    final SplashScreenActivity activity;
    
    SilentWebChromeClient(SplashScreenActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Empty override to suppress console messages.
     * @param consoleMessage the Console Message object.
     * @return <code>true</code> always.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
