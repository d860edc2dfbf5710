package com.solsatra.android.ANMP.GloftIAAC;

import android.net.Uri;

/**
 * Plays the ad server's video, or reports 0 when there is none; runs on the UI thread.
 */
final class AdVideoStarter implements Runnable
{
    final AdServerVideos videos;
    final String videoUrl;

    AdVideoStarter(AdServerVideos videos, String videoUrl)
    {
        this.videos = videos;
        this.videoUrl = videoUrl;
    }

    public final void run()
    {
        // Once a result has been reported, a late answer neither plays nor reports again.
        if (videos.reported)
        {
            return;
        }
        // A null URL here also covers a request that failed or threw.
        if (videoUrl == null || videoUrl.equals("") || videoUrl.equals("0"))
        {
            videos.report(0);
            return;
        }
        videos.videoView.setVideoURI(Uri.parse(videoUrl));
        videos.videoView.start();
    }
}
