package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Removes the loading view, wakes threads waiting on this object, then turns touch input back on.
 */
final class GameViewDetacher implements Runnable
{
    @Override
    public final void run()
    {
        Game.layout.removeView(Game.activity.loadingView);
        // notify needs this object's monitor; waiters must synchronize on this same instance.
        synchronized (this) {
            notify();
        }
        Game.activity.touchEnabled = true;
        Game.activity.gameViewVisible = true;
    }
}
