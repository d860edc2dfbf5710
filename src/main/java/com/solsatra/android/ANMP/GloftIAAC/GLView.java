package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GLView extends GLSurfaceView {
    static String logTag = "GLView";

    static int attribPrimary = 12512; // EGL_COVERAGE_BUFFERS_NV
    static int attribSecondary = 12513; // EGL_COVERAGE_SAMPLES_NV
    static int attribTertiary = 12514;
    private static int attribQuaternary = 12515;

    static int glesRenderableBit = 0x0004; // OpenGL ES 2.0 bit mask
    public static boolean hasFocus = false;
    public static float renderScale = 1.0f;
    static boolean isHtcSensation = false;
    public static boolean paused = false; // If we are paused or not

    static int eglContextClientVersion = 0x3098;
    static int[] surfaceAttribs = { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1,
            EGL10.EGL_NONE };

    private static int screenWidth, screenHeight;
    private static int eglErrorCount = 0;
    private Renderer renderer;
    EGL10 egl = null;
    EGLDisplay eglDisplay = null;
    EGLSurface eglSurface = null;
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

        setEGLContextFactory(new ExtraContextFactory(this, (byte) 0));
        setEGLWindowSurfaceFactory(new WindowSurfaceFactory(this, (byte) 0));
        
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
            renderScale = 1920f / (float) screenWidth;
        }
        // On big screen devices with not a lot of cores, reduce the resolution
        else if (screenWidth > 1280 && nCores <= 2) {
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

        setEGLConfigChooser(new GLView$ConfigChooser(5, 6, 5, 0, 24, 0, swtchAa));

        /* Set the fixed size of the render area just before creating the renderer */
        if (renderScale != 1.0f) {
            getHolder().setFixedSize((int) (screenWidth * renderScale), (int) (screenHeight * renderScale));
        }

        renderer = new GLRenderer(context);

        setRenderer(renderer);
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
        int nCores = Game.getNumCores();
        String mod = Build.MODEL.toLowerCase();
        String dev = Build.DEVICE.toLowerCase();
        String manufac = Build.MANUFACTURER.toLowerCase();
        int swtchAa = 0;

        setEGLContextFactory(new ExtraContextFactory(this, (byte) 0));
        setEGLWindowSurfaceFactory(new WindowSurfaceFactory(this, (byte) 0));
        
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
            renderScale = 1920f / (float) screenWidth;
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

        setEGLConfigChooser(new GLView$ConfigChooser(5, 6, 5, 0, 24, 0, swtchAa));

        /* Set the fixed size of the render area just before creating the renderer */
        if (renderScale != 1.0f) {
            getHolder().setFixedSize((int) (screenWidth * renderScale), (int) (screenHeight * renderScale));
        }
        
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

        try {
            if (index < 0) {
                switch (index) {
                    default:
                        return egl.eglMakeCurrent(eglDisplay,
                            egl.EGL_NO_SURFACE, egl.EGL_NO_SURFACE,
                            egl.EGL_NO_CONTEXT);
                }
            }
            if (index >= eglContexts.length) return false;

            boolean result = egl
                    .eglMakeCurrent(eglDisplay, eglSurfaces[index],
                        eglSurfaces[index], eglContexts[index]);

            checkEglError("setCurrentContext(" + index + ")", egl);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    // Check for EGL errors
    static boolean checkEglError(String op, EGL10 egl) {
        boolean status = true;
    
        if (eglErrorCount == 0) {
            int error;
            while ((error = egl.eglGetError()) != (int) EGL10.EGL_SUCCESS) {
                Log.e(logTag, String.format("%s: EGL error: 0x%x", op, error));
                status = false;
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
        if (!paused) {
            paused = true;
            nativePause();
        }
    }

    @Override
    public final void resume() {
        super.resume();
        if (paused && hasFocus) {
            paused = false;
            nativeResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hF) {
        super.onWindowFocusChanged(hF);

        if (Game.volumeKeyDown || isHtcSensation) {
            Game.volumeKeyDown = false;
            return;
        }
        
        hasFocus = hF;
        if (!hF) {
            int nCnt = 0;
            // Wait up to about 200 ms for the renderer before pausing
            while (!GLRenderer.rendering) {
                nCnt++;

                try {
                    Thread.sleep(1L);
                } catch (Exception exception2) {
                }

                if (nCnt >= 200)
                    break;
            }
            setTag("paused");
            pause();
        }
        else
        {
	        setTag(null);
	        resume();
        }
    }
        
}
