package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Shows the date picker; the date the player sets goes to the engine through
 * DatePickerFragment.nativeOnDateSet. Runs on the UI thread.
 */
final class DatePickerTask implements Runnable
{
    @Override
    public final void run()
    {
        // Game.instance must already exist; "date" is the fragment's tag.
        new DatePickerFragment().show(Game.instance.getFragmentManager(), "date");
    }
}
