package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Removes the loading view and turns touch input back on; unlike GameViewDetacher nobody waits
 * for it.
 */
final class LoadingScreenRemover implements Runnable
{
    @Override
    public final void run()
    {
        Game.mainLayout.removeView(Game.instance.loadingView);
        // Touch comes back only after the loading view has left the layout.
        Game.instance.touchEnabled = true;
        Game.instance.gameViewVisible = true;
    }
}
