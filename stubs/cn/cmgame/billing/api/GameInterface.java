/*
 * Stand-in for the China Mobile (Jiangsu) game billing SDK's entry class,
 * cn.cmgame.billing.api.GameInterface, which is not in this tree. Only the members the game calls.
 * It pays nothing: doBilling answers "cancelled" (code 3) unless a test sets another answer with
 * setPayResult (1 paid, 2 failed); exit answers "cancel". Callbacks run at once, on the caller's thread.
 * Each call is recorded in calls.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static final List<String> calls = new ArrayList<String>();
	private static int payResult = 3;
	private static boolean musicEnabled = false;

	public static void setPayResult(int resultCode) {
		payResult = resultCode;
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public static void initializeApp(Activity activity) {
		calls.add("initializeApp");
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		calls.add("doBilling " + billingIndex);
		callback.onResult(payResult, billingIndex, null);
	}

	public static void exit(Context context, GameExitCallback callback) {
		calls.add("exit");
		callback.onCancelExit();
	}

	public static void viewMoreGames(Context context) {
		calls.add("viewMoreGames");
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}
}
