/*
 * Fills the placeholders in the server's URL template with language, country, game and device
 * details, fetches that URL, and stores both the built URL and a ready flag on the shared server
 * object for other code to read.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.os.Build;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;

import java.util.Locale;

final class FreeCashLoadTask implements Runnable {
    final AdServer server;

    FreeCashLoadTask(AdServer adServer) {
        server = adServer;
    }

    @Override
    public final void run() {
        String deviceInfo = Build.MANUFACTURER + "_" + Build.MODEL;
        String firmwareVersion = Build.VERSION.RELEASE;
        // Each replace swaps every occurrence of its token in turn, so a value inserted earlier
        // that holds a later token would be replaced too; languageIndex must be a valid index into
        // languageCodes.
        server.requestUrl = server.urlTemplate.replace("LANGUAGE", AdServer.languageCodes[AdServer.languageIndex]);
        server.requestUrl = server.requestUrl.replace("COUNTRY", Locale.getDefault().getCountry());
        server.requestUrl = server.requestUrl.replace("GAME_CODE", AdServer.gameCode);
        server.requestUrl = server.requestUrl.replace("ANDROIDID", Device.getAndroidId());
        server.requestUrl = server.requestUrl.replace("UDID", Device.getSerial());
        server.requestUrl = server.requestUrl.replace("HDIDFV", Device.getHDIDFV());
        server.requestUrl = server.requestUrl.replace("DEVICE_NAME", deviceInfo);
        server.requestUrl = server.requestUrl.replace("FIRMWARE", firmwareVersion);
        server.requestUrl = server.requestUrl.replace("GAMEVERSION", AdServer.gameVersion);
        // Strips every space from the whole URL, e.g. manufacturer "Maker" and model "Tab 7" end
        // up as "Maker_Tab7".
        server.requestUrl = server.requestUrl.replaceAll(" ", "");
        server.requestUrl += (AdServer.isPAU ? "&is_pau=1" : "&is_pau=0");
        String response = AdServer.getHttpResponse(server.requestUrl);
        // A null, empty or "0" reply leaves freeCashReady false.
        if (response != null && !response.equals("") && !response.equals("0")) {
            server.freeCashReady = true;
        } else {
            server.freeCashReady = false;
        }
    }
}
