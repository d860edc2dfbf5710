/*
 * Creates the main OpenGL ES context for a GLView and tries to add one extra context that shares
 * its objects and is bound to a pbuffer surface. The pbuffer config is chosen by copying the main
 * config's color, depth and stencil sizes and requiring pbuffer support. Results go into the
 * view's eglContexts and eglSurfaces arrays. Slot 0 holds the main pair, which
 * WindowSurfaceFactory keeps current, and slot 1 holds the extra pair when it works.
 * destroyContext tears down both pairs and clears the view's EGL fields.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.opengl.GLSurfaceView.EGLContextFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class ExtraContextFactory implements EGLContextFactory
{
    final GLView view;

    ExtraContextFactory(GLView a_source)
    {
        view = a_source;
    }

    public final EGLContext createContext(EGL10 a_egl, EGLDisplay a_disp, EGLConfig a_cfg)
    {
        EGLContext context;
        GLView.checkEglError("Before eglCreateContext", a_egl);
        // Pairs GLView.eglContextClientVersion with 2; the same list is reused for the shared
        // extra context below.
        int[] contextAttribs = {GLView.eglContextClientVersion, 2, EGL10.EGL_NONE};
        context = a_egl.eglCreateContext(a_disp, a_cfg, EGL10.EGL_NO_CONTEXT, contextAttribs);
        // These are stored before the error check, so they are set even when creation fails.
        view.eglDisplay = a_disp;
        view.egl = a_egl;
        if (GLView.checkEglError("After eglCreateContext", a_egl) && context != null)
        {
            // Slot 0 takes whatever WindowSurfaceFactory last put in view.eglSurface; that factory
            // also rewrites slot 0 whenever the window surface changes.
            view.eglContexts = new EGLContext[2];
            view.eglSurfaces = new EGLSurface[2];
            view.eglContexts[0] = context;
            view.eglSurfaces[0] = view.eglSurface;
            int[] buf = new int[1];
            // Zero values are filled in from the main config; the surface type asks for a pbuffer.
            int[] configAttribs = {
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_RED_SIZE, 0,
                EGL10.EGL_GREEN_SIZE, 0,
                EGL10.EGL_BLUE_SIZE, 0,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE};
            // The loop stops at the first nonzero value, which is the EGL_SURFACE_TYPE slot,
            // because EGL_PBUFFER_BIT is nonzero; index ends at 15. The later scans use index - 2
            // and index - 3 relative to that, so adding or reordering attributes changes what they
            // test.
            int index = 1;
            while (configAttribs[index] == 0)
            {
                // A main-config attribute that is itself 0, such as an alpha size of 0, is stored
                // as 0 and skipped, because index has already advanced.
                a_egl.eglGetConfigAttrib(a_disp, a_cfg, configAttribs[index - 1], buf);
                configAttribs[index] = buf[0];
                index += 2;
            }
            EGLConfig[] allConfigs = null;
            // This first call passes a null array and a size of 0 only to get the number of
            // matching configs in buf[0].
            a_egl.eglChooseConfig(a_disp, configAttribs, allConfigs, 0, buf);
            int num = 0;
            EGLConfig extraConfig = null;
            // With no match, num stays 0, no extra context is tried, and the arrays are trimmed to
            // length 1 below.
            if (GLView.checkEglError("After count config for extra", a_egl) && buf[0] > 0)
            {
                allConfigs = new EGLConfig[buf[0]];
                a_egl.eglChooseConfig(a_disp, configAttribs, allConfigs, allConfigs.length, buf);
                // A second count that differs from the first is treated as fatal rather than
                // working with a partly filled array.
                if (GLView.checkEglError("After choose config for extra", a_egl) && buf[0] == allConfigs.length)
                {
                    for (int i1 = 0; i1 < allConfigs.length; i1++)
                    {
                        // Sizes must match exactly; the renderable type only has to share a bit.
                        boolean best = true;
                        // i2 visits value slots 1 to 11, the six sizes. Slot 13, the renderable
                        // type, is tested separately after an exact size match.
                        for (int i2 = 1; i2 < index - 2; i2 += 2)
                        {
                            a_egl.eglGetConfigAttrib(a_disp, allConfigs[i1], configAttribs[i2 - 1], buf);
                            if (buf[0] != configAttribs[i2])
                            {
                                best = false;
                                break;
                            }
                        }
                        if (best)
                        {
                            a_egl.eglGetConfigAttrib(a_disp, allConfigs[i1], configAttribs[index - 3], buf);
                            if ((buf[0] & configAttribs[index - 2]) != 0)
                            {
                                extraConfig = allConfigs[i1];
                                num = 1;
                                break;
                            }
                        }
                    }
                } else
                {
                    throw new RuntimeException("something is terribly wrong");
                }
            }
            // i advances only on success and num drops on failure, so each of the num attempts
            // either stores its pair or is discarded. Here num is at most 1, so only slot 1 can be
            // filled.
            for (int i = 0; i < num; )
            {
                boolean bad = true;
                EGLSurface surface = a_egl.eglCreatePbufferSurface(a_disp, extraConfig, GLView.surfaceAttribs);
                EGLContext extraContext = null;
                if (GLView.checkEglError("After eglCreatePbufferSurface for extra " + i, a_egl) && surface != null && surface != EGL10.EGL_NO_SURFACE)
                {
                    // Passing context as the share context lets the extra context use the main
                    // context's objects. It is created with the main a_cfg, not extraConfig.
                    extraContext = a_egl.eglCreateContext(a_disp, a_cfg, context, contextAttribs);
                    if (GLView.checkEglError("After eglCreateContext extra " + i, a_egl) && extraContext != null && extraContext != EGL10.EGL_NO_CONTEXT)
                    {
                        // Making the new pair current is the final test that it is usable; a
                        // failure here discards both objects.
                        boolean current = view.egl.eglMakeCurrent(view.eglDisplay, surface, surface, extraContext);
                        if (GLView.checkEglError("After try eglMakeCurrent for extra " + i, a_egl) && current)
                        {
                            bad = false;
                        }
                    }
                }
                if (bad)
                {
                    if (surface != null)
                    {
                        a_egl.eglDestroySurface(a_disp, surface);
                    }
                    if (extraContext != null)
                    {
                        a_egl.eglDestroyContext(a_disp, extraContext);
                    }
                    num--;
                } else
                {
                    // i is incremented first because slot 0 already holds the main pair.
                    i++;
                    view.eglContexts[i] = extraContext;
                    view.eglSurfaces[i] = surface;
                }
            }
            // Shrinks both arrays to the number of pairs that actually exist. Example: num 0 gives
            // length-1 arrays holding only the main context and window surface.
            if (num != view.eglContexts.length - 1)
            {
                EGLContext[] conts = new EGLContext[num + 1];
                EGLSurface[] surfs = new EGLSurface[num + 1];
                System.arraycopy(view.eglContexts, 0, conts, 0, num + 1);
                System.arraycopy(view.eglSurfaces, 0, surfs, 0, num + 1);
                view.eglContexts = conts;
                view.eglSurfaces = surfs;
            }
            // Unbinds whatever the extra attempt left current on this thread, so nothing is
            // current when the method returns.
            view.egl.eglMakeCurrent(view.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            return context;
        }
        // When creation fails, the arrays are left as they were and the context from
        // eglCreateContext is returned unchanged.
        return context;
    }

    /**
     * Destroys the extra pairs from slot 1 up, then the main context. The slot 0 surface is left
     * to WindowSurfaceFactory.destroySurface. This reads view.eglContexts.length, so it needs the
     * arrays set by a successful createContext.
     */
    public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
    {
        for (int i = 1; i < view.eglContexts.length; i++)
        {
            egl.eglDestroyContext(display, view.eglContexts[i]);
            egl.eglDestroySurface(display, view.eglSurfaces[i]);
        }
        egl.eglDestroyContext(display, context);
        view.eglContexts = null;
        view.eglSurfaces = null;
        view.eglDisplay = null;
        view.egl = null;
    }
}
