/*
 * Tracker for pay type 19, which selects TELECOM_SMS_RESULT_URL, with its own signature suffix.
 */
package com.gl.billing.tracking;

/**
 *  中国电信.
 */
public final class TelecomSmsTracking extends ECOMTracking {
    public TelecomSmsTracking(){
        payType = 19;
        signSuffix = "_acme_china_telecom_sms";
    }
}
