/*
 * Stand-in for the China Telecom (egame) SDK's exit and "more games" screens, cn.play.dserv.CheckTool,
 * which is not in this tree. exit answers "cancel" at once, on the caller's thread; each call is
 * recorded in calls.
 */
package cn.play.dserv;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CheckTool {
	public static final List<String> calls = new ArrayList<String>();

	public static void exit(Context context, ExitCallBack callback) {
		calls.add("exit");
		callback.cancel();
	}

	public static void more(Context context) {
		calls.add("more");
	}
}
