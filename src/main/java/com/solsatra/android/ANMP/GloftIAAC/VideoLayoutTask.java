/*
 * Sizes the shared video container and video view to the game's full screen size, then starts
 * playback and sends the first message that begins progress polling. It works on the static
 * videoLayout and videoView fields, so those must be set before it runs.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class VideoLayoutTask implements Runnable {
    final MyVideoView view;

    VideoLayoutTask(MyVideoView videoView) {
        view = videoView;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams layoutParams = MyVideoView.videoLayout.getLayoutParams();
        layoutParams.width = Game.instance.getScreenWidth();
        layoutParams.height = Game.instance.getScreenHeight();
        MyVideoView.videoLayout.setLayoutParams(layoutParams);
        MyVideoView.videoLayout.requestLayout();
        // The cast needs videoView to sit in a RelativeLayout; any other parent's params would
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) MyVideoView.videoView.getLayoutParams();
        layoutParams2.width = Game.instance.getScreenWidth();
        layoutParams2.height = Game.instance.getScreenHeight();
        // Together the rules pin the video to all four edges.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        MyVideoView.videoView.setLayoutParams(layoutParams2);
        MyVideoView.videoView.requestLayout();
        try {
            // Pauses 200 ms after the layout requests before starting; an interrupt is swallowed
            // and playback starts anyway.
            Thread.sleep(200);
        } catch (Exception e) {
        }
        MyVideoView.videoView.start();
        view.progressHandler.sendEmptyMessage(0);
        MyVideoView.videoView.invalidate();
    }
}
