/*
 * Forwards every click to GLiveMain.onButtonClick with the clicked view's id, so the activity
 * picks the action by id.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
    final GLiveMain main;

    ButtonClickListener(GLiveMain a_main)
    {
        main = a_main;
    }

    public final void onClick(View a_view)
    {
        main.onButtonClick(a_view.getId());
    }
}
