/*
 * Copies a string to the system clipboard when run, choosing the clipboard service type by the
 * device API level and taking the context from SUtils.getContext().
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

final class ClipboardCopyRunnable implements Runnable {

    final String text;

    ClipboardCopyRunnable(String text){
        this.text = text;
    }

    public final void run() {
        if (Build.VERSION.SDK_INT < 11)
        {
            // android.content.ClipboardManager is API 11 too; below it the service is the android.text one.
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) SUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        else
        {
            ClipboardManager clipboard = (ClipboardManager) SUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", text);
            // setPrimaryClip replaces whatever the clipboard held before.
            clipboard.setPrimaryClip(clip);
        }
    }
}
