package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import java.util.UUID;

/**
 * Device ids for tracking and ads, read lazily from SUtils' context, since Tracking.init asks for
 * them before init runs. No getter returns null: a value that can't be read is "".
 */
public class Device {

    public static WebView webView = null;
    public static String userAgent = null;

    /**
     * null means not read yet. A "" serial is cached, but a missing android id or HDIDFV stays
     * null and is read again on the next call.
     */
    static String serial = null;
    static String androidId = null;
    static String hdidfv = null;

    /**
     * Reads the WebView user agent on the UI thread (a WebView may only be made there) and caches
     * the ids.
     */
    public static void init() {
        SUtils.runOnUiThread(new UserAgentLoader());
        getSerial();
        getAndroidId();
        getHDIDFV();
    }

    public static String getSerial() {
        if (serial == null) {
            // Read once and cached, even when it is empty.
            serial = Build.SERIAL != null ? Build.SERIAL : "";
        }
        return serial;
    }

    public static String getAndroidId() {
        if (androidId == null) {
            try {
                androidId = Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            // Left null, so the next call tries again.
            if (androidId == null) {
                return "";
            }
        }
        return androidId;
    }

    /**
     * The id of this install for the vendor: a random UUID made on the first call and kept in the
     * preference file "IAAC" under "HDIDFV".
     */
    public static String getHDIDFV() {
        if (hdidfv == null) {
            try {
                String stored = SUtils.getPreferenceString("HDIDFV", "IAAC");
                // A missing entry comes back as "", which starts a new UUID. It is stored before
                // being cached, so the same id returns after a restart.
                if (stored.length() == 0) {
                    stored = UUID.randomUUID().toString();
                    SUtils.setPreference("HDIDFV", stored, "IAAC");
                }
                hdidfv = stored;
            } catch (Exception e) {
                // Nothing is cached on failure, so the next call tries again.
                return "";
            }
        }
        return hdidfv;
    }

    /**
     * Not cached: read on each call, and "" when there is no connection info or it can't be read.
     */
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) SUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
        }
        return "";
    }
}
