/*
 * Performs one ad-server request and reports the outcome through dialogs. It fills the
 * placeholders in the shared urlTemplate into adServer.requestUrl, fetches the response, sets
 * freeCashReady, and then offers each token to tryShowAd until one is shown. A null response posts
 * AdErrorDialog; any other response where nothing was shown posts AdMessageDialog.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.os.Build;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;

import java.util.Locale;

final class FreeCashShowTask implements Runnable {
  final AdServer adServer;

  FreeCashShowTask(AdServer adServer) {
    this.adServer = adServer;
  }

  public void run() {
    boolean shown = false;
    // Build device fingerprint and perform adserver request
    String fingerprint = Build.MANUFACTURER + "_" + Build.MODEL;
    String firmware = Build.VERSION.RELEASE;

    // Replace URL parameters
    this.adServer.requestUrl = this.adServer.urlTemplate.replace("LANGUAGE", AdServer.languageCodes[AdServer.languageIndex]);
    this.adServer.requestUrl = this.adServer.requestUrl.replace("COUNTRY", Locale.getDefault().getCountry());
    this.adServer.requestUrl = this.adServer.requestUrl.replace("GAME_CODE", AdServer.gameCode);
    this.adServer.requestUrl = this.adServer.requestUrl.replace("ANDROIDID", Device.getAndroidId());
    this.adServer.requestUrl = this.adServer.requestUrl.replace("UDID", Device.getSerial());
    this.adServer.requestUrl = this.adServer.requestUrl.replace("HDIDFV", Device.getHDIDFV());
    this.adServer.requestUrl = this.adServer.requestUrl.replace("DEVICE_NAME", fingerprint);
    this.adServer.requestUrl = this.adServer.requestUrl.replace("FIRMWARE", firmware);
    this.adServer.requestUrl = this.adServer.requestUrl.replace("GAMEVERSION", AdServer.gameVersion);
    // Removes every space, including those inside substituted values such as a model name, so "A
    // B" becomes "AB".
    this.adServer.requestUrl = this.adServer.requestUrl.replaceAll(" ", "");

    // Becomes either ...&is_pau=1 or ...&is_pau=0
    this.adServer.requestUrl += (AdServer.isPAU ? "&is_pau=1" : "&is_pau=0");

    // Perfom the actual request
    String httpResponse = AdServer.getHttpResponse(this.adServer.requestUrl);

    // An empty body or "0" clears freeCashReady just as null does, but it leads to the message
    // dialog instead of the error dialog.
    if (httpResponse != null && !httpResponse.equals("") && !httpResponse.equals("0")) {
      // Response is a "FREE:" prefixed, '|' separated token list
      this.adServer.freeCashReady = true;
      // For "FREE:a|b" this gives ["a","b"]; replace removes every "FREE:", not just a leading
      // one.
      String[] offers = httpResponse.replace("FREE:", "").split("\\|");
      // Stop at the first token that could be used
      for (int u = 0; u < offers.length; u++) {
        shown = adServer.tryShowAd(offers[u]);
        if (shown) break;
      }
    } else {
      this.adServer.freeCashReady = false;
    }

    if (httpResponse == null) {
      // Show error alert dialog
      this.adServer.activity.runOnUiThread(new AdErrorDialog(this));
    } else if (!shown) {
      // Show alert box
      this.adServer.activity.runOnUiThread(new AdMessageDialog(this));
    }
  }
}
