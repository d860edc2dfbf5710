/*
 * Translates the Unicom SDK's pay result for the wrapper listener: flag 1 becomes onSuccess, 3
 * becomes onCancel, and every other flag becomes onFailure, with the SDK message and code 13 on
 * the result.
 */
package com.gl.billing.wrapper.unicom;

import com.gl.billing.wrapper.PayResult;
import com.gl.billing.wrapper.PayResultListener;
import com.unicom.dcLoader.Utils.UnipayPayResultListener;

/**
 * 计费回调函数
 */
final class UnicomPayCallback implements UnipayPayResultListener {

	@SuppressWarnings("unused")
	final UnicomBilling billing;
	final PayResultListener callback;

	UnicomPayCallback(UnicomBilling billing, PayResultListener callback) {
		this.billing = billing;
		this.callback = callback;
	}

	@Override
	public final void PayResult(String cpparams, int flag, int billingIndex,
	        String message) {
		// With a null listener the SDK result is dropped without effect.
		if (callback != null) {
			PayResult r = new PayResult();
			r.resultCode = 13;
			r.success = true;
			r.resultMessage = message;
			switch (flag) {
			case 1:
				// No PaySuccessInfo is built, so the listener receives null as its second
				// argument.
				callback.onSuccess(r, null);
				break;
			case 3:
				callback.onCancel();
				break;
			default:
				callback.onFailure(r);
				break;
			}
		}
	}
}
