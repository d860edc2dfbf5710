/*
 * jscmcc back end that passes each command to static methods of S_2_2_2_20120_impl, after init
 * loads the native library once. showLogo launches the SDK's opening activity and stores the
 * listener in the static logoCallback. S_2_2_2_20120_impl.onCreate fires and clears that listener
 * when it is started without an operation extra.
 */
package com.gl.bw.jscmcc;

import android.app.Activity;

import com.gl.billing.wrapper.ExitListener;
import com.gl.billing.wrapper.GLBillingInterface;
import com.gl.billing.wrapper.LogoListener;
import com.gl.billing.wrapper.PayResultListener;

/**
 * 江苏移动计费接口
 */
public class S_2_2_2_20120 extends GLBillingInterface {

	@Override
    public final void init(Activity context) {
		// The library loads before initializeApp runs; repeated init calls skip the load because
		// libraryLoaded is already set.
		loadLibrary();
		S_2_2_2_20120_impl.initializeApp(context);
	}

	@Override
    public final void exit(Activity context, ExitListener callback) {
		S_2_2_2_20120_impl.exitGame(context, callback);
	}

	/**
	 * Shared by all instances and read by S_2_2_2_20120_impl.onCreate; a newer showLogo call
	 * replaces a listener that has not fired yet.
	 */
	public static LogoListener logoCallback = null;

	@Override
    public final void showLogo(Activity context, LogoListener callback) {
		// The listener is stored only after the launch request; startActivity returns before any
		// new activity is created.
		S_2_2_2_20120_impl.showLogo(context);
		// 设置回调函数
		logoCallback = callback;
	}

	@Override
    public final String getData(String key) {
		return S_2_2_2_20120_impl.getData(key);
	}

	@Override
    public final void pay2(Activity context, String itemId,
			PayResultListener callback) {
		S_2_2_2_20120_impl.pay(context, itemId, callback);
	}

	@Override
    public final void showMoreGames(Activity context) {
		S_2_2_2_20120_impl.showMoreGame(context);
	}

	private static boolean libraryLoaded = false;

	/**
	 * 加载计费动态库
	 */
	public static void loadLibrary() {
		if (!libraryLoaded) {
			System.loadLibrary("megjb");
			libraryLoaded = true;
		}
	}
}
