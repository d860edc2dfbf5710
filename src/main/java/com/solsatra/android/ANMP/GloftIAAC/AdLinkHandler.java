package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the full-screen ad: a link closes the ad; any link but "close:" then opens in the
 * browser.
 */
final class AdLinkHandler extends WebViewClient
{
    final AdServer server;

    AdLinkHandler(AdServer server)
    {
        this.server = server;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Every link hides the ad, "close:" included.
        view.setVisibility(View.GONE);
        if (!url.startsWith("close:"))
        {
            try
            {
                // A link that no app can open is dropped.
                server.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            catch (Exception e) {}
        }
        // true: the WebView never loads the link itself.
        return true;
    }
}
