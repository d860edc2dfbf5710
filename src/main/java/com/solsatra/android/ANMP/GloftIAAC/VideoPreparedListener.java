/*
 * Mutes the player once prepared by setting left and right volume to 0, so the video plays
 * silently.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyVideoView view;

    VideoPreparedListener(MyVideoView videoView) {
        view = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
