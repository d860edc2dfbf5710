/*
 * Tab handler for the messages tab. Down shows the hover image, and a release outside resets it to
 * the click image. A release inside resets the home, friends and games tabs, clears historyDepth,
 * loadCount and the web view history, loads the messages index page and removes the back button
 * and separator when shown.
 */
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

    public final boolean onTouch(View a_view, MotionEvent a_event)
    {
        float x = a_event.getX();
        float y = a_event.getY();
        switch (a_event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) a_view).setBackgroundResource(R.drawable.suiver);
                return true;
            case MotionEvent.ACTION_UP:
                // Moves are not handled, so a drag outside is only reflected on release, when this
                // branch resets the image.
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click);
                } else
                {
                    GLiveMain.homeTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.friendsTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.gamesTab.setBackgroundResource(R.drawable.click);

                    // The counters are zeroed before the load so the messages page becomes the new
                    // base of the back history.
                    GLiveMain.historyDepth = 0;
                    GLiveMain.loadCount = 0;
                    GLiveMain.webView.clearHistory();

                    GLiveMain.webView.loadUrl("http://webapp.example/glive/messages/index");

                    // Testing backShown keeps removeView from running twice once the button is
                    // already gone.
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
