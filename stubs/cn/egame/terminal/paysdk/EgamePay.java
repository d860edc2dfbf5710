/*
 * Stand-in for the China Telecom (egame) billing SDK's entry class, cn.egame.terminal.paysdk.EgamePay,
 * which is not in this tree. Only the members the game calls. It pays nothing: pay answers
 * payCancel unless a test sets another answer with setPayResult (PAID, or a negative error code for
 * payFailed). Callbacks run at once, on the caller's thread. Each call is recorded in calls.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EgamePay {
	public static final int PAID = 0;
	public static final int CANCELLED = 1;

	public static final List<String> calls = new ArrayList<String>();
	private static int payResult = CANCELLED;

	public static void setPayResult(int result) {
		payResult = result;
	}

	public static void init(Activity activity) {
		calls.add("init");
	}

	public static void pay(Activity activity, Map<String, String> order, EgamePayListener listener) {
		calls.add("pay " + order.get("toolsAlias"));
		if (payResult == PAID) {
			listener.paySuccess(order);
		} else if (payResult < 0) {
			listener.payFailed(order, payResult);
		} else {
			listener.payCancel(order);
		}
	}
}
