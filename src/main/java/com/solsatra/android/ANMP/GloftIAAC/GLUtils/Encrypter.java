package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

/**
 * Prepares the udid sent with the tracking request. The maker's obfuscation is not known here, so
 * the value goes out as it is; null becomes "".
 */
public class Encrypter {

    /**
     * Never returns null, so callers may append the result directly.
     */
    public static String crypt(String value) {
        return value != null ? value : "";
    }
}
