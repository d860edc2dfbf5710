package com.solsatra.android.ANMP.GloftIAAC;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part: Robolectric's package manager answers queryContentProviders with null, where
 * Android lists the content providers of the installed packages. Registered for every test in
 * robolectric.properties, so all tests share one sandbox.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

    /**
     * Lists the providers of every package Robolectric knows, ignoring processName, uid and flags,
     * and gives an empty list rather than null when none declare any.
     */
    @Implementation
    protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        List<ProviderInfo> providers = new ArrayList<ProviderInfo>();
        // Without GET_PROVIDERS, Android leaves PackageInfo.providers null.
        for (PackageInfo info : getInstalledPackages(PackageManager.GET_PROVIDERS)) {
            if (info.providers != null) {
                providers.addAll(Arrays.asList(info.providers));
            }
        }
        return providers;
    }
}
