/*
 * Stand-in for the China Unicom billing SDK's entry class, com.unicom.dcLoader.Utils, which is not in
 * this tree. Only the members the game calls. It pays nothing: pay answers flag 3 ("cancelled") unless
 * a test sets another flag with setPayResult (1 paid, 2 failed). Callbacks run at once, on the
 * caller's thread. Each call is recorded in calls.
 */
package com.unicom.dcLoader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String cpparams, int flag, int billingIndex, String message);
	}

	public static final List<String> calls = new ArrayList<String>();
	private static final Utils instance = new Utils();
	private static int payResult = 3;

	public static Utils getInstances() {
		return instance;
	}

	public static void setPayResult(int flag) {
		payResult = flag;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		calls.add("initSDK");
	}

	public void pay(Context context, String feeCode, UnipayPayResultListener listener) {
		calls.add("pay " + feeCode);
		listener.PayResult(null, payResult, 0, payResult == 1 ? "paid" : "not paid");
	}
}
