package com.solsatra.android.ANMP.GloftIAAC;

import android.os.Handler;
import android.os.Message;

/**
 * Polls every 100 ms while the video is running and checkProgress returns 1. The first message comes
 * from VideoLayoutTask.
 */
final class VideoProgressHandler extends Handler {
    final MyVideoView view;

    VideoProgressHandler(MyVideoView videoView) {
        view = videoView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (view.isRunning) {
            if (MyVideoView.checkProgress(view) == 1) {
                // Reschedules itself. The loop stops once either condition fails.
                view.progressHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    }
}
