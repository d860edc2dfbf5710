package com.gl.mul.billing;

import android.app.Activity;
import android.app.Application;

import com.gl.billing.tools.Config;
import com.gl.billing.tracking.PayListenerForTracking;
import com.gl.billing.wrapper.ExitListener;
import com.gl.billing.wrapper.GLBillingInterface;
import com.gl.billing.wrapper.LogoListener;
import com.gl.bw.PayResult;
import com.gl.bw.PayResultListener;
import com.gl.bw.PaySuccessInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 计费实例管理：每个已配置的计费商一个实例
 * Only the types with an SDK wrapper (11 JSCMCC, 13 SHUNICOM, 19 TELECOM) get an instance. A call
 * for any other type, or for a type that was never set up, does nothing.
 */
final class MulBillingHelper {
	/**
	 * Filled lazily by getObject, which stores only non-null instances.
	 */
	static final Map<Integer, GLBillingInterface> billingObjects = new HashMap<Integer, GLBillingInterface>();
	/**
	 * Starts true, so types 17 and 18 pass until set invalid.
	 */
	private static boolean thirdpartBillingValid = true;

	private static GLBillingInterface getObject(int type) {
		GLBillingInterface obj = billingObjects.get(type);
		if (obj == null) {
			obj = InstanceBillingObject.instance(type);
			// A type without a wrapper gives null and is not cached, so the next call asks again.
			if (obj != null)
				billingObjects.put(type, obj);
		}
		return obj;
	}

	private static int[] configuredTypes() {
		Config conf = Config.getInstance();
		// An off carrier appears as 0, and getObject is asked for that too.
		return new int[] { conf.hasJscmcc() != 0 ? 11 : 0,
				conf.hasShunicom() != 0 ? 13 : 0, conf.hasTelecom() != 0 ? 19 : 0 };
	}

	/**
	 * 初始化每个已配置的计费SDK. The Application-level init (Unicom's initSDK) runs here, once the
	 * settings are read, just before the Activity-level one.
	 */
	static void billingInitMisc(Activity activity) {
		for (int type : configuredTypes()) {
			GLBillingInterface obj = getObject(type);
			if (obj != null) {
				// For each carrier in turn: the Application step first, then the Activity step.
				obj.initApplication(activity.getApplication());
				obj.init(activity);
			}
		}
	}

	static void billingInitMisc(Application application) {
		for (int type : configuredTypes()) {
			GLBillingInterface obj = getObject(type);
			// Application step only; the Activity step waits for billingInitMisc(Activity).
			if (obj != null)
				obj.initApplication(application);
		}
	}

	/**
	 * CMIB (MM) has no SDK wrapper, so the MM init sets up the same carriers.
	 */
	static void billingInit4MM(Activity activity) {
		billingInitMisc(activity);
	}

	/**
	 * The third-party types 17 and 18 become 0 (none) while third-party billing is set invalid.
	 */
	static int detectBillingType(int type) {
		if (!thirdpartBillingValid && (type == 17 || type == 18))
			return 0;
		return type;
	}

	static void setThirdpartBilingValid(boolean valid) {
		thirdpartBillingValid = valid;
	}

	/**
	 * 按选定的计费类型支付. The listener hears the start, then one result; a type with no instance
	 * fails at once.
	 */
	static void pay(Activity activity, int type, PayRequest request) {
		PayResultListener listener = request.payListener;
		// onPayStart always comes first, even when the type has no instance.
		listener.onPayStart();
		// get, not getObject: a type that was never set up is not created here.
		GLBillingInterface obj = billingObjects.get(type);
		if (obj == null) {
			PayResult pr = new PayResult();
			pr.payType = type;
			listener.onPayResult(pr);
			return;
		}
		// The wrapper's answer comes back through PayAdapter, tagged with this type.
		obj.pay2(activity, request.payInfo.contentId, new PayAdapter(type, listener));
	}

	static void exitGame(Activity activity, ExitListener callback, int type) {
		GLBillingInterface obj = billingObjects.get(type);
		if (obj != null)
			obj.exit(activity, callback);
	}

	static void showLogo(Activity activity, LogoListener callback, int type) {
		GLBillingInterface obj = billingObjects.get(type);
		if (obj != null)
			obj.showLogo(activity, callback);
	}

	static void showMoreGame(Activity activity, int type) {
		GLBillingInterface obj = billingObjects.get(type);
		if (obj != null)
			obj.showMoreGames(activity);
	}

	static String getData(int type, String key) {
		GLBillingInterface obj = billingObjects.get(type);
		// Empty, not null, for a type that was never set up.
		return obj != null ? obj.getData(key) : "";
	}

	/**
	 * GLBillingInterface takes no data, so there is nothing to forward the value to.
	 */
	static void putData(int type, String key, String value) {
	}

	static void onPause(Activity activity) {
		// Only instances already created get the lifecycle calls.
		for (GLBillingInterface obj : billingObjects.values())
			obj.onPause(activity);
	}

	static void onResume(Activity activity) {
		for (GLBillingInterface obj : billingObjects.values())
			obj.onResume(activity);
	}

	/**
	 * 把计费商的结果转给游戏的监听器. payType carries the wrapper's result code; a success is also
	 * sent to the e-com tracking.
	 */
	static final class PayAdapter implements com.gl.billing.wrapper.PayResultListener {
		final int type;
		final PayResultListener listener;

		PayAdapter(int type, PayResultListener listener) {
			this.type = type;
			this.listener = listener;
		}

		@Override
		public final void onSuccess(com.gl.billing.wrapper.PayResult result,
				com.gl.billing.wrapper.PaySuccessInfo successInfo) {
			PayResult pr = new PayResult();
			// The wrapper's result code, not the billing type; onCancel differs.
			pr.payType = result.resultCode;
			PaySuccessInfo info = new PaySuccessInfo();
			// The type paid through, unlike payType above.
			info.billingType = type;
			info.orderId = result.orderId;
			listener.onPayResult(pr, info);
			// Tracking hears only successes, after the game's listener.
			new PayListenerForTracking().onPayResult(pr, info);
		}

		@Override
		public final void onFailure(com.gl.billing.wrapper.PayResult result) {
			PayResult pr = new PayResult();
			pr.payType = result.resultCode;
			// A failure is not tracked.
			listener.onPayResult(pr);
		}

		@Override
		public final void onCancel() {
			PayResult pr = new PayResult();
			// A cancel has no result code, so payType gets the billing type.
			pr.payType = type;
			listener.onPayResult(pr);
		}
	}
}
