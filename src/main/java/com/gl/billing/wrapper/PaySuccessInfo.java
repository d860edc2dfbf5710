/*
 * Extra success details for onSuccess; every adapter shown here passes null instead.
 */
package com.gl.billing.wrapper;

public final class PaySuccessInfo {
	public String feeCode;
	public int code;
	public String orderId;
}
