package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.view.View;

final class ShowKeyboardRunnable implements Runnable {
	final VirtualKeyboard keyboard;
	final String text;
	final View view;
	
	ShowKeyboardRunnable(VirtualKeyboard kb, String text, View view){
		this.keyboard = kb;
		this.text = text;
		this.view = view;
	}
	
	public final void run()
	{
        keyboard.setText(text);
        try{
            // Removed first, so a keyboard opened again does not hold the watcher twice.
            keyboard.removeTextChangedListener(VirtualKeyboard.lengthWatcher);
            keyboard.addTextChangedListener(VirtualKeyboard.lengthWatcher);
            // Moves the cursor to the end so typing appends to the default text.
            keyboard.setSelection(keyboard.getText().length());
            // Saved so focus can return to this view when the keyboard closes.
            keyboard.focusedView = view;
            // Game keeps the view INVISIBLE until needed, and an invisible view takes no focus.
            keyboard.setVisibility(View.VISIBLE);
            keyboard.requestFocus();
        }catch(Exception ex){
            ex.printStackTrace();
        }
	}
}
