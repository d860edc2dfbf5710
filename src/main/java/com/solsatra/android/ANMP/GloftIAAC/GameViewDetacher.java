/*
 * Removes the loading view, notifies threads waiting on this runnable, then re-enables touch and
 * game-view visibility.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class GameViewDetacher implements Runnable
{
    @Override
    public final void run()
    {
        Game.mainLayout.removeView(Game.instance.loadingView);
        synchronized (this) {
            notify();
        }
        Game.instance.touchEnabled = true;
        Game.instance.gameViewVisible = true;
    }
}
