package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.view.View;
import android.widget.Toast;

final class ToastShowRunnable implements Runnable {

    final ToastRunnable toastTask;

    ToastShowRunnable(ToastRunnable task) {
        toastTask = task;
    }

    /**
     * A single toast is reused across calls and shown only when its view is absent or off screen,
     * so repeated calls do not stack toasts.
     */
    public final void run() {
        try {
            // 2131231325: string resource shown in the toast
            if (SUtils.toast == null) {
                SUtils.toast = Toast.makeText(SUtils.getContext(), 2131231325, toastTask.duration);
            }

            SUtils.toast.setText(2131231325);
            SUtils.toast.setDuration(toastTask.duration);
            View v = SUtils.toast.getView();
            if (v == null || !v.isShown()) {
                SUtils.toast.show();
            }
        } catch (Exception e) {
        }
    }
}
