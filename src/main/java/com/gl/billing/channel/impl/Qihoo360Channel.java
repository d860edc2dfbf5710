/*
 * Server order check for 360 payments: pay type 18 and its sign suffix.
 */
package com.gl.billing.channel.impl;

/**
 * 360支付.
 */
public class Qihoo360Channel extends PurchaseChannel {
    public Qihoo360Channel() {
        payType = 18;
        signSuffix = "_acme_qihoo360";
    }
}
