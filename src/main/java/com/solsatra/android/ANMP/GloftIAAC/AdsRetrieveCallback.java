package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Hands each reward item granted by the ad server to the engine. Runs on the ItemRetrieveTask
 * thread.
 */
final class AdsRetrieveCallback implements ItemCallback
{
    final Game game;

    AdsRetrieveCallback(Game game)
    {
        this.game = game;
    }

    /**
     * Every grant is credited under the TAPJOY service type, with an empty last argument.
     */
    @Override
    public void onItemGranted(String itemType, int amount)
    {
        // The items come from the tapjoy retrieveItems answer.
        Game.nativeBonus(itemType, amount, UtilsServiceType.UTILS_SERVICE_TAPJOY.ordinal(), "");
    }

    /**
     * Nothing to do when the retrieve ends or reports a status.
     */
    @Override
    public void onDone()
    {
    }

    @Override
    public void onStatus(String status, String msg)
    {
    }
}
