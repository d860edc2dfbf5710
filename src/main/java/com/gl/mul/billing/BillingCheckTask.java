/*
 * Runs a channel's blocking HTTP order check on a background thread, then posts the result to
 * MulBilling.handler as message 1, carrying a Boolean.
 */
package com.gl.mul.billing;

import android.os.Message;

import com.gl.billing.channel.impl.PurchaseChannel;
import com.gl.bw.PaySuccessInfo;

/**
 * 后台线程向服务器校验订单, then posts the answer to MulBilling.handler.
 */
final class BillingCheckTask implements Runnable {
	final PurchaseChannel channel;
	final PaySuccessInfo info;
	final boolean dismiss;

	BillingCheckTask(PurchaseChannel channel, PaySuccessInfo info, boolean dismiss) {
		this.channel = channel;
		this.info = info;
		this.dismiss = dismiss;
	}

	@Override
	public final void run() {
		// This is a network call that blocks, so it must stay off the UI thread.
		boolean ok = channel.submitPurchase(info, dismiss);
		Message.obtain(MulBilling.handler, 1, ok).sendToTarget();
	}
}
