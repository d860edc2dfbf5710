/*
 * Touch filter for the ad view. It is built with an AdServer reference, which it keeps in a final
 * field, and it decides only whether each touch action is consumed.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes move events on the ad view.
 */
final class AdTouchListener implements View.OnTouchListener
{
    final AdServer server;

    AdTouchListener(AdServer a_server)
    {
        server = a_server;
    }

    public final boolean onTouch(View a_v, MotionEvent a_event)
    {
        switch (a_event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        // Any action other than a move returns false, so down and up still reach the view's own
        // handling.
        return false;
    }
}
