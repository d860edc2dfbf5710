package com.solsatra.android.ANMP.GloftIAAC;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Puts loadingView full screen and centred over the game and turns touch off; any failure leaves the
 * state as it was.
 */
final class GameViewAttacher implements Runnable
{
    @Override
    public final void run()
    {
        try
        {
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            Game.mainLayout.addView(Game.instance.loadingView, lp);
            Game.instance.touchEnabled = false;
            Game.instance.gameViewVisible = false;
        }
        catch (Exception ex) {}
    }
}
