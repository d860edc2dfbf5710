/*
 * Fetches the items waiting for this device's HDIDFV user in a game and reports them through an
 * ItemCallback. Each entry of the items array triggers onItemGranted, a nonzero status triggers
 * onStatus with the server's msg, and an exception triggers onStatus("error", ...). onDone follows
 * these, and it is also called when the response is null and nothing else ran.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class ItemRetrieveTask implements Runnable {
    private final String gameId;
    private final ItemCallback callback;
    
    ItemRetrieveTask(final String gameId, final ItemCallback callback) {
        this.gameId = gameId;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        try {
            String httpResponse = AdServer.getHttpResponse("http://live.vendor.example/ope/tapjoy.php?action=retrieveItems&game=" + gameId + "&user=hdidfv:" + Device.getHDIDFV());
            
            if (httpResponse != null) {
                final JSONObject itemData = new JSONObject(httpResponse);
                if (itemData.getInt("status") == 0) {
                    final JSONArray itemArray = itemData.getJSONArray("items");
                    
                    // Items are reported in array order; a malformed item ends the loop midway, so
                    // the earlier grants have already been delivered before the error status
                    // arrives.
                    for (int i = 0; i < itemArray.length(); i++) {
                        final JSONObject item = itemArray.getJSONObject(i);
                        final int itemId = item.getInt("id");
                        final String itemType = item.getString("type");
                        final int amount = item.getInt("amount");
                        final String creation = item.getString("creation");
                        callback.onItemGranted(itemType, amount);
                    }
                } else {
                    final String message = itemData.getString("msg");
                    callback.onStatus(itemData.getString("status"), message);
                }
            }
        } catch (final Exception e) {
            final String message = "Exception occured: " + e.getMessage();
            callback.onStatus("error", message);
        }
        callback.onDone();
        System.gc();
    }
}
