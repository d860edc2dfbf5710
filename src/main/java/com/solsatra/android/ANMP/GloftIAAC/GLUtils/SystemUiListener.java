package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * Listener for System UI visibility changes
 */
final class SystemUiListener implements
        View.OnSystemUiVisibilityChangeListener {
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
            new Handler().postDelayed(new ImmersiveRestoreRunnable(this), 3000L);
        }
    }
}
