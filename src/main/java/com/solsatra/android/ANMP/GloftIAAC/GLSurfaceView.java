package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.view.SurfaceHolder;

/**
 * The game's GL surface view: the framework's GLSurfaceView, whose GL thread does the work, with
 * the lifecycle calls named pause/resume. surfaceReady follows the surface callbacks.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
    public static boolean surfaceReady = false;

    /**
     * Mirrors the last value passed to setEGLContextClientVersion, or 1 when it was never set.
     */
    int clientVersion = 1;

    public GLSurfaceView(Context context)
    {
        super(context);
    }

    @Override
    public void setEGLContextClientVersion(int version)
    {
        super.setEGLContextClientVersion(version);
        clientVersion = version;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        super.surfaceCreated(holder);
        // Set only after the framework has taken the new surface.
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Cleared before the framework tears the surface down, so a true value never outlives the
        // surface.
        surfaceReady = false;
        super.surfaceDestroyed(holder);
    }

    public void pause()
    {
        super.onPause();
    }

    public void resume()
    {
        super.onResume();
    }

    // Virtual, so a subclass's pause/resume runs as well.
    public void pauseRendering()
    {
        pause();
    }

    public void resumeRendering()
    {
        resume();
    }
}
