package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

/**
 * HTTPS helper that owns SystemTrustManager and PlatformHostnameVerifier; no member of its own is
 * used by the present code.
 */
public class HTTP {
}
