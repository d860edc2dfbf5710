package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Hands an engine event to the GL thread, where it runs between frames.
 */
final class EventRenderTask implements Runnable
{
    final Runnable event;

    EventRenderTask(Runnable event)
    {
        this.event = event;
    }

    @Override
    public final void run()
    {
        // glView must exist; queueEvent returns without waiting for the event.
        Game.instance.glView.queueEvent(event);
    }
}
