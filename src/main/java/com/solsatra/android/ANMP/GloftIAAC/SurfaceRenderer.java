package com.solsatra.android.ANMP.GloftIAAC;

import javax.microedition.khronos.opengles.GL10;

/**
 * Lifecycle hooks for a renderer; resize receives the GL object and the new dimensions.
 */
public interface SurfaceRenderer
{
    void pause ();

    void resume ();

    void resize (GL10 a_gl, int a_width, int a_height);
}
