/*
 * Empty click handler for the message dialog's OK button; the AlertDialog button closes the dialog
 * itself after calling it.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.DialogInterface;

final class MessageDialogOkListener implements DialogInterface.OnClickListener
{
    final GameMessageDialog owner;
    
    MessageDialogOkListener(final GameMessageDialog owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
    }
}
