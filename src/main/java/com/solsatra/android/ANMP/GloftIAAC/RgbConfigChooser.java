/*
 * Picks an EGL config for the owning view. chooseConfig builds an attribute list with configSpec,
 * asks EGL first for the number of matches and then for the configs themselves, and scans them in
 * the order EGL returns. Each attribute is read back through findConfigAttrib, and an
 * IllegalArgumentException is thrown when the list is empty or no config passes.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.opengl.GLSurfaceView.EGLConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the first config with exactly the requested red, green, blue and alpha sizes and at
 * least the requested depth and stencil sizes. An ES 2 view also asks for the ES 2 renderable bit.
 */
class RgbConfigChooser implements EGLConfigChooser
{
    final GLSurfaceView owner;
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;
    /**
     * One-element buffer reused by every findConfigAttrib call.
     */
    private int[] value = new int[1];

    public RgbConfigChooser(GLSurfaceView view, int r, int g, int b, int a, int depth, int stencil)
    {
        owner = view;
        redSize = r;
        greenSize = g;
        blueSize = b;
        alphaSize = a;
        depthSize = depth;
        stencilSize = stencil;
    }

    private int[] configSpec()
    {
        // The list ends with three EGL_NONE slots. Indices 12 and 13 can be overwritten by a
        // renderable-type pair while index 14 still ends the list.
        int[] spec = { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize,
                EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
                EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize,
                EGL10.EGL_NONE, EGL10.EGL_NONE, EGL10.EGL_NONE };
        if (owner != null && owner.clientVersion == 2) {
            spec[12] = EGL10.EGL_RENDERABLE_TYPE;
            spec[13] = GLView.glesRenderableBit;
        }
        return spec;
    }

    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute)
    {
        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        // A failed query gives 0, so that config fails the equality tests unless the requested
        // size is 0.
        return 0;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
    {
        int[] spec = configSpec();
        int[] num = new int[1];
        // The first call passes a null array and only counts the matches.
        if (!egl.eglChooseConfig(display, spec, null, 0, num) || num[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[num[0]];
        // EGL matches colour sizes as minimums, so asking for 5/6/5/0 can return 8/8/8/8 configs;
        // the loop below skips those and keeps only exact colour sizes.
        egl.eglChooseConfig(display, spec, configs, num[0], num);
        for (EGLConfig config : configs) {
            int d = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
            int s = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
            if (d >= depthSize && s >= stencilSize
                    && findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE) == redSize
                    && findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
                    && findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize
                    && findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
                return config;
            }
        }
        throw new IllegalArgumentException("No config chosen");
    }
}
