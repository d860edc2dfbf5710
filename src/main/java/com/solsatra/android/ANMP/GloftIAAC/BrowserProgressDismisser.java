/*
 * UI-thread task that dismisses the browser's progress dialog if one exists, clears the field and
 * requests garbage collection. Any exception is swallowed.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class BrowserProgressDismisser implements Runnable
{
    final InGameBrowser browser;
    
    BrowserProgressDismisser(final InGameBrowser browser)
    {
        super();
        this.browser = browser;
    }
    
    @Override
    public final void run()
    {
        try
        {
            if (this.browser.progressDialog != null) {
                this.browser.progressDialog.dismiss();
            }
            this.browser.progressDialog = null;
            System.gc();
        }
        catch (Exception ex) {}
    }
}
