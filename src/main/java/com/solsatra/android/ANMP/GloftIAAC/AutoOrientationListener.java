/*
 * Turns raw sensor angles into landscape or reverse-landscape requests for the splash Activity,
 * and acts only while the system auto-rotate setting is on. The listener enables itself in its
 * constructor, so creating one starts callbacks at once.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Follows the device rotation when auto-rotation is enabled, switching the Activity between landscape and reverse landscape.
 */
final class AutoOrientationListener extends OrientationEventListener {
    private final SplashScreenActivity activity;
    
    AutoOrientationListener(final SplashScreenActivity activity, final Context context) {
        super(context);
        this.activity = activity;
        enable();
    }
    
    /**
     * The listener to autorotate the screen.
     * 
     * @param orientation in degrees from 0-359.
     */
    @Override
    public final void onOrientationChanged(final int orientation) {
        try {
            // AUTOROTATION IS NOT ALLOWED, RETURN!
            if (Settings.System.getInt(activity.getContentResolver(),
                                       Settings.System.ACCELEROMETER_ROTATION) != 1) {
                return;
            }
        } catch (final Settings.SettingNotFoundException e) {
            // AUTOROTATION IS NOT ALLOWED, RETURN!
            return;
        }

        // Starts from the Activity's current orientation, so angles in the dead bands (40-49,
        // 130-139, 220-229, 310-319) and ORIENTATION_UNKNOWN (-1) leave it unchanged.
        int requestedRotation = activity.currentOrientation;
        // For example, 90 and 180 degrees both map to reverse landscape, while 270 and 0 both map
        // to landscape.
        if (orientation >= 50 && orientation < 130) {
            requestedRotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 230 && orientation < 310) {
            requestedRotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (orientation >= 140 && orientation < 220) {
            requestedRotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if ((orientation >= 320 && orientation < 360)||(orientation >= 0 && orientation < 40)) {
            requestedRotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        // setRequestedOrientation is called only on a change, not on every sensor tick.
        if (requestedRotation != activity.currentOrientation) {
            activity.setRequestedOrientation(requestedRotation);
        }
    }
}
