package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class MessagesTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    MessagesTouchListener(GLiveMain a_main)
    {
        main = a_main;
    }

    /**
     * Same tab logic as home, fixed to the messages page and without requesting focus afterwards.
     */
    public final boolean onTouch(View v, MotionEvent arg1)
    {
        float x = arg1.getX();
        float y = arg1.getY();
        switch (arg1.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).setBackgroundResource(R.drawable.suiver);
                return true;
            case MotionEvent.ACTION_UP:
                // A release outside resets only this tab; the other tabs and the history are left
                // alone.
                if ((x < 0.0F) || (x > v.getWidth()) || (y < 0.0F) || (y > v.getHeight()))
                {
                    ((ImageButton) v).setBackgroundResource(R.drawable.click);
                } else
                {
                    GLiveMain.homeTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.friendsTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.gamesTab.setBackgroundResource(R.drawable.click);

                    // History is cleared so that back navigation starts from this tab's page.
                    GLiveMain.historyDepth = 0;
                    GLiveMain.loadCount = 0;
                    GLiveMain.webView.clearHistory();

                    GLiveMain.webView.loadUrl("http://webapp.example/glive/messages/index");

                    if (GLiveMain.backShown == 1)
                    {
                        GLiveMain.headerBar.removeView(GLiveMain.backButton);
                        GLiveMain.headerBar.removeView(GLiveMain.backSeparator);

                        GLiveMain.backShown = 0;
                    }
                }
                return true;
        }
        return false;
    }
}
