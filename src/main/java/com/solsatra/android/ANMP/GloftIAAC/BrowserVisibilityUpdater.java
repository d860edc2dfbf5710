package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;

/**
 * Shows the indicator when a gamepad is connected and hides it with GONE otherwise; it does
 * nothing without an indicator.
 */
final class BrowserVisibilityUpdater implements Runnable
{
    final BrowserStatusPoller poller;
    
    BrowserVisibilityUpdater(final BrowserStatusPoller poller)
    {
        super();
        this.poller = poller;
    }
    
    @Override
    public final void run()
    {
        if (this.poller.browser.gamepad != null)
        {
            if (this.poller.browser.indicatorView != null)
            {
                try
                {
                    this.poller.browser.indicatorView.setVisibility(View.VISIBLE);
                }
                catch (Exception ex) {}
            }
        }
        else if (this.poller.browser.indicatorView != null)
        {
            try
            {
                this.poller.browser.indicatorView.setVisibility(View.GONE);
            }
            catch (Exception ex) {}
        }
    }
}
