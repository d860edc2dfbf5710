package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL surface view: a thin adapter over the framework's GLSurfaceView, whose GL thread
 * does the work. It takes the package's own chooser, factories and renderer, and names the
 * lifecycle calls pause/resume. surfaceReady follows the surface callbacks.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
    public static boolean surfaceReady = false;

    int clientVersion = 1;

    public GLSurfaceView(Context context)
    {
        super(context);
    }

    @Override
    public void setEGLContextClientVersion(int version)
    {
        super.setEGLContextClientVersion(version);
        clientVersion = version;
    }

    // Written in full: inside this class the simple name means the framework's nested interface.
    public void setEGLConfigChooser(final com.solsatra.android.ANMP.GloftIAAC.EGLConfigChooser chooser)
    {
        super.setEGLConfigChooser(new android.opengl.GLSurfaceView.EGLConfigChooser() {
            public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
                return chooser.chooseConfig(egl, display);
            }
        });
    }

    public void setEGLContextFactory(final ContextFactory factory)
    {
        super.setEGLContextFactory(new android.opengl.GLSurfaceView.EGLContextFactory() {
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                return factory.createContext(egl, display, config);
            }

            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                factory.destroyContext(egl, display, context);
            }
        });
    }

    public void setEGLWindowSurfaceFactory(final SurfaceFactory factory)
    {
        super.setEGLWindowSurfaceFactory(new android.opengl.GLSurfaceView.EGLWindowSurfaceFactory() {
            public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
                return factory.createWindowSurface(egl, display, config, nativeWindow);
            }

            public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
                factory.destroyWindowSurface(egl, display, surface);
            }
        });
    }

    public void setRenderer(final SurfaceRenderer renderer)
    {
        super.setRenderer(new android.opengl.GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated();
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onSurfaceChanged(gl, width, height);
            }

            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        super.surfaceCreated(holder);
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        surfaceReady = false;
        super.surfaceDestroyed(holder);
    }

    public void pause()
    {
        super.onPause();
    }

    public void resume()
    {
        super.onResume();
    }

    // Virtual, so a subclass's pause/resume runs as well.
    public void pauseRendering()
    {
        pause();
    }

    public void resumeRendering()
    {
        resume();
    }
}
