/*
 * Press-state handler for the image button that opens the add-friends page in the shared GLiveMain
 * web view. Down shows the off image. Moves switch between the off and on images depending on
 * whether the finger is still inside the view. A release inside restores the on image, loads the
 * page and gives the web view focus.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class AddFriendsTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    AddFriendsTouchListener(GLiveMain a_main)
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
                ((ImageButton) a_view).setBackgroundResource(R.drawable.off_add_friends);
                return true;
            case MotionEvent.ACTION_UP:
                // A release outside does nothing, so the press is cancelled and the image stays as
                // the last move set it. The bounds are inclusive, so x equal to the view width
                // still counts as inside.
                if (!((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight())))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.on_add_friends);
                    GLiveMain.webView.loadUrl("http://webapp.example/glive/friends/add-friends/");
                    GLiveMain.webView.requestFocus();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.on_add_friends);
                } else
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.off_add_friends);
                }
                return true;
        }
        return false;
    }
}
