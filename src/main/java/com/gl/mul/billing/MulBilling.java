/*
 * Static entry point for billing, with all state held in static fields. init or init4MM must run
 * first: it stores the activity, initializes Config, checks for conflicting provider flags,
 * installs an AutoBillingTypeSelector and creates the PayRequest that doBilling fills. doBilling
 * records the item and listener, then runs BillingStarter on the UI thread. Purchase checks for
 * types 17 and 18 go through a lazily built PurchaseChannel map, either synchronously or on a new
 * thread. The channel id from Config decides logo, more-games and exit behaviour.
 */
package com.gl.mul.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.gl.billing.wrapper.ExitListener;
import com.gl.billing.wrapper.LogoListener;
import com.gl.bw.PayResultListener;
import com.gl.bw.PaySuccessInfo;
import com.gl.billing.channel.impl.AlipayChannel;
import com.gl.billing.channel.impl.PurchaseChannel;
import com.gl.billing.channel.impl.Qihoo360Channel;
import com.gl.billing.tools.ChinaPayUrls;
import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.billing.tools.PayUrlSource;

import java.util.HashMap;
import java.util.Map;

public class MulBilling {
	/**
	 * Set by init, init4MM and doBilling; AutoBillingTypeSelector reads it for SIM detection and
	 * messages.
	 */
	public static Activity currentActivity;

	private static boolean alipayUnlocked = false; // 支付宝是否解锁

	/**
	 * Built from the Config flags on the first getCheckResultMap call and kept afterwards, so
	 * later flag changes do not alter it.
	 */
	private static Map<Integer, PurchaseChannel> checkResultMap = null;

	/**
	 * init and init4MM overwrite this with a new AutoBillingTypeSelector, so a selector set before
	 * init is lost.
	 */
	static BillingTypeSelector billingTypeSelector = null;
	static PayRequest pendingPay = null;

	private static PayUrlSource profile = new ChinaPayUrls();

	public static boolean verbose = false;

	private static void _initializeBillingSDK(Activity activity) {
		Config conf = Config.getInstance();

        boolean showErrorDialog = false;
        // Only the first conflicting pair is reported because of the else-if chain, and any
        // conflict skips billingInitMisc.
        if (conf.hasJscmcc() != 0 && conf.hasCmib() != 0) {
            showErrorDialog = true;

            CommonTools.showMessageByDialog(activity, "ERROR", "Use both JSCMCC and CMCCMM!");
        }else if (conf.hasShunicom() != 0 && conf.hasBjunicom() != 0) {
            showErrorDialog = true;

        	CommonTools.showMessageByDialog(activity, "ERROR", "Use both SHUNOICOM and BJUNICOM!");
        } else if (conf.hasGlalipay() != 0 && conf.hasQihooalipay() != 0) {
            showErrorDialog = true;

			CommonTools.showMessageByDialog(activity, "ERROR", "Use both glalipay and qihooalipay!");
		}

        if (!showErrorDialog){
	        MulBillingHelper.billingInitMisc(activity);
        }
	}
	
	private static void _initializeBillingSDK(Application application) {
		MulBillingHelper.billingInitMisc(application);
	}

	static Handler handler = null;
	static boolean checkResultStarted = false;
	/**
	 * The handler is built once from the first info and followUp; later calls reuse it. While
	 * checkResultStarted stays true, no further check thread starts.
	 */
	public static void checkResultAsync(Activity activity, PaySuccessInfo info, boolean dismiss, PayResultListener followUp) {
		if(handler == null) {
			handler = new BillingHandler(info, followUp);
		}
		if (!checkResultStarted) {
			checkResultStarted = true;
			// A billingType with no entry in the map starts no thread.
			PurchaseChannel channel = getCheckResultMap().get(info.billingType);
			if (channel != null)
				new Thread(new BillingCheckTask(channel, info, dismiss)).start();
		}
	}

    /**
     * Returns false when no channel is registered for the type.
     */
    public static boolean checkResultSync(PaySuccessInfo info, boolean dismiss) {
		PurchaseChannel channel = getCheckResultMap().get(info.billingType);
		if (channel != null)
			return channel.submitPurchase(info, dismiss);
		return false;
	}

	public static void doBilling(Activity activity, String itemName, String itemDesc,
			String cpCallBack, PayResultListener listener) {
		// Requires a prior init, because pendingPay is created there; each call overwrites the
		// previous pending item and listener.
		currentActivity = activity;
		pendingPay.payListener = listener;
		pendingPay.payInfo = new PayItemInfo(itemName, itemDesc, cpCallBack);
		activity.runOnUiThread(new BillingStarter());
	}

	public static void exitGame(Activity activity, ExitListener callback) {
		Config conf = Config.getInstance();
		// Acts only when the type 11 flag is set and the channel id is "59"; otherwise the
		// callback is not invoked here.
		if (conf.hasJscmcc() != 0) {
			String chlId = conf.getChannelId();
			if (chlId.equals("59"))// 江苏
				MulBillingHelper.exitGame(activity, callback, 11);
		}
	}

	/**
	 * 获取支付宝是否解锁标示
	 * @return 支付宝是否解锁标示
	 */
	public static boolean getAlipayIsUnlock() {
		return alipayUnlocked;
	}

	public static Map<Integer, PurchaseChannel> getCheckResultMap() {
		if (checkResultMap == null){
			Config conf = Config.getInstance();
			checkResultMap = new HashMap<Integer, PurchaseChannel>();
			// Both entries can be present, since the flags are checked independently.
			if(conf.hasGlalipay() != 0)
				checkResultMap.put(17, new AlipayChannel());
			if(conf.hasQihooalipay() != 0)
				checkResultMap.put(18, new Qihoo360Channel());
		}
		return checkResultMap;
	}

	public static String getData(int type, String key) {
		return MulBillingHelper.getData(type, key);
	}

	public static PayItemInfo getPayItemInfo() {
		return pendingPay.payInfo;
	}

	public static PayUrlSource getProfile() {
		return profile;
	}

    private static boolean initialized = false;
	public static void init(Activity activity, String c, String k) {

        // The flag is shared with init4MM, so whichever runs first wins, and later calls with
        // different c or k are ignored.
        if(initialized)
            return; // 不要重复初始化

        initialized = true;

		currentActivity = activity;
		// Config must be initialized before the conflict checks because they read its flags.
		Config.getInstance().init(activity, c, k);
		_initializeBillingSDK(activity);
		billingTypeSelector = new AutoBillingTypeSelector();
		pendingPay = new PayRequest();
	}

	public static void init4MM(Activity activity, String c, String k) {
        if(initialized)
            return; // 不要重复初始化

        initialized = true;

		currentActivity = activity;
		Config.getInstance().init(activity, c, k);
		_initializeBillingSDK4MM(activity);
		billingTypeSelector = new AutoBillingTypeSelector();
		pendingPay = new PayRequest();
	}

	private static void _initializeBillingSDK4MM(Activity activity) {
		Config conf = Config.getInstance();
		boolean showErrorDialog = false;
		if (conf.hasJscmcc() != 0) {
			conf.hasCmib();
		}
		// Unlike the regular init, this path does not treat types 11 and 12 together as a
		// conflict.
		if (conf.hasShunicom() != 0 && conf.hasBjunicom() != 0) {
			showErrorDialog = true;

			CommonTools.showMessageByDialog(activity, "ERROR", "Use both SHUNOICOM and BJUNICOM!");
		} else if (conf.hasGlalipay() != 0 && conf.hasQihooalipay() != 0) {
			showErrorDialog = true;

			CommonTools.showMessageByDialog(activity, "ERROR", "Use both glalipay and qihooalipay!");
		}

		if (!showErrorDialog){
			MulBillingHelper.billingInit4MM(activity);
		}
	}

	/**
	 * Runs billingInitMisc with no conflict checks and ignores the initialized flag.
	 */
	public static void initBillingSDK(Application application) {
		MulBillingHelper.billingInitMisc(application);
	}

	public static void onPause(Activity activity) {
		MulBillingHelper.onPause(activity);
	}

	public static void onResume(Activity activity) {
		MulBillingHelper.onResume(activity);
	}

	public static void putData(int type, String key, String value) {
		MulBillingHelper.putData(type, key, value);
	}


	/**
	 * 设置支付宝是否解锁标示
	 * @param isUnlock 是否解锁
	 */
	public static void setAlipayIsUnlock(boolean isUnlock) {
		alipayUnlocked = isUnlock;
	}

	public static void setBillingTypeSelector(BillingTypeSelector value) {
		billingTypeSelector = value;
	}

	public static void setProfile(PayUrlSource profile1) {
		profile = profile1;
	}
	
	public static void setThirdpartBilingValid(boolean v) {
		MulBillingHelper.setThirdpartBilingValid(v);
	}

	public static void setVerbos(boolean b) {
		verbose = b;
	}

	private static boolean logoShown = false;
	public static boolean showLogo(Activity activity, LogoListener listener) {
		boolean result = false;
		if (!logoShown) {
			// The flag is set before the channel check, so an unmatched channel id such as "58"
			// returns false and also uses up the single attempt.
			logoShown = true;
			String chl = Config.getInstance().getChannelId();
			if (chl.equals("59")) {
					MulBillingHelper.showLogo(activity, listener,
							     11);
			} else if (chl.equals("114")) {
					MulBillingHelper.showLogo(activity, listener,
							 12);
			} else if (chl.equals("90")) {
				MulBillingHelper.showLogo(activity, listener,
						19);
			} else
				return false;
			result = true;
		}
		return result;
	}

	public static void showMoreGames(Activity activity) {
		// Only channel ids "59" and "90" show anything; any other id does nothing.
		String chl = Config.getInstance().getChannelId();
		if (chl.equals("59"))
			MulBillingHelper.showMoreGame(activity,
					11);
		else if(chl.equals("90"))
			MulBillingHelper.showMoreGame(activity,
					19);
	}

	public static void useListBillingTypeSelector() {
		// Must be called after init, or init replaces this dialog selector.
		billingTypeSelector = new BillingTypeDialog();
	}
}
