package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.app.Activity;
import android.os.Handler;

/**
 * Listener for System UI visibility changes
 */
final class SystemUiListener implements
        android.view.View.OnSystemUiVisibilityChangeListener {
    final Activity activity;

    SystemUiListener(Activity activity){
        this.activity = activity;
    }

    public final void onSystemUiVisibilityChange(int visibility)
    {
        // Zero means the system bars became visible, and they are hidden again after 3000 ms. new
        // Handler() binds to the calling thread's looper, which must exist.
        if(visibility == 0)
        {
            // restore the hidden system UI after 3 seconds
            ImmersiveRestoreRunnable restoreRunnable = new ImmersiveRestoreRunnable(this);
            Handler handler = new Handler();
            handler.postDelayed(restoreRunnable, 3000L);
            return;
        } else
        {
            return;
        }
    }
}
