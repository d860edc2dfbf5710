/*
 * Back button handler that walks back through the page stack kept in static GLiveMain fields. A
 * release inside pops the previous URL, flags goingBack and loads it, then lowers historyDepth.
 * Once the depth falls below 2, the back button and its separator leave the header bar. Down and
 * moves only switch between the hover and click images.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class BackTouchListener implements View.OnTouchListener
{
    final GLiveMain main;

    BackTouchListener(GLiveMain a_main)
    {
        main = a_main;
    }

    /**
     * handled ends true for down, up and move, so those are consumed; any other action returns
     * false.
     */
    public final boolean onTouch(View a_view, MotionEvent a_event)
    {
        float x = a_event.getX();
        float y = a_event.getY();
        boolean handled = false;
        switch (a_event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                handled = true;
                ((ImageButton) a_view).setBackgroundResource(R.drawable.suiver_back_arrow);
                break;
            case MotionEvent.ACTION_UP:
                // A release outside leaves the image and history untouched but still consumes the
                // event.
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    handled = true;
                } else
                {
                    handled = true;
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click_back_arrow);
                    // An empty urlHistory skips the load and the depth change, but the depth check
                    // below still runs.
                    if (!GLiveMain.urlHistory.empty())
                    {
                        GLiveMain.currentUrl = GLiveMain.urlHistory.pop();
                        GLiveMain.goingBack = true;
                        GLiveMain.webView.loadUrl(GLiveMain.currentUrl);

                        // historySteps is popped together with urlHistory, so each URL entry needs
                        // a matching step entry. Example: a popped step of 2 with historyDepth 5
                        // gives k = 3 and a depth of 2, so the button stays; a step of 0 from
                        // depth 2 leaves 1 and hides it.
                        int k = GLiveMain.historySteps.pop().intValue() + 1;
                        GLiveMain.historyDepth = GLiveMain.historyDepth.intValue() - k;
                    }
                    // backShown and backHidden are both updated here, so the tab listeners that
                    // test backShown do not remove the views a second time.
                    if (GLiveMain.historyDepth.intValue() < 2)
                    {
                        GLiveMain.headerBar.removeView(GLiveMain.backButton);
                        GLiveMain.headerBar.removeView(GLiveMain.backSeparator);

                        GLiveMain.backShown = 0;
                        GLiveMain.backHidden = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((x < 0.0F) || (x > a_view.getWidth()) || (y < 0.0F) || (y > a_view.getHeight()))
                {
                    handled = true;
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.click_back_arrow);
                } else
                {
                    handled = true;
                    ((ImageButton) a_view).setBackgroundResource(R.drawable.suiver_back_arrow);
                }
                break;
        }
        return handled;
    }
}
