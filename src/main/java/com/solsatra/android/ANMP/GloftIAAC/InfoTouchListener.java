/*
 * Press-state handler for the info button. Down shows the off image, and moves switch between the
 * off and on images by whether the finger is inside the view. A release inside restores the on
 * image and loads the info page in the shared web view.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class InfoTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    InfoTouchListener(GLiveMain a_main)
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
                ((ImageButton) a_view).setBackgroundResource(R.drawable.off_info);
                return true;
            case MotionEvent.ACTION_UP:
                // A release outside loads nothing. The image stays as the last move left it, which
                // is the on image once the finger has moved out.
                if (!((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight())))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.on_info);
                    GLiveMain.webView.loadUrl("http://webapp.example/glive/info/");
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.on_info);
                } else
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.off_info);
                }
                return true;
        }
        return false;
    }
}
