package com.gl.bw;

/**
 * billingType is the billing type that was paid through; orderId is the order that a server check
 * (types 17 and 18) confirms.
 */
public final class PaySuccessInfo {
	public int billingType;
	/**
	 * Starts empty. PayAdapter overwrites it with the wrapper's order id.
	 */
	public String orderId = "";
}
