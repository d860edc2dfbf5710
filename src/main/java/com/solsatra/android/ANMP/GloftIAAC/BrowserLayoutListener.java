/*
 * Global-layout callback that infers the soft keyboard from how much of the view's height the
 * visible window frame covers. It records the result in keyboardShown and hides the cursor view
 * while the keyboard is up.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class BrowserLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final InGameBrowser browser;
    final View view;
    
    BrowserLayoutListener(final InGameBrowser browser, final View view)
    {
        super();
        this.browser = browser;
        this.view = view;
    }
    
    @Override
    public final void onGlobalLayout()
    {
        final Rect r = new Rect();
        this.view.getWindowVisibleDisplayFrame(r);
        final int screenHeight = this.view.getHeight();
        final int visibleHeight = r.bottom - r.top;
        // Above 80% counts as no keyboard: a 1000-pixel view with 600 visible gives 0.6, so the
        // keyboard is taken as shown.
        final boolean keyboardHidden = visibleHeight / (double)screenHeight > 0.8;
        if (!keyboardHidden) {
            this.browser.keyboardShown = true;
            this.browser.cursorView.setVisibility(View.INVISIBLE);
        }
        else {
            this.browser.keyboardShown = false;
            this.browser.cursorView.setVisibility(View.VISIBLE);
        }
    }
}
