/*
 * Reads the default WebView user agent into Device.userAgent and falls back to a fixed string when
 * creating or querying the WebView throws.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.webkit.WebView;

/**
 * Extract the user agent from the webview
 */
final class UserAgentLoader implements Runnable{

    public final void run() {
        try{
            Device.webView = new WebView(SUtils.getContext());
            Device.userAgent = Device.webView.getSettings().getUserAgentString();
            // The WebView is dropped right after reading, so Device keeps only the string.
            Device.webView = null;
        }catch(Exception e){
            Device.userAgent = "GL_EMU_001";
        }
    }
}
