package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Intent;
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

    public final boolean onTouch(View v, MotionEvent arg1)
    {
        float x = arg1.getX();
        float y = arg1.getY();
        switch (arg1.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).setBackgroundResource(R.drawable.off_exit_arrow);
                return true;
            // running is cleared before finish so other code sees the exit at once; finish only
            // schedules teardown, so the lines after it still run.
            case MotionEvent.ACTION_UP:
                if (!((x < 0.0F) || (x > v.getWidth()) || (y < 0.0F) || (y > v.getHeight())))
                {
                    GLiveMain.running = false;

                    Intent intent = new Intent(main, Game.class);
                    main.finish();

                    ((ImageButton) v).setBackgroundResource(R.drawable.on_exit_arrow);

                    // These views are held in static fields, so they are detached from the static
                    // rootLayout explicitly rather than left attached.
                    GLiveMain.rootLayout.removeView(GLiveMain.tabBar);
                    GLiveMain.rootLayout.removeView(GLiveMain.headerBar);
                    GLiveMain.rootLayout.removeView(GLiveMain.statusView);
                    GLiveMain.rootLayout.removeView(GLiveMain.webView);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > v.getWidth()) || (y < 0.0F) || (y > v.getHeight()))
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.on_exit_arrow);
                } else
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.off_exit_arrow);
                }
                return true;
        }
        return false;
    }
}
