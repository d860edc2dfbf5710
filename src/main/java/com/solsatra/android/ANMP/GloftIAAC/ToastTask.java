package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Shows a message in the game's one toast; runs on the UI thread.
 */
final class ToastTask implements Runnable
{
    final String message;

    ToastTask(String message)
    {
        this.message = message;
    }

    @Override
    public final void run()
    {
        // One shared toast: new text replaces the shown one instead of queueing another.
        Game.toast.setText(message);
        Game.toast.show();
    }
}
