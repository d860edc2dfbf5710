package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the virtual keyboard view. The view takes no touch of its own: returning
 * false passes the event on to the game.
 */
final class KeyboardTouchListener implements View.OnTouchListener
{
    final Game game;

    KeyboardTouchListener(Game game)
    {
        this.game = game;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Never consumes a touch, so the keyboard view can stay on top without blocking the game.
        return false;
    }
}
