/*
 * Orientation sensor listener for the browser activity that runs only while system auto-rotate is
 * on. It maps the device angle to landscape or reverse landscape and requests that orientation
 * when it differs from the browser's orientation field. It is enabled as soon as it is
 * constructed.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class BrowserOrientationListener extends OrientationEventListener
{
    final  InGameBrowser browser;
    
    BrowserOrientationListener(final InGameBrowser browser, final Context context)
    {
        super(context);
        this.browser = browser;
        enable();
    }
    
    @Override
    public final void onOrientationChanged(final int orientation)
    {
        try
        {
            // A missing setting is treated the same as auto-rotate being off.
            if (Settings.System.getInt(browser.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) != 1) {
                return;
            }
        }
        catch (Settings.SettingNotFoundException ex) {
            return;
        }
        final int old_orientation = browser.orientation;
        int new_orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        // Worked cases: 90 or 180 keep reverse landscape, 270 or 10 pick landscape, and 45, 135 or
        // -1 return without a change.
        if (orientation < 50 || orientation >= 130) {
            if (orientation >= 230 && orientation < 310) {
                new_orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            else if (orientation < 140 || orientation >= 220) {
                if ((orientation < 320 || orientation >= 360) && (orientation < 0 || orientation >= 40)) {
                    return;
                }
                new_orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        if (new_orientation == old_orientation) {
            return;
        }
        browser.setRequestedOrientation(new_orientation);
    }
}
