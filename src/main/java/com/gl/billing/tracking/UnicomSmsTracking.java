/*
 * Tracker for pay type 13, which selects UNICOM_SMS_RESULT_URL, with its own signature suffix.
 */
package com.gl.billing.tracking;

/**
 * 中国联通
 */
public final class UnicomSmsTracking extends ECOMTracking {
    public UnicomSmsTracking(){
        payType = 13;
        signSuffix = "_acme_china_unicom_sms";
    }
}
