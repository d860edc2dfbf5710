package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.view.View;

final class RefocusRunnable implements Runnable {

    final VirtualKeyboard keyboard;

    RefocusRunnable(VirtualKeyboard kb){
        keyboard = kb;
    }

    /**
     * Moving focus away fires the keyboard's onFocusChange, which hides the soft input. Hiding the
     * view again also clears its focus when there is no saved view to take it.
     */
    public final void run()
    {
        if(keyboard.focusedView != null)
            keyboard.focusedView.requestFocus();
        keyboard.setVisibility(View.INVISIBLE);
    }
}
