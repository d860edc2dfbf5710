/*
 * Loads a native library when the application process starts, before any activity is created.
 */
package com.gl.mul.billing;

import android.app.Application;

public class GameApplication extends Application {
	@Override   
	public void onCreate()   
	{
		super.onCreate();

		System.loadLibrary("megjb");
	}
}
