package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes the links of the welcome screen: link: URLs are resolved on a thread (LinkResolveTask),
 * the other schemes as BrowserWebViewClient routes them.
 */
final class LinkResultHandler extends WebViewClient {
    final SplashScreenActivity activity;

    LinkResultHandler(final SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Opens the URL outside the game; called from LinkResolveTask's thread.
     */
    void openLink(final String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {}
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String overrideUrl) {
        // True means the WebView does not load the URL itself.
        boolean retval = true;
        if (overrideUrl.startsWith("play:")) {
            try {
                // Example: "play:some.pkg?src=1" gives "some.pkg".
                final String pkg = overrideUrl.replace("play:", "").split("[?]")[0];
                final PackageManager manager = activity.getPackageManager();
                // This is null when the package is not installed; the exception is then caught and
                // the link does nothing.
                final Intent intent = manager.getLaunchIntentForPackage(pkg);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                activity.startActivity(intent);
            } catch (Exception ex) {}
        } else if (overrideUrl.startsWith("mailto:")) {
            openLink(overrideUrl);
        } else if (overrideUrl.startsWith("goto:")) {
            Game.splashScreenFunc(overrideUrl.replace("goto:", ""));
        } else if (!overrideUrl.equals("exit:") && !overrideUrl.equals("unavailable:")) {
            if (overrideUrl.startsWith("market://") || overrideUrl.startsWith("amzn://")) {
                openLink(overrideUrl);
            } else if (overrideUrl.startsWith("link:")) {
                // The redirect lookup needs the network, so it stays off the UI thread.
                new Thread(new LinkResolveTask(this, overrideUrl)).start();
            } else if (overrideUrl.contains("www.amazon.com")) {
                openLink(overrideUrl.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
            } else if (overrideUrl.startsWith("skt:")) {
                openLink(overrideUrl.replaceAll("skt:", ""));
            } else if (overrideUrl.contains("ads.example/redir/") && overrideUrl.contains("type=SKTMARKET")) {
                // Reloads the URL without "&pp=1"; true stops the WebView from loading the
                // original.
                view.loadUrl(overrideUrl.replaceAll("&pp=1", ""));
            } else {
                // False lets the WebView load the page itself.
                retval = false;
            }
        } else {
            activity.close();
        }
        return retval;
    }
}
