package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;

/**
 * Shows an ad page full screen over the game; runs on the UI thread.
 */
final class AdViewShower implements Runnable
{
    final AdServer server;
    final String url;

    AdViewShower(AdServer server, String url)
    {
        this.server = server;
        this.url = url;
    }

    public final void run()
    {
        server.adView.loadUrl(url);
        // Shown and raised above the sibling views so the page covers the game.
        server.adView.setVisibility(View.VISIBLE);
        server.adView.bringToFront();
    }
}
