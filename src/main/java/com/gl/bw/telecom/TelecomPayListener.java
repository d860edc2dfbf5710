/*
 * Maps egame pay outcomes onto the wrapper listener: cancel goes to onCancel, failure to onFailure
 * and success to onSuccess with no PaySuccessInfo, each result carrying code 19.
 */
package com.gl.bw.telecom;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.wrapper.PayResult;
import com.gl.billing.wrapper.PayResultListener;
import com.gl.mul.billing.MulBilling;

import java.util.Map;

/**
 * 电信计费回调适配器，把结果转给 PayResultListener
 */
final class TelecomPayListener implements EgamePayListener {
	final TelecomBilling billing;
	final Activity activity;
	final PayResultListener callback;

	TelecomPayListener(TelecomBilling billing, PayResultListener callback,
	        Activity activity) {
		this.billing = billing;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void payCancel(Map<String, String> order) {
		// callback must be non-null, since each method here calls it without a check.
		callback.onCancel();
	}

	@Override
	public final void payFailed(Map<String, String> order, int errorInt) {
		PayResult r = new PayResult();
		r.resultCode = 19;
		r.success = true;
		// The message is a string resource named from the error's magnitude, e.g. errorInt -3
		// looks up "STR_3".
		r.resultMessage = CommonTools.getStringFromRes(activity, "STR_"
				+ Math.abs(errorInt));
		Log.e("Tele", "errorInt" + errorInt);
		if (MulBilling.verbose) {
			CommonTools.showVerbosByDialog(activity, "Telecom.pay tip",
					"erroecode: " + r.resultMessage);
		}
		callback.onFailure(r);
	}

	@Override
	public final void paySuccess(Map<String, String> order) {
		PayResult r = new PayResult();
		r.resultCode = 19;
		r.success = true;
		callback.onSuccess(r, null);
	}
}
