/*
 * OK handler of the web error dialog that closes the browser through the shower's client, matching
 * the cancel path.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.DialogInterface;

final class WebErrorOkListener implements DialogInterface.OnClickListener
{
    final WebErrorDialogShower parent;
    
    WebErrorOkListener(final WebErrorDialogShower parent)
    {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        this.parent.client.browser.closeBrowser();
    }
}
