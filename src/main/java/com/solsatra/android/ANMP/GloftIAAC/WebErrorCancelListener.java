/*
 * Closes the browser when the web error dialog is cancelled, for example with Back, so cancelling
 * ends the same way as pressing OK.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.DialogInterface;

final class WebErrorCancelListener implements DialogInterface.OnCancelListener
{
    final WebErrorDialogShower parent;
    
    WebErrorCancelListener(final WebErrorDialogShower parent)
    {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialog)
    {
        this.parent.client.browser.closeBrowser();
    }
}
