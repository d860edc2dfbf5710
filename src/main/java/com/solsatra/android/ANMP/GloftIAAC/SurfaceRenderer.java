package com.solsatra.android.ANMP.GloftIAAC;

import javax.microedition.khronos.opengles.GL10;

/**
 * Lifecycle hooks for a renderer; onSurfaceChanged receives the GL object and the new dimensions.
 */
public interface SurfaceRenderer
{
    void onSurfaceCreated ();

    void onDrawFrame ();

    void onSurfaceChanged (GL10 a_gl, int a_width, int a_height);
}
