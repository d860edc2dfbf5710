/*
 * Receives the check result on the main looper and reports it to the listener. A confirmed order
 * is reported as a paid result with the info, and anything else as a failure.
 */
package com.gl.mul.billing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gl.bw.PayResult;
import com.gl.bw.PayResultListener;
import com.gl.bw.PaySuccessInfo;

/**
 * 在主线程把服务器校验结果转给监听器: message 1 carries a Boolean, true when the server confirmed
 * the order.
 */
final class BillingHandler extends Handler {
	final PaySuccessInfo info;
	final PayResultListener followUp;

	BillingHandler(PaySuccessInfo info, PayResultListener followUp) {
		super(Looper.getMainLooper());
		this.info = info;
		this.followUp = followUp;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			PayResult pr = new PayResult();
			pr.payType = info.billingType;
			// Boolean.TRUE.equals also treats a null or non-Boolean obj as a failure.
			if (Boolean.TRUE.equals(msg.obj))
				followUp.onPayResult(pr, info);
			else
				followUp.onPayResult(pr);
		}
	}
}
