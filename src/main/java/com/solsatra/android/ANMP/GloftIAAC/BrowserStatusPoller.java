/*
 * Background loop that, while InGameBrowser.isRunning is true, looks up a joystick input device
 * every 10 seconds, stores the result as the browser's gamepad, and posts a
 * BrowserVisibilityUpdater to the UI thread.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.InputDevice;

final class BrowserStatusPoller extends Thread
{
    final InGameBrowser browser;
    
    BrowserStatusPoller(final InGameBrowser browser)
    {
        super();
        this.browser = browser;
    }
    
    @Override
    public final void run()
    {
        while (InGameBrowser.isRunning)
        {
            this.browser.gamepad = this.browser.findInputDevice(InputDevice.SOURCE_JOYSTICK);
            this.browser.runOnUiThread(new BrowserVisibilityUpdater(this));
            try
            {
                Thread.sleep(10000L);
            }
            catch (Exception ex) {}
        }
    }
}
