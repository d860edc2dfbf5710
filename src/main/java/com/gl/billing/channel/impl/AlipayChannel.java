/*
 * Server order check for Alipay: pay type 17 and its sign suffix.
 */
package com.gl.billing.channel.impl;

/**
 * 支付宝.
 */
public class AlipayChannel extends PurchaseChannel {
    public AlipayChannel() {
        payType = 17;
        signSuffix = "_acme_alipay";
    }
}
