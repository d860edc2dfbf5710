/*
 * Press-state handler for the edit-profile button. Down and moves inside the view show the hover
 * image, and moves outside show the click image. A release inside restores the click image and
 * loads the current profile's edit page in the shared web view.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class EditTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    EditTouchListener(GLiveMain a_main)
    {
        main = a_main;
    }

    public final boolean onTouch(View a_view, MotionEvent a_event)
    {
        float x = a_event.getX();
        float y = a_event.getY();
        switch (a_event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) a_view).setBackgroundResource(R.drawable.suiver_edit_profile);
                return true;
            case MotionEvent.ACTION_UP:
                // A release outside loads nothing. The bounds are inclusive, so a touch exactly on
                // the right or bottom edge still triggers the load.
                if (!((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight())))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click_edit_profile);
                    // The target is derived from the static profileUrl, which must be set before a
                    // release. Example: a profileUrl ending in /profile/7 loads the same address
                    // ending in /profile/7/edit.
                    GLiveMain.webView.loadUrl(GLiveMain.profileUrl + "/edit");
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click_edit_profile);
                } else
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.suiver_edit_profile);
                }
                return true;
        }
        return false;
    }
}
