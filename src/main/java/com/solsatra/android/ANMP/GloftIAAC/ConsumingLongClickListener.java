/*
 * Returning true from onLongClick marks every long press as handled, so the view's default
 * long-press behaviour, such as a context menu, does not run.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;

final class ConsumingLongClickListener implements View.OnLongClickListener {
    private final SplashScreenActivity activity;
    
    ConsumingLongClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Just consumes the onLongClick.
     */
    @Override
    public boolean onLongClick(final View view) {
        return true;
    }
}
