/*
 * Runs on the UI thread after a Back or Enter key-up. It gives focus to the host's focused view
 * and then to the keyboard's saved view, so the saved view ends up with focus when both exist.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

final class KeyboardFocusRunnable implements Runnable {

    final VirtualKeyboard keyboard;

    KeyboardFocusRunnable(VirtualKeyboard kb){
        keyboard = kb;
    }

    public final void run()
    {
        if (VirtualKeyboard.host.getFocusedView() != null) {
            VirtualKeyboard.host.getFocusedView().requestFocus();
        }
        if (keyboard.focusedView != null) {
            keyboard.focusedView.requestFocus();
        }
    }
}
