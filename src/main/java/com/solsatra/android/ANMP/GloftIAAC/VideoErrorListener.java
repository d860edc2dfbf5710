/*
 * Closes the video on any playback error; returning true marks the error handled, so the
 * MediaPlayer does not also call its completion listener.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final MyVideoView view;

    VideoErrorListener(MyVideoView videoView) {
        view = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        view.closeVideo();
        return true;
    }
}
