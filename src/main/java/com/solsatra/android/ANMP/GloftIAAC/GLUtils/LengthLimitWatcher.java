/*
 * Text watcher that keeps VirtualKeyboard input within maxLength. The text saved in
 * beforeTextChanged is measured with the weighted getTextLength.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthLimitWatcher implements TextWatcher {

    private CharSequence textBefore;

    public final void afterTextChanged(Editable s)
    {
        int length = VirtualKeyboard.getTextLength(textBefore);
        // Example: with maxLength 16, a text weighing 17 deletes from selectionStart-1 to
        // selectionEnd, which is one character before the cursor when nothing is selected.
        if (length > VirtualKeyboard.maxLength)
            s.delete(VirtualKeyboard.getInstance().getSelectionStart() - 1, VirtualKeyboard.getInstance().getSelectionEnd());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        textBefore = s;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
