package com.solsatra.android.ANMP.GloftIAAC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes and destroys the EGL context on the GL thread of GLSurfaceView.
 */
public interface ContextFactory
{
    EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

    void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
}
