/*
 * Mutable result record handed to PayResultListener; its defaults are success, code 0 and empty
 * strings.
 */
package com.gl.billing.wrapper;

public final class PayResult {
	public boolean success = true;
	public int resultCode = 0;
	public String orderId = "";
	public String resultMessage = "";
}
