/*
 * Listener that ECOMTracking stores and TrackingHandler reads after each response.
 */
package com.gl.billing.tracking;

/**
 * tracking结果返回接口.
 */
public interface TrackingResultCallback{

    void onTrackingResult();
}
