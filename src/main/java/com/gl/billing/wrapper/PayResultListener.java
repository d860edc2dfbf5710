/*
 * Receives one outcome of a pay2 call: success with details, failure with a result, or cancel.
 */
package com.gl.billing.wrapper;

public interface PayResultListener {
	public void onSuccess(PayResult result, PaySuccessInfo info);

	public void onFailure(PayResult result);

	public void onCancel();
}
