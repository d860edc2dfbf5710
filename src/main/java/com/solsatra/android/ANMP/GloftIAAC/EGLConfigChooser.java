package com.solsatra.android.ANMP.GloftIAAC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config the GL thread of GLSurfaceView creates its context and surface with.
 */
public interface EGLConfigChooser
{
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
