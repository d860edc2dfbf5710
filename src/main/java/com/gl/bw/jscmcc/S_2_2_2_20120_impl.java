/*
 * Static helpers that call the cmgame GameInterface SDK for init, exit, billing, logo, more games
 * and the music setting, plus an Activity whose onCreate reacts to an "operation" extra. Started
 * with no such extra, it closes and fires the logo listener stored by S_2_2_2_20120.showLogo. With
 * "show_logo", it closes and launches the SDK's opening activity again.
 */
package com.gl.bw.jscmcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.billing.wrapper.ExitListener;
import com.gl.billing.wrapper.PayResultListener;
import com.gl.mul.billing.MulBilling;

/**
 * 江苏移动SDK各命令的具体实现
 */
public class S_2_2_2_20120_impl extends Activity {

	/**
	 * Only "musicState" is answered, as "ON" or "OFF" from the SDK's music setting; any other key,
	 * including null, gives an empty string.
	 */
	public static String getData(String key) {
		if ("musicState".equals(key)) {
			return GameInterface.isMusicEnabled() ? "ON" : "OFF";
		} else {
			return "";
		}
	}

	public static void initializeApp(Activity context) {
		GameInterface.initializeApp(context);
	}

	public static void exitGame(Activity context,
	        final ExitListener callback) {
		GameInterface.exit(context, new ExitCallbackAdapter(callback));
	}

	public static void pay(Activity context, String itemId,
			PayResultListener callback) {
        // Fee codes are read from Config under the item id plus "_jscmccfeecode"; the dialog shows
        // only when MulBilling.verbose is set.
        String feeCode = Config.getInstance().getValue(
                itemId + "_jscmccfeecode");
		if (MulBilling.verbose) {
			CommonTools.showVerbosByDialog(context, "jscmcc.pay tip",
					"feeCode: " + feeCode);
		}
		GameInterface.doBilling(context, true, true, feeCode, null,
		        new PayCallbackAdapter(callback));
	}

	public static void showLogo(Activity context) {
		context.startActivity(new Intent(context, GameOpenActivity.class));
	}

	public static void showMoreGame(Activity context) {
		GameInterface.viewMoreGames(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();
		String name = null;
		// A missing extras bundle leaves b null; the catch turns that into name == null, the same
		// case as having no operation.
		try {
			name = b.getString("operation");
		} catch (Exception e) {
		}
		if (name == null) {
			// 没有 operation 参数时直接结束，并清除logo回调
			finish();

			// Tells the listener set by showLogo that the logo is done, then drops it. The music
			// query result is discarded.
			if (S_2_2_2_20120.logoCallback != null) {
				GameInterface.isMusicEnabled();
				S_2_2_2_20120.logoCallback.onComplete();
				S_2_2_2_20120.logoCallback = null;
			}

			return;
		} else if (name.equals("show_logo")) {
			finish();
			showLogo(this);
		}
	}
}
