/*
 * Implemented by the activity given to VirtualKeyboard, which casts it to this type.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.view.View;

public interface KeyboardHost {
    View getFocusedView();

    void dismissKeyboard();
}
