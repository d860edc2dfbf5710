/*
 * Applies the activity's system-UI mode when run. It uses low profile (dimmed bars) when
 * LowProfileListener.immersiveEnabled is false, and otherwise sticky immersive full screen with
 * hidden navigation and status bars.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.app.Activity;
import android.view.View;

final class ImmersiveModeRunnable implements Runnable {
    final Activity activity;

    ImmersiveModeRunnable(Activity activity){
        this.activity = activity;
    }

    public final void run()
    {
        // The flag is read when the runnable runs, not when it is posted.
        if(!LowProfileListener.immersiveEnabled)
        {
            // Each setSystemUiVisibility call replaces the whole flag set, so after both calls
            // only LOW_PROFILE is in effect.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        else
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
