/*
 * Hands each click to GLiveMain.onButtonClick with the clicked view's id, just as
 * ButtonClickListener does.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;

final class NavClickListener implements View.OnClickListener
{
    final GLiveMain main;

    NavClickListener(GLiveMain a_main)
    {
        main = a_main;
    }

    public final void onClick(View a_view)
    {
        main.onButtonClick(a_view.getId());
    }
}
