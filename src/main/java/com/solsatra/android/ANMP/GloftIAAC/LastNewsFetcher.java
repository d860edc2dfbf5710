/*
 * Thread that posts the solved post template to newsListUrl, with LAST_ID set to getLastNewsIndex,
 * and passes the JSON reply to saveJsonData with false.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import org.json.JSONException;
import org.json.JSONObject;

final class LastNewsFetcher extends Thread
{
    @Override
    public final void run() {
        String lastNewsIndex = InGameBrowser.getLastNewsIndex();
        String urlWithIndex = InGameBrowser.newsListUrl.replace("LAST_ID", lastNewsIndex);
        String basicParams = InGameBrowser.solveTemplate(InGameBrowser.postTemplate);
        String jsonResponse = InGameBrowser.postData(urlWithIndex, basicParams);
        try {
            // Appending "" turns a null reply into the text null, which fails to parse as an
            // object and ends the thread without saving.
            final JSONObject jsonObj = new JSONObject(jsonResponse + "");
            InGameBrowser.saveJsonData(jsonObj, false);
        } catch (JSONException ex) {
            return;
        }
    }
}
