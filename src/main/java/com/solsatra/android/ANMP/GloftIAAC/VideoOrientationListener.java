/*
 * Switches the activity between landscape and reverse landscape as the device turns, but only
 * while system auto-rotate is on, keeping the last requested value in the view's orientation field
 * so a new request is made only on change.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class VideoOrientationListener extends OrientationEventListener {
    final MyVideoView view;

    VideoOrientationListener(MyVideoView videoView, Context context) {
        super(context);
        view = videoView;
        enable();
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        int requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        try {
            if (Settings.System.getInt(view.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) != 1) {
                return;
            }
        } catch (Settings.SettingNotFoundException settingNotFoundException) {
            return;
        }
        int previous = view.orientation;
        // Trace: 90 or 180 keeps reverse landscape, 270 or 0 give landscape; readings in the gaps
        // such as 45, 135, 225 or 315, and -1 for an unknown tilt, return with no change.
        if (degrees < 50 || degrees >= 130) {
            if (degrees >= 230 && degrees < 310) {
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (degrees < 140 || degrees >= 220) {
                if ((degrees < 320 || degrees >= 360) && (degrees < 0 || degrees >= 40)) {
                    return;
                }
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        if (requested != view.orientation) {
            MyVideoView.activity.setRequestedOrientation(requested);
            view.orientation = requested;
        }
    }
}
