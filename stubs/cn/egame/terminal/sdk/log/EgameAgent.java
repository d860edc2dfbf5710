/*
 * Stand-in for the China Telecom (egame) SDK's usage log, cn.egame.terminal.sdk.log.EgameAgent, which
 * is not in this tree. It only records each call in calls.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EgameAgent {
	public static final List<String> calls = new ArrayList<String>();

	public static void onResume(Context context) {
		calls.add("onResume");
	}

	public static void onPause(Context context) {
		calls.add("onPause");
	}
}
