package com.gl.bw;

/**
 * payType carries the carrier wrapper's result code: the billing type that answered (11, 13, 19 ...).
 */
public final class PayResult {
	/**
	 * Stays 0 when unset. BillingHandler and onCancel put the billing type here instead.
	 */
	public int payType = 0;
}
