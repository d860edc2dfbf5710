/*
 * Closes the text-input screen. It adds the web view, header bar and tab bar back to the root
 * layout, hides the soft keyboard, removes the input layout and focuses the web view. The first
 * time this runs while editing is allowed, it also places the edit button at the right of the
 * header bar.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

final class ShowMenuClickListener implements View.OnClickListener
{
    final GLiveMain main;

    ShowMenuClickListener(GLiveMain a_main)
    {
        main = a_main;
    }

    public final void onClick(View a_view)
    {
        // Later children of the layout are drawn on top, so this order puts the header and tab
        // bars above the web view.
        GLiveMain.rootLayout.addView(GLiveMain.webView);
        GLiveMain.rootLayout.addView(GLiveMain.headerBar);
        GLiveMain.rootLayout.addView(GLiveMain.tabBar);

        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the input field's window token while the field is still
        // attached, before its layout is removed.
        imm.hideSoftInputFromWindow(GLiveMain.inputField.getWindowToken(), 0);
        GLiveMain.rootLayout.removeView(GLiveMain.inputLayout);

        GLiveMain.webView.requestFocus();

        // editButtonShown prevents a second addView of the same button, which Android rejects once
        // the view already has a parent.
        if ((!GLiveMain.editButtonShown) && (GLiveMain.editAllowed))
        {
            GLiveMain.editButtonShown = true;

            // For example, a scaleX of 1.5 gives a width of 67, truncated from 67.5.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (45.0F * GLiveMain.scaleX), (int) (40.0F * GLiveMain.scaleY));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            GLiveMain.headerBar.addView(GLiveMain.editButton, params);
        }
        GLiveMain.inputShown = false;
    }
}
