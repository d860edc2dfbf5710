package com.solsatra.android.ANMP.GloftIAAC;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;

import java.net.URLEncoder;

/**
 * Asks the ad server for the video of the screen's action, off the UI thread; the answer is the
 * video's URL, or null, "" or "0" when there is no video for this action.
 */
final class AdVideoRequestTask implements Runnable
{
    final AdServerVideos videos;

    AdVideoRequestTask(AdServerVideos videos)
    {
        this.videos = videos;
    }

    public final void run()
    {
        String response = null;
        try
        {
            // The action is URL-encoded so a space or '&' in it cannot split the query. Any
            // failure here leaves response null.
            response = AdServer.getHttpResponse(AdServer.serverHost + "/ads/video.php?game=" + AdServer.gameCode + "&action=" + URLEncoder.encode(videos.action, "UTF-8") + "&hdidfv=" + Device.getHDIDFV());
        }
        catch (Exception e) {}
        // Always posted, even after a failure, so a missing answer still ends in report(0) on the
        // UI thread.
        videos.runOnUiThread(new AdVideoStarter(videos, response));
    }
}
