/*
 * Creates and destroys the GLView's window surface and records it in view.eglSurface. When
 * ExtraContextFactory has built the eglSurfaces array, the surface is also mirrored into slot 0,
 * so the main context's entry always tracks the current window.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class WindowSurfaceFactory implements EGLWindowSurfaceFactory
{
    final GLView view;

    WindowSurfaceFactory(GLView a_source)
    {
        view = a_source;
    }

    public final EGLSurface createWindowSurface(EGL10 a_egl, EGLDisplay a_disp, EGLConfig a_cfg, Object a_nativeWindow)
    {
        EGLSurface surface = a_egl.eglCreateWindowSurface(a_disp, a_cfg, a_nativeWindow, null);
        view.eglSurface = surface;
        // eglSurfaces is null before a successful createContext and after destroyContext, hence
        // the check.
        if (view.eglSurfaces != null)
        {
            view.eglSurfaces[0] = surface;
        }
        return surface;
    }

    public final void destroySurface(EGL10 a_egl, EGLDisplay a_disp, EGLSurface a_surf)
    {
        a_egl.eglDestroySurface(a_disp, a_surf);
        // Clearing slot 0 here means ExtraContextFactory.destroyContext only has to destroy the
        // extra surfaces from slot 1 up.
        view.eglSurface = null;
        if (view.eglSurfaces != null)
        {
            view.eglSurfaces[0] = null;
        }
    }
}
