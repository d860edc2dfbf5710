/*
 * Moves the browser's cursor view on the UI thread by the combined stick deflection, then clamps
 * it so at most half of the cursor leaves any screen edge. It does nothing without a cursor view.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class BrowserDragUpdater implements Runnable
{
    final BrowserDragPoller poller;
    
    BrowserDragUpdater(final BrowserDragPoller poller)
    {
        super();
        this.poller = poller;
    }
    
    @Override
    public final void run()
    {
        if (this.poller.browser.cursorView != null)
        {
            // Both sticks add together, so either one can drag the cursor, and pushing both
            // doubles the speed.
            final float accelX = this.poller.browser.axisX + this.poller.browser.axisX2;
            final float accelY = this.poller.browser.axisY + this.poller.browser.axisY2;
            // Each axis unit is 10 pixels per poll, so 0.5 on axisX moves the cursor 5 pixels
            // every 30 ms tick.
            float x = this.poller.browser.cursorView.getX() + accelX * 10.0f;
            float y = this.poller.browser.cursorView.getY() + accelY * 10.0f;
            this.poller.browser.cursorView.setX(x);
            this.poller.browser.cursorView.setY(y);
            // Keep the cursor within the screen, allowing half of it outside
            if (x > this.poller.browser.screenWidth - this.poller.browser.cursorView.getWidth() / 2)
            {
                this.poller.browser.cursorView.setX(this.poller.browser.screenWidth - this.poller.browser.cursorView.getWidth() / 2);
            }
            if (x < 0 - this.poller.browser.cursorView.getWidth() / 2)
            {
                this.poller.browser.cursorView.setX(0 - this.poller.browser.cursorView.getWidth() / 2);
            }
            if (y > this.poller.browser.screenHeight - this.poller.browser.cursorView.getHeight() / 2)
            {
                this.poller.browser.cursorView.setY(this.poller.browser.screenHeight - this.poller.browser.cursorView.getHeight() / 2);
            }
            if (y < 0 - this.poller.browser.cursorView.getHeight() / 2)
            {
                this.poller.browser.cursorView.setY(0 - this.poller.browser.cursorView.getHeight() / 2);
            }
        }
    }
}
