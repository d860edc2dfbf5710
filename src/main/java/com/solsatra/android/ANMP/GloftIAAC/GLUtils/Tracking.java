package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.os.Build;

import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Launch tracking. The activity sets flags when it is created, paused or stopped; the next
 * loading hit sends the one-time install request (TrackingRequestRunnable) and clears them.
 */
public class Tracking {

    public static final Lock requestLock = new ReentrantLock();
    public static String gameCode = "IAAC";
    public static String version = "1.1.7";
    public static String language = "";
    public static String country = "";
    public static String device = "";
    public static String firmware = "";
    public static String udid = "";
    public static String hdidfv = "";
    public static String androidId = "";
    public static int connectTimeout = 1500;

    /**
     * A bit set. Any nonzero value makes the next onLaunchGame send one request.
     */
    static int flags = 0;

    /**
     * Fills the request's values from the locale, the build and the Device ids.
     */
    public static void init() {
        language = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();
        // Spaces are removed, so "Maker_Model X" is sent as "Maker_ModelX".
        device = (Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "");
        firmware = Build.VERSION.RELEASE;
        udid = Device.getSerial();
        hdidfv = Device.getHDIDFV();
        androidId = Device.getAndroidId();
    }

    public static void setFlag(int flag) {
        // OR keeps earlier flags, and setting the same flag twice changes nothing.
        flags |= flag;
    }

    /**
     * Starts the request thread when a flag is set, then clears the flags. The type of the hit is
     * not sent.
     */
    public static void onLaunchGame(int type) {
        // Cleared before the thread starts, so flags set after this wait for the next loading hit.
        if (flags != 0) {
            flags = 0;
            // Each request gets a new thread, so the caller never waits for the network.
            new Thread(new TrackingRequestRunnable()).start();
        }
    }
}
