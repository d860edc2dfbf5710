/*
 * Sends one clear-items request for a game to the endpoint chosen by serviceType and discards the
 * result, so callers get no feedback. Errors of any kind are swallowed.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;

import org.json.JSONObject;

final class ItemClearTask implements Runnable {
    private final String gameId;
    private final int serviceType;
    
    ItemClearTask(final int serviceType, final String gameId) {
        this.serviceType = serviceType;
        this.gameId = gameId;
    }
    
    @Override
    public final void run() {
        try {
            // If serviceType matches neither ordinal, the URL stays empty and the request is still
            // made with it.
            String url = "";
            if (serviceType == UtilsServiceType.UTILS_SERVICE_AD_COLONY.ordinal()) {
                url = url + "http://live.vendor.example/ope/adcolony/?action=clearItems&game=" + gameId + "&type=medal&user=" + Device.getMacAddress();
            }
            
            if (serviceType == UtilsServiceType.UTILS_SERVICE_TAPJOY.ordinal()) {
                url = url + "http://live.vendor.example/ope/tapjoy.php?action=clearItems&game=" + gameId + "&user=hdidfv:" + Device.getHDIDFV();
            }
            
            final String httpResponse = AdServer.getHttpResponse(url);
            if (httpResponse != null) {
                final JSONObject itemData = new JSONObject(httpResponse);
                // The status value is read and then ignored; a reply that is not JSON with an int
                // status throws and is swallowed by the catch.
                itemData.getInt("status");
            }
        } catch (final Exception ex) {
        }
        System.gc();
    }
}
