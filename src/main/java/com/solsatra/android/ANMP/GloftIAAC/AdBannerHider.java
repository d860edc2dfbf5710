package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;

/**
 * Hides the banner; runs on the UI thread.
 */
final class AdBannerHider implements Runnable
{
    final AdServer server;

    AdBannerHider(AdServer server)
    {
        this.server = server;
    }

    public final void run()
    {
        // GONE, so the hidden banner takes no layout space.
        server.bannerView.setVisibility(View.GONE);
    }
}
