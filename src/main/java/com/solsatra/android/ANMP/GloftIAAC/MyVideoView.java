package com.solsatra.android.ANMP.GloftIAAC;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Plays the intro video muted and full screen; a tap, the end, an error or Back closes it.
 * Game gets the result for request 200 (introRequestCode) and tells the engine.
 */
public class MyVideoView extends Activity {
    public static boolean introRequested = false;
    static MyVideoView activity;
    static RelativeLayout videoLayout;
    static VideoView videoView;

    int orientation = 0;
    boolean isRunning = false;
    final Handler progressHandler = new VideoProgressHandler(this);
    private VideoOrientationListener orientationListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        videoLayout = new RelativeLayout(this);
        videoView = new VideoView(this);
        videoLayout.addView(videoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(videoLayout);

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnClickListener(new VideoClickListener(this));
        orientationListener = new VideoOrientationListener(this, this);

        videoView.setVideoPath(getIntent().getStringExtra("video_name"));
        // Must be true before playback can fire a listener, or closeVideo would ignore the first
        // close.
        isRunning = true;
        // Sized and started on the UI thread, after the layout is set.
        runOnUiThread(new VideoLayoutTask(this));
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumed so the default Back handling does not finish the activity with a cancelled
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeVideo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the video and returns to Game; a second call (tap and end together) does nothing.
     */
    void closeVideo() {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        // Stopped before finish so no orientation callback reaches the closing activity.
        orientationListener.disable();
        videoView.stopPlayback();
        // Game gets RESULT_OK whether the video ended, failed, was tapped or was skipped with
        // Back.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Progress check of VideoProgressHandler: 1 while the video plays, 0 once it reached its end (then closed).
     */
    static int checkProgress(final MyVideoView view) {
        final int duration = videoView.getDuration();
        // Duration is not positive until the media is known; without this check, position 0 >=
        // duration 0 would close at once.
        if (duration > 0 && videoView.getCurrentPosition() >= duration) {
            view.closeVideo();
            return 0;
        }
        return 1;
    }
}
