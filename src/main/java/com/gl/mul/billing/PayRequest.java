/*
 * Holds a pending purchase: the game's listener and the item to pay.
 */
package com.gl.mul.billing;

import com.gl.bw.PayResultListener;

/**
 * 待支付的请求
 */
final class PayRequest {
	PayResultListener payListener;
	PayItemInfo payInfo;
}
