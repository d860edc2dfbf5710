/*
 * Tab handler for the friends tab. Down shows the hover image, and a release outside resets the
 * tab to the click image. A release inside resets the other three tabs, zeroes the navigation
 * counters, loads the friends page and removes the back button if it is showing.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class FriendsTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    FriendsTouchListener(GLiveMain a_main)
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
                // There is no move case, so moves return false and the image does not follow the
                // finger out of the view.
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click);
                } else
                {
                    // The touched tab keeps the image set on down, while the other three are set
                    // back to the click image.
                    GLiveMain.homeTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.messagesTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.gamesTab.setBackgroundResource(R.drawable.click);

                    // Counters and web view history are cleared before the load; HubWebViewClient
                    // clears the history again once the new page is loaded, so it is the first entry.
                    GLiveMain.historyDepth = 0;
                    GLiveMain.loadCount = 0;
                    GLiveMain.webView.clearHistory();

                    GLiveMain.webView.loadUrl("http://webapp.example/glive/friends");

                    // backShown guards removeView so it runs only while the button is attached.
                    // Unlike BackTouchListener, this leaves backHidden unchanged.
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
