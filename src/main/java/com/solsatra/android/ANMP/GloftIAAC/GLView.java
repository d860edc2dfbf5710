/*
 * Sets up an OpenGL ES 2 surface view: the constructor picks a render scale and an anti-aliasing
 * sample count from the screen width, the core count and lists of manufacturer and model
 * substrings, then installs context and surface factories, a ConfigChooser and a GLRenderer. The
 * nested ConfigChooser asks EGL for candidate configs and narrows them by depth, exact colour
 * sizes, stencil and closeness of the sample count to the requested value. Window focus drives
 * pause and resume, which reach native code once per change through the shared static paused and
 * hasFocus flags. makeContextCurrent switches among pairs from the eglContexts and eglSurfaces
 * arrays, which this class reads but does not fill.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GLView extends GLSurfaceView {
    static String logTag = "GLView";

    /**
     * EGL attribute ids for coverage sampling: ConfigChooser reads the first two on each candidate
     * config, and the third is part of nonlinearConfigSpec.
     */
    static int coverageBuffersAttrib = 12512; // EGL_COVERAGE_BUFFERS_NV
    static int coverageSamplesAttrib = 12513; // EGL_COVERAGE_SAMPLES_NV
    static int depthEncodingAttrib = 12514; // EGL_DEPTH_ENCODING_NV
    private static int depthEncodingNonlinear = 12515; // EGL_DEPTH_ENCODING_NONLINEAR_NV

    static int glesRenderableBit = 0x0004; // OpenGL ES 2.0 bit mask
    /**
     * Static, so shared by all instances: the constructor sets it true, onWindowFocusChanged
     * tracks window focus, and resume() only wakes native code while it is true.
     */
    public static boolean hasFocus = false;
    /**
     * Fraction of the screen size used for the render buffer; the constructor and configureView
     * recompute it starting from 1.0 each time.
     */
    public static float renderScale = 1.0f;
    /**
     * When set, onWindowFocusChanged ignores every focus change, so focus never pauses or resumes
     * this view; nothing here clears it.
     */
    static boolean isHtcSensation = false;
    /**
     * Guards nativePause and nativeResume so each is sent once per change of state.
     */
    public static boolean paused = false; // If we are paused or not

    static int eglContextClientVersion = 0x3098;
    /**
     * EGL attribute list for a 1 by 1 surface, ended by EGL_NONE as EGL attribute lists require.
     */
    static int[] surfaceAttribs = { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1,
            EGL10.EGL_NONE };

    private static int screenWidth, screenHeight;
    /**
     * Counts the errors read by one checkEglError call; see that method for how it is reset.
     */
    private static int eglErrorCount = 0;
    private Renderer renderer;
    EGL10 egl = null;
    EGLDisplay eglDisplay = null;
    EGLSurface eglSurface = null;
    /**
     * Parallel arrays indexed together by makeContextCurrent: entry i of each forms one context
     * and surface pair.
     */
    EGLContext[] eglContexts = null;
    EGLSurface[] eglSurfaces = null;

    // Window creation and GL initialization relevant code
    public GLView(Context context) {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);

        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);

        int nCores = Game.getNumCores();
        String mod = Build.MODEL.toLowerCase();
        String dev = Build.DEVICE.toLowerCase();
        String manufac = Build.MANUFACTURER.toLowerCase();
        int swtchAa = 0;

        setEGLContextFactory(new ExtraContextFactory(this));
        setEGLWindowSurfaceFactory(new WindowSurfaceFactory(this));
        
        // Reset because renderScale is static and may still hold a value computed for an earlier
        // view.
        renderScale = 1.0f;
        screenWidth = Game.instance.getScreenWidth();
        screenHeight = Game.instance.getScreenHeight();

        // Request 2 anti-aliasing samples on screens wider than 1920 with 4 or more processor cores.
        if (screenWidth <= 1920 || nCores < 4) {
            // Example: a 2560-wide screen with 8 cores gets 2 samples; 1920 wide, or 2 cores at
            // any width, gets 0.
            swtchAa = 0;
        } else {
            swtchAa = 2;
        }

        // Limit the render width to 1920.
        if (screenWidth > 1920) {
            // Example: 2560 wide gives 1920 / 2560 = 0.75, so a 2560 x 1600 screen renders at 1920
            // x 1200.
            renderScale = 1920f / screenWidth;
        }
        // On big screen devices with not a lot of cores, reduce the resolution
        else if (screenWidth > 1280 && nCores <= 2) {
            // Example: a 1600-wide screen on 2 cores renders 1600 * 0.85 = 1360 pixels wide.
            renderScale = 0.85f;
        }
        // Lower the render resolution on specific devices.
        if ((manufac.indexOf("htc") != -1 && dev.indexOf("m7") != -1 && mod
                .indexOf("one") != -1)
                || (manufac.indexOf("samsung") != -1 && (mod.indexOf("p3100") != -1 || mod
                        .indexOf("p3110") != -1))
                || (manufac.indexOf("samsung") != -1 && (mod.indexOf("p5100") != -1 || mod
                        .indexOf("p5110") != -1))
        ) {
            // Runs after the width cap and replaces its result, so a listed 2560-wide device
            // renders at 0.85 or 0.8 rather than 0.75.
            renderScale = 0.85f;
        } else if ((manufac.indexOf("huawei") != -1 && mod.indexOf("mediapad") != -1)
                || (manufac.indexOf("motorola") != -1 && (mod.indexOf("xoom") != -1 || mod
                        .indexOf("mz600") != -1))
                || (manufac.indexOf("motorola") != -1 && (mod.indexOf("mz601") != -1
                    || mod.indexOf("mz604") != -1 || mod.indexOf("mz609") != -1))
                || (manufac.indexOf("acer") != -1 && (mod.indexOf("b1-a70") != -1 || mod.indexOf("b1-a71") != -1))
                || (manufac.indexOf("asus") != -1 && mod.indexOf("me172v") != -1)
                || (manufac.indexOf("lenovo") != -1 && mod.indexOf("a2107") != -1)
                || (manufac.indexOf("amazon") != -1 && (mod.indexOf("kfjwa") != -1 || mod.indexOf("kfjwi") != -1))
                || (manufac.indexOf("amazon") != -1 && (mod.indexOf("kftt") != -1 || mod.indexOf("kfsowi") != -1))
                || (manufac.indexOf("htc") != -1 && (dev.indexOf("pyramid") != -1 || mod.indexOf("sensation") != -1))
                || (manufac.indexOf("samsung") != -1 && (mod.indexOf("gt-s7560") != -1 || mod.indexOf("gt-s7562") != -1))
        ) {
            // Devices in this list drop to 0.8 and lose anti-aliasing above 1280 wide; narrower
            // ones get 0.85 and keep swtchAa, which is already 0 there because samples are only
            // requested above 1920 wide.
            if (screenWidth > 1280) {
                renderScale = 0.8f;
                swtchAa = 0;
            } else {
                renderScale = 0.85f;
            }
        }

        if ((manufac.indexOf("htc") != -1 && (dev.indexOf("pyramid") != -1 || mod.indexOf("sensation") != -1))) {
            isHtcSensation = true;
        }

        // Asks for 5-6-5 colour, no alpha and swtchAa samples; the chooser starts its own depth
        // and stencil minimums at 24 and 0.
        setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 24, 0, swtchAa));

        /* Set the fixed size of the render area just before creating the renderer */
        if (renderScale != 1.0f) {
            // The casts truncate: a 1366 x 800 screen at 0.85 gives 1161.1 x 680, stored as 1161 x
            // 680.
            getHolder().setFixedSize((int) (screenWidth * renderScale), (int) (screenHeight * renderScale));
        }

        renderer = new GLRenderer(context);

        setRenderer(renderer);
        // Starts as focused so that a resume() after a pause can reach nativeResume before any
        // focus event arrives.
        hasFocus = true;

    }
    
    /**
     * Sets up the factories, the render resolution, the config chooser and the renderer again.
     * Duplicates the corresponding part of the constructor.
     * 
     * @param context            Context used in the constructor of the GLRenderer
     * @param orientationChange  Not used
     */
    private void configureView(Context context, boolean orientationChange) {
        // Repeats the constructor's rules, so a change to the scale, sample or device rules has to
        // be made in both places to keep them in step.
        int nCores = Game.getNumCores();
        String mod = Build.MODEL.toLowerCase();
        String dev = Build.DEVICE.toLowerCase();
        String manufac = Build.MANUFACTURER.toLowerCase();
        int swtchAa = 0;

        setEGLContextFactory(new ExtraContextFactory(this));
        setEGLWindowSurfaceFactory(new WindowSurfaceFactory(this));
        
        renderScale = 1.0f;
        screenWidth = Game.instance.getScreenWidth();
        screenHeight = Game.instance.getScreenHeight();

        // Request 2 anti-aliasing samples on screens wider than 1920 with 4 or more processor cores.
        if (screenWidth <= 1920 || nCores < 4) {
            swtchAa = 0;
        } else {
            swtchAa = 2;
        }

        // Limit the render width to 1920.
        if (screenWidth > 1920) {
            renderScale = 1920f / screenWidth;
        }
        // On big screen devices with not a lot of cores, reduce the resolution
        else if (screenWidth > 1280 && nCores <= 2) {
            renderScale = 0.85f;
        }
        // Lower the render resolution on specific devices.
        if ((manufac.indexOf("htc") != -1
                && dev.indexOf("m7") != -1 && mod.indexOf("one") != -1)
                || (manufac.indexOf("samsung") != -1
                        && (mod.indexOf("p3100") != -1 || mod.indexOf("p3110") != -1))
                || (manufac.indexOf("samsung") != -1
                        && (mod.indexOf("p5100") != -1 || mod.indexOf("p5110") != -1))
        ) {
            renderScale = 0.85f;
        } else if ((manufac.indexOf("huawei") != -1
                        && mod.indexOf("mediapad") != -1)
                || (manufac.indexOf("motorola") != -1
                        && (mod.indexOf("xoom") != -1
                        || mod.indexOf("mz600") != -1))
                || (manufac.indexOf("motorola") != -1
                        && (mod.indexOf("mz601") != -1
                        || mod.indexOf("mz604") != -1
                        || mod.indexOf("mz609") != -1))
                || (manufac.indexOf("acer") != -1
                        && (mod.indexOf("b1-a70") != -1 || mod.indexOf("b1-a71") != -1))
                || (manufac.indexOf("asus") != -1
                        && mod.indexOf("me172v") != -1)
                || (manufac.indexOf("lenovo") != -1
                        && mod.indexOf("a2107") != -1)
                || (manufac.indexOf("amazon") != -1
                        && (mod.indexOf("kfjwa") != -1 || mod.indexOf("kfjwi") != -1))
                || (manufac.indexOf("amazon") != -1
                        && (mod.indexOf("kftt") != -1 || mod.indexOf("kfsowi") != -1))
                || (manufac.indexOf("htc") != -1
                        && (dev.indexOf("pyramid") != -1 || mod.indexOf("sensation") != -1))
                || (manufac.indexOf("samsung") != -1
                        && (mod.indexOf("gt-s7560") != -1 || mod.indexOf("gt-s7562") != -1))
        ) {
            if (screenWidth > 1280) {
                renderScale = 0.8f;
                swtchAa = 0;
            } else {
                renderScale = 0.85f;
            }
        }

        if ((manufac.indexOf("htc") != -1 &&
                (dev.indexOf("pyramid") != -1 || mod.indexOf("sensation") != -1))) {
            isHtcSensation = true;
        }

        setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 24, 0, swtchAa));

        /* Set the fixed size of the render area just before creating the renderer */
        if (renderScale != 1.0f) {
            getHolder().setFixedSize((int) (screenWidth * renderScale), (int) (screenHeight * renderScale));
        }
        
        // Creates a fresh GLRenderer and replaces the reference held in renderer.
        renderer = new GLRenderer(context);
        setRenderer(renderer);
    }

    /**
     * Makes the context and surface at the given index current; a negative index
     * releases the current context.
     * 
     * @param index
     *            index into eglContexts and eglSurfaces, or a negative value.
     */
    private boolean makeContextCurrent(int index) {

        // Any exception, for example from a null egl or arrays not yet set, is turned into false,
        // so callers only ever see the boolean.
        try {
            if (index < 0) {
                return egl.eglMakeCurrent(eglDisplay,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            }
            // Only the length of eglContexts is checked; if eglSurfaces is shorter, the index
            // error ends in the catch below.
            if (index >= eglContexts.length) return false;

            boolean result = egl
                    .eglMakeCurrent(eglDisplay, eglSurfaces[index],
                        eglSurfaces[index], eglContexts[index]);

            // Errors are logged under the op name, but the result from eglMakeCurrent is returned
            // unchanged.
            checkEglError("setCurrentContext(" + index + ")", egl);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    // Check for EGL errors
    static boolean checkEglError(String op, EGL10 egl) {
        // Drains the EGL error queue, logging each error, and returns false if any error was read;
        // with none it returns true.
        boolean status = true;
    
        // A count left above zero by an earlier call that stopped at the cap makes this call skip
        // the queue, reset the count and return true.
        if (eglErrorCount == 0) {
            int error;
            while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
                Log.e(logTag, String.format("%s: EGL error: 0x%x", op, error));
                status = false;
                // Example: two queued errors are both logged, the loop ends at EGL_SUCCESS, the
                // count resets to 0 and the call returns false; at the 101st error the loop stops
                // and returns true without resetting.
                if (++eglErrorCount > 100) {
                    return true;
                }
            }
        }
        eglErrorCount = 0;
        return status;
    }

    // Activity Life Cycle
    public static native void nativePause();
    public static native void nativeResume();

    @Override
    public final void pause() {
        super.pause();
        // super.pause() runs on every call, but the flag lets nativePause run only once until a
        // resume clears it.
        if (!paused) {
            paused = true;
            nativePause();
        }
    }

    @Override
    public final void resume() {
        super.resume();
        // While the window lacks focus native code stays paused; onWindowFocusChanged calls
        // resume() again when focus returns.
        if (paused && hasFocus) {
            paused = false;
            nativeResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // An event that arrives while Game.volumeKeyDown is set is dropped and the flag cleared,
        // so only that one event is lost; hasFocus keeps its old value.
        if (Game.volumeKeyDown || isHtcSensation) {
            Game.volumeKeyDown = false;
            return;
        }
        
        hasFocus = hasWindowFocus;
        if (!hasWindowFocus) {
            // Polls GLRenderer.rendering with 1 ms sleeps for at most 200 tries, and goes on to
            // pause even if it never turned true.
            int nCnt = 0;
            // Wait up to about 200 ms for the renderer before pausing
            while (!GLRenderer.rendering) {
                nCnt++;

                try {
                    Thread.sleep(1L);
                } catch (Exception e) {
                }

                if (nCnt >= 200)
                    break;
            }
            // The tag is "paused" while the window lacks focus and is cleared to null before
            // resuming.
            setTag("paused");
            pause();
        }
        else
        {
	        setTag(null);
	        resume();
        }
    }

    /**
     * Selection works in two stages: chooseConfig asks EGL for candidates and selectBestConfig
     * narrows them. selectBestConfig may lower depthSize, stencilSize and the colour sizes, and
     * those values stay on the instance for any later call.
     */
    static class ConfigChooser implements EGLConfigChooser {
        /**
         * Same as defaultConfigSpec plus the depth encoding attribute; chooseConfig tries this
         * list first.
         */
        private static int[] nonlinearConfigSpec = { EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, GLView.glesRenderableBit,
                GLView.depthEncodingAttrib, 0, EGL10.EGL_NONE };

        private static int[] defaultConfigSpec = { EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, GLView.glesRenderableBit, EGL10.EGL_NONE };
        /**
         * Parallel to s_configAttribs2Str: printConfig pairs the entries by index, so both arrays
         * must keep the same order and length.
         */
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
                GLView.coverageBuffersAttrib,
                GLView.coverageSamplesAttrib,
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
    

        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil, int targetPixels) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            // The minimums start at 24 depth bits and 0 stencil bits; selectBestConfig lowers them
            // when no candidate reaches them.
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
        /**
         * Requested sample count, compared first with coverage buffers times coverage samples,
         * then with sample buffers times samples.
         */
        protected int targetPixels;
        /**
         * One-element output buffer reused for every attribute query.
         */
        private int[] mValue = new int[1];

        private int findConfigAttrib(EGL10 egl, EGLDisplay display,
                EGLConfig config, int attribute, int defaultValue) {

            // A failed query returns 0, so a missing attribute reads the same as a zero one.
            if (egl
                .eglGetConfigAttrib(display, config, attribute, mValue)) {
                return mValue[0];
            }
            return 0;
        }

        private EGLConfig selectBestConfig(EGL10 egl, EGLDisplay display,
                EGLConfig[] configs) {
            // Each array holds the survivors of one filter at its front, counted by ncd, ncc or
            // ncs; sizing them to configs.length leaves room for every config to pass.
            EGLConfig[] depthConfigs = new EGLConfig[configs.length];
            EGLConfig[] colorConfigs = new EGLConfig[configs.length];
            EGLConfig[] stencilConfigs = new EGLConfig[configs.length];
            int[] ncd = new int[1];
            int[] ncc = new int[1];
            int[] ncs = new int[1];
            int maxDepth = -1;
            int maxStencil = -1;

            // Loops until one pass gets configs through all three filters, relaxing one
            // requirement on each retry.
            int n = 0;
            while (n == 0) {
                for (EGLConfig config : configs) {
                    int d = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                    // Example: depths 16 and 24 with depthSize 24 keep only the 24-bit config; if
                    // all were 16, depthSize drops to 16 and the next pass keeps them all.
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
                    // Colour sizes must match exactly, so a config with more bits than requested
                    // is rejected here.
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
                    // The counts are cleared because the next pass refills the arrays from index
                    // 0.
                    ncd[0] = ncc[0] = 0;
                    continue;
                }
            
                for (int i = 0; i < ncc[0]; i++) {
                    EGLConfig config = colorConfigs[i];
                    int stencil = findConfigAttrib(egl, display,
                            config, EGL10.EGL_STENCIL_SIZE, 0);
                    // Keeps configs with at least stencilSize stencil bits; with the starting
                    // minimum of 0 every config passes.
                    if (stencil >= stencilSize) {
                        stencilConfigs[ncs[0]++] = config; 
                    } else if (stencil > maxStencil) {
                        maxStencil = stencil;
                    }
                }
                if (ncs[0] <= 0) {
                    // Retry with the largest stencil size found
                    stencilSize = maxStencil;
                    // All counts restart, so the next pass repeats the depth and colour filters
                    // before trying the lowered stencilSize.
                    ncd[0] = ncc[0] = 0; ncs[0] = 0;
                    continue;
                }

                n = 1;
            }

            // Now select the best, with the amount of samples we want
            if (n != 0)
            {
                // The first survivor is returned when no product equals targetPixels and none is
                // positive.
                EGLConfig match = stencilConfigs[0];
            
                int bestQ = Integer.MAX_VALUE;
                for (int c = 0; c < ncs[0]; c++)
                {
                    EGLConfig config = stencilConfigs[c];
                    int coverageBuffers = findConfigAttrib(egl, display, config, GLView.coverageBuffersAttrib, 0);
                    int coverageSamples = findConfigAttrib(egl, display, config, GLView.coverageSamplesAttrib, 0);
                
                    int product = coverageBuffers * coverageSamples;
                    // Example: targetPixels 2 with products 0, 4, 2 in order: 0 is skipped, 4
                    // becomes the match at distance 2, then 2 matches exactly and ends the loop;
                    // with targetPixels 0 a product of 0 is an exact match.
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

                    // Reached only when the coverage pass found neither an exact match nor a
                    // positive product.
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

            // The loop above only exits after n is set to 1, so execution does not get here.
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
            // This call passes no array and only reads the count; the call below fills an array of
            // that size.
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

            // Neither attribute list matched any config, so setup stops with an exception instead
            // of going on without a config.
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
}
