/*
 * Key listener for the message dialog that returns false for every key, leaving all keys, Back
 * included, to the dialog's default handling.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MessageDialogKeyListener implements DialogInterface.OnKeyListener
{
    final GameMessageDialog owner;
    
    MessageDialogKeyListener(final GameMessageDialog owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
    {
        return false;
    }
}
