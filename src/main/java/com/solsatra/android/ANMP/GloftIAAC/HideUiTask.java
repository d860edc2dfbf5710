package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Takes the overlay panel off the game when the virtual keyboard closes.
 */
final class HideUiTask implements Runnable
{
    final Game game;

    HideUiTask(Game game)
    {
        this.game = game;
    }

    @Override
    public final void run()
    {
        // Nothing was added when overlayView is null, so there is nothing to remove.
        if (game.overlayView != null) {
            Game.mainLayout.removeView(game.overlayView);
        }
    }
}
