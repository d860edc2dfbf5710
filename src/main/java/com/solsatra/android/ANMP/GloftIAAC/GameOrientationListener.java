/*
 * Orientation sensor listener for the game activity that, with system auto-rotate on, switches
 * between landscape and reverse landscape and keeps the game's stored orientation in step. A
 * change is skipped while Game.touchActive is set, and each applied change also calls
 * nativeResetTouchCount.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class GameOrientationListener extends OrientationEventListener
{
    final Game game;

    GameOrientationListener(final Game game, final Context context)
    {
        super(context);
        this.game = game;
        enable();
    }

    @Override
    public final void onOrientationChanged(final int orientation)
    {
        try
        {
            // A missing auto-rotate setting is handled the same as rotation being off.
            if (Settings.System.getInt(game.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) != 1) {
                return;
            }
        } catch (Settings.SettingNotFoundException ex) {
            return;
        }

        final int old_orientation = game.currentOrientation;
        int new_orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; // 8

        // 50 to 129 and 140 to 219 give reverse landscape, 230 to 309 and 320 to 39 give landscape;
        // gaps near 40-49, 130-139, 220-229 and 310-319 change nothing. ORIENTATION_UNKNOWN (-1)
        // returns early.
        if (orientation < 50 || orientation >= 130) {
            if (orientation >= 230 && orientation < 310) {
                new_orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; // 0
            }
            else if (orientation < 140 || orientation >= 220) {
                if ((orientation < 320 || orientation >= 360) && (orientation < 0 || orientation >= 40)) {
                    return;
                }
                new_orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; // 0
            }
        }

        // Example: a stored 0 and a reading of 100 give 8, which is applied unless a touch is in
        // progress. A later reading of 120 then matches the stored value and returns.
        if (new_orientation == old_orientation || Game.touchActive) {
            return;
        }

        Game.instance.setRequestedOrientation(new_orientation);
        // Both the instance copy and the static copy are updated, so the next sensor event
        // compares against the new value.
        game.currentOrientation = new_orientation;
        Game.screenOrientation = new_orientation;
        Game.nativeResetTouchCount();
    }
}
