/*
 * Reapplies the same system-UI mode as ImmersiveModeRunnable to the listener's activity, then
 * passes that activity to LowProfileListener.launchPostponedEvent. SystemUiListener posts it three
 * seconds after the visibility becomes 0.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.view.View;

final class ImmersiveRestoreRunnable implements Runnable {

    /**
     * Only the listener's activity field is used; the listener is not called back.
     */
    private final SystemUiListener listener;

    ImmersiveRestoreRunnable(SystemUiListener listener){
        this.listener = listener;
    }

    public final void run()
    {
        if(!LowProfileListener.immersiveEnabled)
        {
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else
        {
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Called in both branches, after the new flags have been requested.
        LowProfileListener.launchPostponedEvent(listener.activity);
    }

}
