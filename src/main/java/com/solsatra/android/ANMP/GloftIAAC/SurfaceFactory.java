package com.solsatra.android.ANMP.GloftIAAC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Makes and destroys the window surface on the GL thread of GLSurfaceView.
 */
public interface SurfaceFactory
{
    EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

    void destroyWindowSurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
}
