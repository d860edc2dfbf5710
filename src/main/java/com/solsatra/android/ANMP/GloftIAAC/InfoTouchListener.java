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

    /**
     * Same press pattern as the other header buttons; any other action returns false and is left
     * to the view.
     */
    public final boolean onTouch(View v, MotionEvent arg1)
    {
        float x = arg1.getX();
        float y = arg1.getY();
        switch (arg1.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).setBackgroundResource(R.drawable.off_info);
                return true;
            // Only a release inside restores on_info and loads the page; unlike add friends, focus
            // is not moved to the web view.
            case MotionEvent.ACTION_UP:
                if (!((x < 0.0F) || (x > v.getWidth()) || (y < 0.0F) || (y > v.getHeight())))
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.on_info);
                    GLiveMain.webView.loadUrl("http://webapp.example/glive/info/");
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > v.getWidth()) || (y < 0.0F) || (y > v.getHeight()))
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.on_info);
                } else
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.off_info);
                }
                return true;
        }
        return false;
    }
}
