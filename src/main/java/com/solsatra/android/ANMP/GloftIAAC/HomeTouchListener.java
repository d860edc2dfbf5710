/*
 * Tab handler for the home tab. A release inside resets the three other tabs, clears the
 * navigation counters and web view history, loads GLiveMain.homeUrl, drops the back button if
 * shown and focuses the web view. A release outside only restores the click image, and moves are
 * not consumed.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class HomeTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    HomeTouchListener(GLiveMain a_main)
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
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click);
                } else
                {
                    // The home tab itself keeps the hover image from down, which marks it as the
                    // active tab against the three reset ones.
                    GLiveMain.messagesTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.friendsTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.gamesTab.setBackgroundResource(R.drawable.click);

                    GLiveMain.historyDepth = 0;
                    GLiveMain.loadCount = 0;
                    GLiveMain.webView.clearHistory();

                    // Unlike the other tabs, the target is the static homeUrl rather than a fixed
                    // address, so homeUrl must be set before a release.
                    GLiveMain.webView.loadUrl(GLiveMain.homeUrl);

                    if (GLiveMain.backShown == 1)
                    {
                        GLiveMain.headerBar.removeView(GLiveMain.backButton);
                        GLiveMain.headerBar.removeView(GLiveMain.backSeparator);

                        GLiveMain.backShown = 0;
                    }
                    // Unlike the friends, games and messages tabs, this one also moves focus to
                    // the web view after the load.
                    GLiveMain.webView.requestFocus();
                }
                return true;
        }
        return false;
    }
}
