package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.view.View;

final class ImmersiveRestoreRunnable implements Runnable {

    private final SystemUiListener listener;

    ImmersiveRestoreRunnable(SystemUiListener listener){
        this.listener = listener;
    }

    /**
     * Applies the same flag logic as ImmersiveModeRunnable, so the two should be kept in step.
     */
    public final void run()
    {
        if(!LowProfileListener.immersiveEnabled)
        {
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else
        {
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(0x00001706);
        }
        // A postponed event is launched only after the flags have been reapplied.
        LowProfileListener.launchPostponedEvent(listener.activity);
    }

}
