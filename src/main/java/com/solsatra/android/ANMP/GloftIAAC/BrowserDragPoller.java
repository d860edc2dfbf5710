/*
 * Background loop that, while InGameBrowser.isRunning is true, samples the browser's two stick
 * axis pairs every 30 ms and posts a BrowserDragUpdater to the UI thread when any axis is
 * deflected enough.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class BrowserDragPoller extends Thread
{
    final InGameBrowser browser;
    
    BrowserDragPoller(final InGameBrowser browser)
    {
        super();
        this.browser = browser;
    }
    
    @Override
    public final void run()
    {
        while (InGameBrowser.isRunning)
        {
            // This is a dead zone: an axis at 0.29 is ignored, while one at -0.3 counts.
            if (Math.abs(this.browser.axisX) >= 0.3 || Math.abs(this.browser.axisY) >= 0.3 || Math.abs(this.browser.axisX2) >= 0.3 || Math.abs(this.browser.axisY2) >= 0.3) {
                this.browser.runOnUiThread(new BrowserDragUpdater(this));
            }
            try
            {
                Thread.sleep(30L);
            }
            catch (Exception ex) {}
        }
    }
}
