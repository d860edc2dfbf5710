/*
 * WebView that intercepts gamepad buttons before the input method sees them and hands them to the
 * splash Activity's onKeyDown and onKeyUp. Every other key follows the normal WebView dispatch
 * path.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class KeyForwardingWebView extends WebView {
    private final SplashScreenActivity activity;
    
    /**
     * The activity receives the forwarded keys, while the context is used to build the view; the
     * two may be the same object.
     */
    public KeyForwardingWebView(final SplashScreenActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event) {
        // Starts as true, so every gamepad key in the switch, including actions that reach neither
        // branch, is reported as consumed and never reaches the WebView itself.
        boolean retValue = true;
        // The eight cases for A, B, X, Y, L1, R1, START and SELECT are identical; adding another
        // button means adding a case of the same shape.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The Activity's return value is ignored, so the event counts as consumed
                    // whether or not the Activity handled it.
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onKeyUp(event.getKeyCode(), event);
                }
                break;
            default:
                // Non-gamepad keys, such as the back key or typed text, go through the default
                // pre-IME dispatch, and its result is returned.
                retValue = super.dispatchKeyEventPreIme(event);
                break;
        }

        return retValue;
    }
}
