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

    /**
     * Bounds are inclusive, so x equal to the width still counts as inside. Returning true on down
     * is what makes later move and up events arrive.
     */
    public final boolean onTouch(View v, MotionEvent arg1)
    {
        float x = arg1.getX();
        float y = arg1.getY();
        switch (arg1.getAction())
        {
            // off_add_friends is the pressed look here; on_add_friends returns on release or when
            // the finger drags outside.
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).setBackgroundResource(R.drawable.off_add_friends);
                return true;
            case MotionEvent.ACTION_UP:
                // A release outside cancels: nothing loads and the background stays as the last
                // move left it.
                if (!((x < 0.0F) || (x > v.getWidth()) || (y < 0.0F) || (y > v.getHeight())))
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.on_add_friends);
                    GLiveMain.webView.loadUrl("http://webapp.example/glive/friends/add-friends/");
                    GLiveMain.webView.requestFocus();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > v.getWidth()) || (y < 0.0F) || (y > v.getHeight()))
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.on_add_friends);
                } else
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.off_add_friends);
                }
                return true;
        }
        return false;
    }
}
