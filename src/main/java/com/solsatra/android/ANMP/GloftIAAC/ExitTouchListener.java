/*
 * Exit button handler. Down and moves switch between the pressed and released images depending on
 * whether the finger is inside the view. A release inside clears the GLiveMain running flag,
 * finishes the activity and strips the hub views from the root layout.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ExitTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    ExitTouchListener(GLiveMain a_main)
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
                ((ImageButton) a_view).setBackgroundResource(R.drawable.off_exit_arrow);
                return true;
            case MotionEvent.ACTION_UP:
                if (!((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight())))
                {
                    GLiveMain.running = false;

                    // finish() only asks the activity to close and returns, so the image update
                    // and view removals below still run in this call.
                    main.finish();

                    ((ImageButton) a_view).setBackgroundResource(R.drawable.on_exit_arrow);

                    // Removes the three views that ShowMenuClickListener adds back, plus
                    // statusView, leaving the root layout without the hub screen.
                    GLiveMain.rootLayout.removeView(GLiveMain.tabBar);
                    GLiveMain.rootLayout.removeView(GLiveMain.headerBar);
                    GLiveMain.rootLayout.removeView(GLiveMain.statusView);
                    GLiveMain.rootLayout.removeView(GLiveMain.webView);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.on_exit_arrow);
                } else
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.off_exit_arrow);
                }
                return true;
        }
        return false;
    }
}
