package com.gl.mul.billing;

/**
 * 在UI线程发起支付: picks the billing type, then pays the pending request through it.
 */
final class BillingStarter implements Runnable, BillingTypeCallback {

	@Override
	public final void run() {
		// The selector may answer later. onSelected then pays the pending request.
		MulBilling.billingTypeSelector.selectBillingType(this);
	}

	@Override
	public final void onSelected(int type) {
		// pay reports failure at once when this type has no instance.
		MulBillingHelper.pay(MulBilling.currentActivity, type, MulBilling.pendingPay);
	}
}
