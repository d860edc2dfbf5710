/*
 * UI-thread task that calls dismissLoading, then shows a new progress dialog with the given
 * message and stores it in progressDialog, where BrowserProgressDismisser can close it.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.app.ProgressDialog;

final class BrowserProgressShower implements Runnable
{
    final InGameBrowser browser;
    final String message;
    
    BrowserProgressShower(final InGameBrowser browser, final String message)
    {
        super();
        this.browser = browser;
        this.message = message;
    }
    
    @Override
    public final void run()
    {
        try
        {
            this.browser.dismissLoading();
            this.browser.progressDialog = ProgressDialog.show(this.browser, null, this.message);
            // Being cancelable lets the Back key close the dialog.
            this.browser.progressDialog.setCancelable(true);
        }
        catch (Exception ex) {}
    }
}
