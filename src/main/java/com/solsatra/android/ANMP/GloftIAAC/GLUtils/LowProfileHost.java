package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

/**
 * The activity that uses LowProfileListener and the virtual keyboard.
 */
public interface LowProfileHost extends KeyboardHost {
    /**
     * Called when a postponed low-profile event is launched.
     */
    void onLowProfileEvent();
}
