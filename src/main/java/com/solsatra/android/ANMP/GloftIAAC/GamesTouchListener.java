/*
 * Tab handler for the games tab, with the same structure as the other tab listeners. Down shows
 * the hover image, and a release outside restores the click image. A release inside resets the
 * home, messages and friends tabs, zeroes historyDepth and loadCount, clears the web view history,
 * loads the games page and takes down the back button if shown.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class GamesTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    GamesTouchListener(GLiveMain a_main)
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
                // Only down and up are handled; a move returns false and leaves the image as down
                // set it.
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click);
                } else
                {

                    GLiveMain.homeTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.messagesTab.setBackgroundResource(R.drawable.click);
                    GLiveMain.friendsTab.setBackgroundResource(R.drawable.click);

                    // Depth 0 marks the games page as the new root, so BackTouchListener hides its
                    // button once the depth falls below 2.
                    GLiveMain.historyDepth = 0;
                    GLiveMain.loadCount = 0;
                    GLiveMain.webView.clearHistory();

                    GLiveMain.webView.loadUrl("http://webapp.example/glive/games");

                    // The removal is skipped when backShown is 0, so the header bar is never asked
                    // to drop views it no longer holds.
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
