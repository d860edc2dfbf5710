/*
 * Tracker for pay type 11, which selects MOBILE_SMS_RESULT_URL, with its own signature suffix.
 */
package com.gl.billing.tracking;

/**
 * 中国移动SMS
 */
public final class MobileSmsTracking extends ECOMTracking {
    public MobileSmsTracking(){
        payType = 11;
        signSuffix = "_acme_china_mobile_sms";
    }
}
