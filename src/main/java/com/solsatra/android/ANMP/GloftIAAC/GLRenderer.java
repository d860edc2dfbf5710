/*
 * Drives a native game loop from the GL thread. The first surface change picks the frame rate from
 * the GPU name and initializes the game and the native renderer once. Each frame then runs one
 * native update and sleeps to hold the frame interval. State is shared through static fields with
 * GLView and Game, and rendering is false only while a native update runs.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer 
implements GLSurfaceView.Renderer
{
	final	static boolean		enabled = true;
	static int fps = 33;
	/**
	 * At 33 fps, integer division gives 1000 / 33 = 30 ms per frame; for the listed GPUs it
	 * becomes 1000 / 24 = 41 ms.
	 */
	static int frameInterval = 1000 / fps;
	
	public static boolean rendering = true;
	
	static boolean initialized = false;

	public static Context context;

	public GLRenderer (Context context) 
	{
		GLRenderer.context = context;
	}
	
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {}

	@Override
	public final void onSurfaceChanged(GL10 gl, int w, int h) {
		

		// For example, a 480 by 800 surface goes to native code as 800 by 480, whatever the
		// orientation.
		int width, height;
		// the longer side is used as width
		if(w > h)
		{
			width = w;
			height = h;
		}
		else
		{
			width = h;
			height = w;			
		}
    	
    	if(!initialized)
    	{
    	    // FPS optimization for some particular GPUs 
    	    String[] gpus = new String[]{"Adreno 200", "Adreno (TM) 200", "Adreno 205", "Adreno (TM) 205", "Adreno (TM) 203", "Adreno (TM) 220", "PowerVR SGX 530",  "PowerVR SGX 531", "PowerVR SGX 535", "PowerVR SGX 540"};
    	    String current = gl.glGetString(GL10.GL_RENDERER);
    	    for(int i=0; i < gpus.length; i++)
    	    {
    			// Only an exact match of the renderer string lowers the rate.
    			if(current.compareTo(gpus[i])==0)
    			{
    			    fps = 24;
    			    frameInterval = 1000 / fps;
    			    break;
    			}
    	    }
    	    
    		// Runs once per process, since initialized is static; later surface changes only
    		// resize.
    		Game.GetPhoneInfo();
    		Game.nativeInit();
    		nativeInit(width, height);
    		initialized = true;
    	}
    	
    	nativeResize(width, height);
    }

	@Override
    public final void onDrawFrame(GL10 gl) {
    	
		// While the game runs but the surface isn't ready, each call waits 500 ms and then skips
		// the frame.
		if( !GLView.surfaceReady && Game.instance.running )
		{
			// sleep a while if the surface is not ready yet
			try
			{
			    Thread.sleep(500);
			}
			catch (Exception e) {}
			
			rendering = true;
			return;
		}
    	
    	if(GLView.paused || !GLView.surfaceReady)
    	{
    		rendering = true;
    		return;
    	}
    		

    	long start = System.currentTimeMillis();
    	rendering = false;
    	
    	nativeUpdate();
    
    	rendering = true;
    	// At a 30 ms interval, an update taking 12 ms leaves an 18 ms sleep; an update longer than
    	// the interval gets no sleep.
    	long sleepTime = frameInterval - (System.currentTimeMillis() - start);
    
    	if(sleepTime > 0)
    	{
		try
		{
		    Thread.sleep(sleepTime);
		}
		catch (Exception e) {}
    	}
    }

	public static native void nativeInit(int width, int height);
	public static native void nativeUpdate();
	public static native void nativeResize(int width, int height);
}
