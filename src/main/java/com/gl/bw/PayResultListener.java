package com.gl.bw;

/**
 * 游戏收到的支付结果监听器
 */
public interface PayResultListener {
	/**
	 * Called once the billing type is chosen, before the carrier is asked to pay.
	 */
	public void onPayStart();

	/**
	 * A paid purchase.
	 */
	public void onPayResult(PayResult result, PaySuccessInfo info);

	/**
	 * A failed or cancelled purchase.
	 */
	public void onPayResult(PayResult result);
}
