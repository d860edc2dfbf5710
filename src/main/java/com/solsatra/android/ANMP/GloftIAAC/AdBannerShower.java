package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shows the banner with its page at the top or the bottom of the game; runs on the UI thread.
 */
final class AdBannerShower implements Runnable
{
    final AdServer server;
    final String url;
    final boolean top;

    AdBannerShower(AdServer server, String url, boolean top)
    {
        this.server = server;
        this.url = url;
        this.top = top;
    }

    public final void run()
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)server.bannerView.getLayoutParams();
        // Both rules are set each time, so moving the banner clears the other side; 0 removes a
        // rule.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, top ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, top ? 0 : RelativeLayout.TRUE);
        server.bannerView.setLayoutParams(params);
        // Placed first, then loaded and shown, so the banner appears at its new side.
        server.bannerView.loadUrl(url);
        server.bannerView.setVisibility(View.VISIBLE);
        // Raises the banner over its siblings, including the full-screen ad view added after it.
        server.bannerView.bringToFront();
    }
}
