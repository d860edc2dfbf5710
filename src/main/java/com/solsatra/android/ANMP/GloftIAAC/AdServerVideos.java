/*
 * Full-screen black activity with a centred VideoView. onCreate starts AdVideoRequestTask on a
 * thread to fetch the video for the action extra. Completion, a player error or back each end in
 * report, which passes the outcome to the engine once and finishes.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Plays the ad video that the ad server gives for the intent extra "action", tells the engine
 * whether it was watched (1 completed, 0 error, no video or back) and closes.
 */
public class AdServerVideos extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
    VideoView videoView;
    String action;
    // Only the first outcome is reported.
    boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        action = getIntent().getStringExtra("action");
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(0xFF000000);
        videoView = new VideoView(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(videoView, params);
        setContentView(layout);
        // The ad server request runs off the UI thread and is handed this activity.
        new Thread(new AdVideoRequestTask(this)).start();
    }

    void report(int watched)
    {
        // Guards against a second report, such as an error after back already reported 0, so the
        // engine hears one outcome and finish runs once.
        if (!reported)
        {
            reported = true;
            Game.nativeSetWatchedVideo(watched);
            finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        report(1);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        report(0);
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Stops the player before reporting. super.onBackPressed is not called; finish comes from
        // report.
        videoView.stopPlayback();
        report(0);
    }
}
