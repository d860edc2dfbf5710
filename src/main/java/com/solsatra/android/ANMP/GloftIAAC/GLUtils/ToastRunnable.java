/*
 * Posts a ToastShowRunnable through SUtils.runOnUiThread, carrying the toast duration given at
 * construction.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

final class ToastRunnable implements Runnable {

    final int duration;

    ToastRunnable(int dur) {
        duration = dur;
    }

    public final void run() {
        SUtils.runOnUiThread(new ToastShowRunnable(this));
    }
}
