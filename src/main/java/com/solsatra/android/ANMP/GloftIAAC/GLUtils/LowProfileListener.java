package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.app.Activity;
import android.os.Build;

/**
 * Hides the system bars: sticky immersive mode from API 19, otherwise low profile. The runnables
 * and SystemUiListener do the work; this class starts them.
 */
public class LowProfileListener {

    /**
     * Read once when the class loads. API 19 is the first level with sticky immersive mode.
     */
    public static boolean immersiveEnabled = Build.VERSION.SDK_INT >= 19;

    /**
     * Only one pending event is kept, so several key presses launch it once.
     */
    static boolean eventPending = false;

    public static void makeActivityImmersive(Activity activity) {
        activity.runOnUiThread(new ImmersiveModeRunnable(activity));
    }

    /**
     * Must run on the UI thread: SystemUiListener's Handler binds to the caller's looper.
     */
    public static void registerListener(Activity activity) {
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(activity));
    }

    /**
     * A key press marks the low-profile event as pending; it is launched once the bars are
     * hidden again or a volume key is pressed.
     */
    public static void onKeyDown(Activity activity, int keyCode) {
        // keyCode is not looked at: every key marks the event pending.
        eventPending = true;
    }

    public static void launchPostponedEvent(Activity activity) {
        // activity must implement LowProfileHost, or the cast below throws ClassCastException. It
        // is only reached while an event is pending.
        if (eventPending) {
            eventPending = false;
            ((LowProfileHost) activity).onLowProfileEvent();
        }
    }
}
