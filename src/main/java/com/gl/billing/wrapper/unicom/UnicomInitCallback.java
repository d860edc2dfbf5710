/*
 * Empty listener passed to initSDK; it keeps the UnicomBilling that created it but does nothing
 * when the SDK reports back.
 */
package com.gl.billing.wrapper.unicom;

import com.unicom.dcLoader.Utils.UnipayPayResultListener;

/**
 * 初始化回调函数（不处理结果）
 */
final class UnicomInitCallback implements UnipayPayResultListener {

	@SuppressWarnings("unused")
	final UnicomBilling billing;

	UnicomInitCallback(UnicomBilling billing) {
		this.billing = billing;
	}

	@Override
	public final void PayResult(String cpparams, int flag, int billingIndex,
	        String message) {
	}
}
