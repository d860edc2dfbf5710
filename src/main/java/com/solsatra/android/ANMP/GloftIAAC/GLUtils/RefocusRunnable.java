package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

final class RefocusRunnable implements Runnable {

    final VirtualKeyboard keyboard;

    RefocusRunnable(VirtualKeyboard kb){
        keyboard = kb;
    }

    /**
     * Moving focus away fires the keyboard's onFocusChange, which hides the soft input.
     */
    public final void run()
    {
        if(keyboard.focusedView != null)
            keyboard.focusedView.requestFocus();
    }
}
