/*
 * UI task that hides the failing web view and shows an alert with a localized error message and OK
 * label. The alert cannot be dismissed by touching outside it, and both OK and cancel close the
 * browser.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class WebErrorDialogShower implements Runnable
{
    final BrowserWebViewClient client;
    final WebView view;
    
    WebErrorDialogShower(final BrowserWebViewClient client, final WebView view)
    {
        super();
        this.client = client;
        this.view = view;
    }
    
    @Override
    public final void run()
    {
        this.view.setVisibility(View.INVISIBLE);
        try
        {
            // Both string ids are picked by InGameBrowser.languageIndex, which must be within
            // okLabelIds and errorMessageIds. Otherwise the exception is swallowed, no dialog
            // appears and the view stays hidden.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.client.browser).setPositiveButton(this.client.browser.getString(this.client.browser.okLabelIds[InGameBrowser.languageIndex]), new WebErrorOkListener(this)).setOnCancelListener(new WebErrorCancelListener(this)).setMessage(this.client.browser.getString(this.client.browser.errorMessageIds[InGameBrowser.languageIndex]));
            final AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
        catch (Exception ex) {}
    }
}
