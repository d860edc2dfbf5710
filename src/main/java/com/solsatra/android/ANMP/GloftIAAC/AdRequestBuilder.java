/*
 * Fills the ad server's request and display URLs from their templates with language, country,
 * game, device and firmware values, fetches the request URL, and hands each returned interstitial
 * entry to the server until one is accepted. It runs as a Runnable, reading static state on
 * AdServer and writing requestUrl, displayUrl and isLoading on the given server instance. When the
 * PAU flag is set and PAU is not permitted, the whole build and fetch is skipped, and isLoading is
 * cleared on both paths.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;

import java.util.Locale;

final class AdRequestBuilder implements Runnable
{
    final String extraQuery;
    final AdServer server;
    
    AdRequestBuilder(final AdServer server, final String extraQuery)
    {
        this.server = server;
        this.extraQuery = extraQuery;
    }
    
    @Override
    public final void run()
    {
        // Non-PAU requests always proceed. For PAU, setPAUBooleans is called once to refresh
        // pauAllowed when it is false, and the request is dropped if pauAllowed is still false or
        // pauBlocked is set.
        boolean checkPAU = true;
        if(AdServer.isPAU)
        {
            if(!AdServer.pauAllowed)
            {
                AdServer.setPAUBooleans();
            }
            if(!AdServer.pauAllowed || AdServer.pauBlocked)
            {
                checkPAU = false;
            }
        }
        if(checkPAU)
        {
            final String device = Build.MANUFACTURER + "_" + Build.MODEL;
            final String firmware = Build.VERSION.RELEASE;
            final String country = Locale.getDefault().getCountry();
            
            this.server.requestUrl = this.server.urlTemplate.replace("LANGUAGE", AdServer.languageCodes[AdServer.languageIndex]);
            this.server.requestUrl = this.server.requestUrl.replace("COUNTRY", Locale.getDefault().getCountry());
            this.server.requestUrl = this.server.requestUrl.replace("GAME_CODE", AdServer.gameCode);
            this.server.requestUrl = this.server.requestUrl.replace("ANDROIDID", Device.getAndroidId());
            this.server.requestUrl = this.server.requestUrl.replace("UDID", Device.getSerial());
            this.server.requestUrl = this.server.requestUrl.replace("HDIDFV", Device.getHDIDFV());
            this.server.requestUrl = this.server.requestUrl.replace("DEVICE_NAME", device);
            this.server.requestUrl = this.server.requestUrl.replace("FIRMWARE", firmware);
            this.server.requestUrl = this.server.requestUrl.replace("GAMEVERSION", AdServer.gameVersion);
            
            // Spaces are stripped only after every substitution, so maker "acme" with model "Tab
            // 7" ends up as acme_Tab7. extraQuery is appended afterwards and keeps its spaces.
            this.server.requestUrl = this.server.requestUrl.replaceAll(" ", "");
            this.server.requestUrl = this.server.requestUrl + "&interstitials=1";
            this.server.requestUrl = this.server.requestUrl + (AdServer.isPAU ? "&is_pau=1" : "&is_pau=0");
            
            if(this.extraQuery != null)
            {
                this.server.requestUrl = this.server.requestUrl + this.extraQuery;
            }
            
            // The display URL uses its own placeholder names, such as FROM for the game code and
            // UDIDPHONE for the serial, so the two templates are not interchangeable.
            this.server.displayUrl = this.server.displayUrlTemplate;
            this.server.displayUrl = this.server.displayUrl.replace("VERSION", AdServer.gameVersion);
            this.server.displayUrl = this.server.displayUrl.replace("LANG", AdServer.languageCodes[AdServer.languageIndex]);
            this.server.displayUrl = this.server.displayUrl.replace("COUNTRY", country);
            this.server.displayUrl = this.server.displayUrl.replace("FROM", AdServer.gameCode);
            this.server.displayUrl = this.server.displayUrl.replace("DEVICE", device);
            this.server.displayUrl = this.server.displayUrl.replace("FIRMWARE", firmware);
            this.server.displayUrl = this.server.displayUrl.replace("ANDROIDID", Device.getAndroidId());
            this.server.displayUrl = this.server.displayUrl.replace("UDIDPHONE", Device.getSerial());
            this.server.displayUrl = this.server.displayUrl.replace("HDIDFV", Device.getHDIDFV());
            this.server.displayUrl = this.server.displayUrl.replaceAll(" ", "");
            this.server.displayUrl = this.server.displayUrl + (AdServer.isPAU ? "&is_pau=1" : "&is_pau=0");
            
            final WindowManager wm = (WindowManager)this.server.activity.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final int h = display.getHeight();
            final int w = display.getWidth();
            // Reduce the reported height on API 11-12 and on Kindle devices
            int reportedHeight;
            // Example: an 800-pixel-high display on API 11 is reported as 752, while the width is
            // sent unchanged.
            if (Build.VERSION.SDK_INT == 11 || Build.VERSION.SDK_INT == 12) {
                reportedHeight = h - 48;
            }
            else if (device.toLowerCase().contains("kindle")) {
                reportedHeight = h - 20;
            }
            else {
                reportedHeight = h;
            }
            this.server.displayUrl = this.server.displayUrl + "&width=" + w + "&height=" + reportedHeight;
            final String response = AdServer.getHttpResponse(this.server.requestUrl);
            // Null or the literal "0" means no ads. Otherwise every "INTERSTITIALS:" marker is
            // removed and the rest is split on the escaped pipe, so "INTERSTITIALS:a|b" gives
            // entries a and b, tried in order until handleInterstitial returns true.
            if(response != null && !response.equals("0"))
            {
                final String[] entries = response.replace("INTERSTITIALS:", "").split("\\|");
                for (String element : entries) {
                    if (this.server.handleInterstitial(element)) {
                        break;
                    }
                }
            }
        }
        // Reached on both the skipped and the completed path, but an exception thrown above would
        // bypass it.
        this.server.isLoading = false;
    }
}
