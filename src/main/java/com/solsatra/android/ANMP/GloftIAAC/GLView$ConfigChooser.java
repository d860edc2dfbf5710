package com.solsatra.android.ANMP.GloftIAAC;

import android.opengl.GLSurfaceView.EGLConfigChooser;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class GLView$ConfigChooser implements EGLConfigChooser {
    private static int[] nonlinearConfigSpec = { EGL10.EGL_RED_SIZE, 5,
            EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_ALPHA_SIZE, 0,
            EGL10.EGL_RENDERABLE_TYPE, GLView.glesRenderableBit,
            GLView.attribTertiary, 0, EGL10.EGL_NONE };

    private static int[] defaultConfigSpec = { EGL10.EGL_RED_SIZE, 5,
            EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_ALPHA_SIZE, 0,
            EGL10.EGL_RENDERABLE_TYPE, GLView.glesRenderableBit, EGL10.EGL_NONE };
    private static final int[] s_configAttribs2 = {
            EGL10.EGL_BUFFER_SIZE,
            EGL10.EGL_ALPHA_SIZE,
            EGL10.EGL_BLUE_SIZE,
            EGL10.EGL_GREEN_SIZE,
            EGL10.EGL_RED_SIZE,
            EGL10.EGL_DEPTH_SIZE,
            EGL10.EGL_STENCIL_SIZE,
            EGL10.EGL_CONFIG_CAVEAT,
            EGL10.EGL_CONFIG_ID,
            EGL10.EGL_LEVEL,
            EGL10.EGL_MAX_PBUFFER_HEIGHT,
            EGL10.EGL_MAX_PBUFFER_PIXELS,
            EGL10.EGL_MAX_PBUFFER_WIDTH,
            EGL10.EGL_NATIVE_RENDERABLE,
            EGL10.EGL_NATIVE_VISUAL_ID,
            EGL10.EGL_NATIVE_VISUAL_TYPE,
            0x3030, // EGL_PRESERVED_RESOURCES
            EGL10.EGL_SAMPLES,
            EGL10.EGL_SAMPLE_BUFFERS,
            EGL10.EGL_SURFACE_TYPE,
            EGL10.EGL_TRANSPARENT_TYPE,
            EGL10.EGL_TRANSPARENT_RED_VALUE,
            EGL10.EGL_TRANSPARENT_GREEN_VALUE,
            EGL10.EGL_TRANSPARENT_BLUE_VALUE,
            0x3039, // EGL_BIND_TO_TEXTURE_RGB
            0x303A, // EGL_BIND_TO_TEXTURE_RGBA
            0x303B, // EGL_MIN_SWAP_INTERVAL
            0x303C, // EGL_MAX_SWAP_INTERVAL
            EGL10.EGL_LUMINANCE_SIZE,
            EGL10.EGL_ALPHA_MASK_SIZE,
            EGL10.EGL_COLOR_BUFFER_TYPE,
            EGL10.EGL_RENDERABLE_TYPE,
            0x3042, // EGL_CONFORMANT
            GLView.attribPrimary,
            GLView.attribSecondary,
    };

    
    private static final String[] s_configAttribs2Str = {
            "EGL_BUFFER_SIZE",
            "EGL_ALPHA_SIZE",
            "EGL_BLUE_SIZE",
            "EGL_GREEN_SIZE",
            "EGL_RED_SIZE",
            "EGL_DEPTH_SIZE",
            "EGL_STENCIL_SIZE",
            "EGL_CONFIG_CAVEAT",
            "EGL_CONFIG_ID",
            "EGL_LEVEL",
            "EGL_MAX_PBUFFER_HEIGHT",
            "EGL_MAX_PBUFFER_PIXELS",
            "EGL_MAX_PBUFFER_WIDTH",
            "EGL_NATIVE_RENDERABLE",
            "EGL_NATIVE_VISUAL_ID",
            "EGL_NATIVE_VISUAL_TYPE",
            "EGL_PRESERVED_RESOURCES",
            "EGL_SAMPLES",
            "EGL_SAMPLE_BUFFERS",
            "EGL_SURFACE_TYPE",
            "EGL_TRANSPARENT_TYPE",
            "EGL_TRANSPARENT_RED_VALUE",
            "EGL_TRANSPARENT_GREEN_VALUE",
            "EGL_TRANSPARENT_BLUE_VALUE",
            "EGL_BIND_TO_TEXTURE_RGB",
            "EGL_BIND_TO_TEXTURE_RGBA",
            "EGL_MIN_SWAP_INTERVAL",
            "EGL_MAX_SWAP_INTERVAL",
            "EGL_LUMINANCE_SIZE",
            "EGL_ALPHA_MASK_SIZE",
            "EGL_COLOR_BUFFER_TYPE",
            "EGL_RENDERABLE_TYPE",
            "EGL_CONFORMANT",
            "EGL_COVERAGE_BUFFERS_NV",
            "EGL_COVERAGE_SAMPLES_NV",
    };
    

    public GLView$ConfigChooser(int r, int g, int b, int a, int depth, int stencil, int targetPixels) {
        redSize = r;
        greenSize = g;
        blueSize = b;
        alphaSize = a;
        depthSize = 24;
        stencilSize = 0;
        this.targetPixels = targetPixels;
    }

    // Subclasses can adjust these values:
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;
    protected int targetPixels;
    private int[] mValue = new int[1];

    private int findConfigAttrib(EGL10 egl, EGLDisplay display,
            EGLConfig config, int attribute, int defaultValue) {

        if (egl
            .eglGetConfigAttrib(display, config, attribute, mValue)) {
            return mValue[0];
        }
        return 0;
    }

    private EGLConfig selectBestConfig(EGL10 egl, EGLDisplay display,
            EGLConfig[] configs) {
        EGLConfig[] depthConfigs = new EGLConfig[configs.length];
        EGLConfig[] colorConfigs = new EGLConfig[configs.length];
        EGLConfig[] stencilConfigs = new EGLConfig[configs.length];
        int[] ncd = new int[1];
        int[] ncc = new int[1];
        int[] ncs = new int[1];
        int maxDepth = -1;
        int maxStencil = -1;

        int n = 0;
        while (n == 0) {
            for (EGLConfig config : configs) {
                int d = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                if (d >= depthSize) {
                    depthConfigs[ncd[0]++] = config; 
                } else if (d > maxDepth) {
                    maxDepth = d;
                }
            }
            if (ncd[0] <= 0) {
                // Retry with the largest depth size found
                depthSize = maxDepth;
                continue;
            }
            
            for (int i = 0; i < ncd[0]; i++) {
                EGLConfig config = depthConfigs[i]; 
                int r = findConfigAttrib(egl, display,
                        config, EGL10.EGL_RED_SIZE, 0);
                int g = findConfigAttrib(egl, display,
                        config, EGL10.EGL_GREEN_SIZE, 0);
                int b = findConfigAttrib(egl, display,
                        config, EGL10.EGL_BLUE_SIZE, 0);
                int a = findConfigAttrib(egl, display,
                        config, EGL10.EGL_ALPHA_SIZE, 0);
                if (r == redSize && g == greenSize && b == blueSize && a == alphaSize) {
                    colorConfigs[ncc[0]++] = config; 
                }
            }
            if (ncc[0] <= 0 && redSize == 5 && greenSize == 6 && blueSize == 5 && alphaSize == 0) {
                // RGB565 without alpha matched nothing either: the depth matches are kept, whatever
                // their colour sizes.
                System.arraycopy(depthConfigs, 0, colorConfigs, 0, ncd[0]);
                ncc[0] = ncd[0];
            }
            if (ncc[0] <= 0) {
                // Fall back to RGB565 without alpha
                redSize = 5;
                greenSize = 6;
                blueSize = 5;
                alphaSize = 0;
                ncd[0] = ncc[0] = 0;
                continue;
            }
            
            for (int i = 0; i < ncc[0]; i++) {
                EGLConfig config = colorConfigs[i];
                int stencil = findConfigAttrib(egl, display,
                        config, EGL10.EGL_STENCIL_SIZE, 0);
                if (stencil >= stencilSize) {
                    stencilConfigs[ncs[0]++] = config; 
                } else if (stencil > maxStencil) {
                    maxStencil = stencil;
                }
            }
            if (ncs[0] <= 0) {
                // Retry with the largest stencil size found
                stencilSize = maxStencil;
                ncd[0] = ncc[0] = 0; ncs[0] = 0;
                continue;
            }

            n = 1;
        }

        // Now select the best, with the amount of samples we want
        if (n != 0)
        {
            EGLConfig match = stencilConfigs[0];
            
            int bestQ = Integer.MAX_VALUE;
            for (int c = 0; c < ncs[0]; c++)
            {
                EGLConfig config = stencilConfigs[c];
                int primary = findConfigAttrib(egl, display, config, GLView.attribPrimary, 0);
                int secondary = findConfigAttrib(egl, display, config, GLView.attribSecondary, 0);
                
                int product = primary * secondary;
                if (targetPixels == product) {
                    bestQ = 0;
                    match = config;
                    break; 
                } else if (product > 0 && Math.abs(product - targetPixels) < bestQ) {
                    bestQ = Math.abs(product - targetPixels);
                    match = config;
                }
            }
            
            if (bestQ == Integer.MAX_VALUE) {
                // No coverage sampling match: compare sample buffers * samples instead
                bestQ = Integer.MAX_VALUE;

                for (int c = 0; c < ncs[0]; ++c)
                {
                    EGLConfig config = stencilConfigs[c];
                    int sampleBuffers = findConfigAttrib(egl, display, config, EGL10.EGL_SAMPLE_BUFFERS, 0);
                    int samples = findConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES, 0);
                    
                    int product = sampleBuffers * samples;
                    if (targetPixels == product) {
                        match = config;
                        break; 
                    } else if (product > 0 && Math.abs(product - targetPixels) < bestQ) {
                        bestQ = Math.abs(product - targetPixels);
                        match = config;
                    }
                    
                }
            }

            return match;
        }

        return null;
    }
    
    private void printConfigs(EGL10 egl, EGLDisplay display, EGLConfig[] configs){
        for (EGLConfig config : configs) {
            printConfig(egl, display, config);
        }
    }
    
    private static void printConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] value = new int[1];
        for (int i = 0; i < s_configAttribs2.length; i++) {
            int attribute = s_configAttribs2[i];
            String name = s_configAttribs2Str[i];
            if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                Log.w(GLView.logTag, String.format("  %s: %d\n", name, value[0]));
            } else {
                Log.w(GLView.logTag, String.format("  %s: failed\n", name));
            }
        }
    }
    
    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

        int[] num_config = new int[1];
        egl.eglChooseConfig(display, nonlinearConfigSpec, null, 0, num_config);
        GLView.checkEglError("chooseConfig (get)", egl);            
        int numConfigs = num_config[0];

        Log.i(GLView.logTag, "numConfigs for s_configAttribs_nonlinear is " + numConfigs);          

        boolean bNonLinear = true;
        // Try the nonlinear colorspace.
        if (numConfigs <= 0) {
            // Try the linear colorspace
            egl.eglChooseConfig(display, defaultConfigSpec, null, 0, num_config);
            GLView.checkEglError("chooseConfig (get)", egl);
            numConfigs = num_config[0];

            Log.i(GLView.logTag, "numConfigs for s_configAttribs_default is " + numConfigs);
            bNonLinear = false;
        }

        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (bNonLinear)
            egl.eglChooseConfig(display, nonlinearConfigSpec, configs, numConfigs, num_config);
        else
            egl.eglChooseConfig(display, defaultConfigSpec, configs, numConfigs, num_config);
        GLView.checkEglError("chooseConfig (list)", egl);

        EGLConfig rvalue = selectBestConfig(egl, display, configs);
        Log.w(GLView.logTag, "Selected config:\n");
        printConfig(egl, display, rvalue);

        GLView.checkEglError("chooseConfig (end)", egl);
        return rvalue;
    }
}
