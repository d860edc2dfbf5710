/*
 * Tracker for pay type 12, which selects MOBILE_GDMM_RESULT_URL, with its own signature suffix.
 */
package com.gl.billing.tracking;

/**
 * 中国移动GDMM.
 */
public final class GdmmTracking extends ECOMTracking {
    public GdmmTracking(){
       payType = 12;
       signSuffix = "_acme_china_mobile_gdmm";
    }
}
