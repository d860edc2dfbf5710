/*
 * Closes the video as soon as the user taps the view this listener is attached to.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    final MyVideoView view;

    VideoClickListener(MyVideoView videoView) {
        view = videoView;
    }

    @Override
    public final void onClick(View v) {
        view.closeVideo();
    }
}
