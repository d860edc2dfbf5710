/*
 * Base class for the carrier billing back ends. Every method except pay2 is an empty default, so a
 * subclass overrides only what its SDK supports. Callers can still invoke hooks such as onResume,
 * onPause or showMoreGames on any back end without effect.
 */
package com.gl.billing.wrapper;

import android.app.Activity;
import android.app.Application;

/**
 * 计费类命令，各实现类按需重写
 */
public abstract class GLBillingInterface {

	public void initApplication(Application application){}
	
	public static void putData() {
	}

	public String getData(String key) {
		return "";
	}

	public void init(Activity context) {
	}

	public void exit(Activity context, ExitListener callback) {
	}

	public void showLogo(Activity context, LogoListener callback) {
	}

	public abstract void pay2(Activity context, String itemId,
			PayResultListener callback);

	public void showMoreGames(Activity context) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}
}
