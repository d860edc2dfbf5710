/*
 * Thread that posts the solved post template to newsUpdateUrl, with LAST_ID set to
 * getLastNewsIndex, and passes the JSON reply to saveJsonData with true.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsFetcher extends Thread
{
    @Override
    public final void run() {
        String lastNewsIndex = InGameBrowser.getLastNewsIndex();
        String urlWithIndex = InGameBrowser.newsUpdateUrl.replace("LAST_ID", lastNewsIndex);
        String basicParams = InGameBrowser.solveTemplate(InGameBrowser.postTemplate);
        String jsonResponse = InGameBrowser.postData(urlWithIndex, basicParams);

        try {
            // A null reply becomes the text null through the appended "", fails to parse and ends
            // the thread without saving.
            final JSONObject jsonObj = new JSONObject(jsonResponse + "");
            InGameBrowser.saveJsonData(jsonObj, true);
        } catch (JSONException e) {
            return;
        }
    }
}
