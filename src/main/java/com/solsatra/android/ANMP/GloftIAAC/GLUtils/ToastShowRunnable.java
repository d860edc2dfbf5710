/*
 * Shows the shared "copied" toast held in SUtils.toast, creating it on first use and reusing it
 * afterwards.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.view.View;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftIAAC.R;

final class ToastShowRunnable implements Runnable {

    final ToastRunnable toastTask;

    ToastShowRunnable(ToastRunnable task) {
        toastTask = task;
    }

    public final void run() {
        try {
            // The Toast is created only once, and later runs update the same object.
            if (SUtils.toast == null) {
                SUtils.toast = Toast.makeText(SUtils.getContext(), R.string.toast_copied, toastTask.duration);
            }

            SUtils.toast.setText(R.string.toast_copied);
            SUtils.toast.setDuration(toastTask.duration);
            View v = SUtils.toast.getView();
            // The toast is shown only when its view is null or not on screen, so a toast already
            // showing gets its text and duration updated instead of being shown again; any
            // exception is swallowed.
            if (v == null || !v.isShown()) {
                SUtils.toast.show();
            }
        } catch (Exception e) {
        }
    }
}
