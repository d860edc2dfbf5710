/*
 * Tracker for pay type 14, which selects UNICOM_BEIJING_RESULT_URL, with its own signature suffix.
 */
package com.gl.billing.tracking;

/**
 * 联通（北京）
 */
public final class UnicomBeijingTracking extends ECOMTracking{
    public UnicomBeijingTracking(){
        payType = 14;
        signSuffix = "_acme_china_unicom_beijing";
    }
}
