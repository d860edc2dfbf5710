/*
 * Closes the video through the shared MyVideoView once the MediaPlayer reports that playback has
 * reached its end.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final MyVideoView view;

    VideoCompletionListener(MyVideoView videoView) {
        view = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        view.closeVideo();
    }
}
