/*
 * WebView that copies gamepad and D-pad key presses and releases to the browser activity's
 * onKeyDown and onKeyUp before the input method sees them. It still passes every event on to the
 * normal WebView handling.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class BrowserWebView extends WebView
{
    final InGameBrowser browser;
    
    public BrowserWebView(final InGameBrowser browser, final Context context)
    {
        super(context);
        this.browser = browser;
    }
    
    @Override
    public final boolean dispatchKeyEventPreIme(final KeyEvent event)
    {
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_R1: {
                // Only DOWN and UP reach the activity, so each button gives one press call and one
                // release call, and the results of those calls are ignored.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.browser.onKeyDown(event.getKeyCode(), event);
                }
                else {
                    // Other actions such as MULTIPLE are not forwarded.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        break;
                    }
                    this.browser.onKeyUp(event.getKeyCode(), event);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Forwarded keys are not consumed here, so the web page can still react to them too.
        return super.dispatchKeyEventPreIme(event);
    }
}
