/*
 * WebView client for the in-game browser that shows and dismisses the loading dialog around page
 * loads, replaces load errors with an error dialog, cancels any SSL error, and routes custom URL
 * schemes. shouldOverrideUrlLoading checks prefixes in a fixed order: play:, mailto: and goto:
 * come first, exit: and unavailable: close the browser, and everything else goes to store, link or
 * redirect handling or loads in the view.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient
{
    final InGameBrowser browser;
    
    BrowserWebViewClient(final InGameBrowser browser)
    {
        super();
        this.browser = browser;
    }
    
    @Override
    public final void onPageFinished(final WebView view, final String url)
    {
        this.browser.dismissLoading();
    }
    
    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon)
    {
        this.browser.showLoading();
    }
    
    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
    {
        // The dialog is built on the UI thread through WebErrorDialogShower, which hides this view
        // first.
        this.browser.runOnUiThread(new WebErrorDialogShower(this, view));
    }
    
    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error)
    {
        // Cancelling stops the load for any certificate problem, so such pages never load.
        handler.cancel();
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String overrideUrl)
    {
        boolean retval = true;
        if(overrideUrl.startsWith("play:")) {
            try {
                Intent intent;
                // The package is the text after the scheme up to the first ?, so
                // play:com.x.y?ref=1 gives com.x.y. A package that is not installed gives a null
                // intent, and the resulting exception is swallowed.
                final String pkg = overrideUrl.replace("play:", "").split("[?]")[0];
                final PackageManager manager = this.browser.getPackageManager();
                intent = manager.getLaunchIntentForPackage(pkg);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                this.browser.startActivity(intent);
            }
            catch (Exception ex) {}
        }
        else if(overrideUrl.startsWith("mailto:")) {
            try {
                final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(overrideUrl));
                this.browser.startActivity(i);
            }
            catch (Exception ex) {}
        }
        else if(overrideUrl.startsWith("goto:")) {
            Game.splashScreenFunc(overrideUrl.replace("goto:", ""));
        }
        else if(!overrideUrl.equals("exit:") && !overrideUrl.equals("unavailable:")) {
            if(overrideUrl.startsWith("market://")) {
                this.browser.VisitMarket(overrideUrl);
            }
            else if(overrideUrl.startsWith("amzn://")) {
                this.browser.VisitAmazon(overrideUrl);
            }
            else if(!overrideUrl.startsWith("link:") && overrideUrl.contains("www.amazon.com")) {
                this.browser.VisitAmazon(overrideUrl.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
            }
            else if(overrideUrl.startsWith("skt:")) {
                this.browser.VisitSKT(overrideUrl.replaceAll("skt:", ""));
            }
            else if(overrideUrl.startsWith("link:")) {
                // replaceAll removes every link: occurrence, not only the prefix.
                final String url = overrideUrl.replaceAll("link:", "");
                if(url.contains("www.amazon.com")) {
                    this.browser.VisitAmazon(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
                }
                else {
                    this.browser.VisitLink(url);
                }
            }
            else if(overrideUrl.contains("ads.example/redir/")) {
                // Only the SKTMARKET type is reloaded by hand, with every &pp=1 removed. Other
                // redirects load normally.
                if(overrideUrl.contains("type=SKTMARKET")) {
                    view.loadUrl(overrideUrl.replaceAll("&pp=1", ""));
                }
                else {
                    retval = false;
                }
            }
            else {
                retval = false;
            }
        }
        else {
            browser.closeBrowser();
        }

        // true stops the view from loading the URL itself. Only the two fall-through cases return
        // false.
        return retval;
    }
}
