/*
 * UI task that shows Game.dialogMessage in an alert on Game.instance, with an OK button that just
 * closes it. Touches outside do not dismiss the alert, and any failure to build or show it is
 * swallowed.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.app.AlertDialog;

final class GameMessageDialog implements Runnable
{
    @Override
    public final void run()
    {
        try
        {
            final AlertDialog dialog = new AlertDialog.Builder(Game.instance).create();
            dialog.setMessage(Game.dialogMessage);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButton("OK", new MessageDialogOkListener(this));
            dialog.setOnKeyListener(new MessageDialogKeyListener(this));
            dialog.show();
        }
        catch (Exception ex) {}
    }
}
