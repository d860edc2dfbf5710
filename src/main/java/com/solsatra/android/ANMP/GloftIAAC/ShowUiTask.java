package com.solsatra.android.ANMP.GloftIAAC;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Puts the overlay panel over the game while the virtual keyboard is up; a panel already shown
 * stays as it is.
 */
final class ShowUiTask implements Runnable
{
    final Game game;

    ShowUiTask(Game game)
    {
        this.game = game;
    }

    @Override
    public final void run()
    {
        // A view that already has a parent makes addView throw IllegalStateException; a detached
        // panel has getParent() null.
        if (game.overlayView != null && game.overlayView.getParent() == null) {
            Game.mainLayout.addView(game.overlayView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
