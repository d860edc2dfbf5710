/*
 * Builds an intent for SplashScreenActivity carrying the language and starts it. When external
 * storage is mounted, it first downloads the welcome page into a welcome folder under the app's
 * external files directory, or under the download cache directory below API 8, and then passes
 * that file path with wasCached=true. Without mounted storage, the Activity starts with the
 * language alone.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.SUtils;

import java.io.File;

/**
 * Downloads the welcome page and starts the SplashScreenActivity for it.
 */
final class WelcomeLauncher implements Runnable {
    final int language;
    
    WelcomeLauncher(final int language) {
        this.language = language;
    }
    
    @Override
    public final void run() {
        final boolean sdCardReady = (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
        final Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
        intent.putExtra("language", language);

        if (sdCardReady) {
            String path;
            if (Build.VERSION.SDK_INT >= 8) // API level 8 (2.2)
            {
                // getExternalFilesDir is only supported by devices with VERSION >=
                // 2.2
                final File f_dir = SUtils.getContext().getExternalFilesDir(null);
                path = f_dir + "/welcome";
            } else {
                final File f_dir = Environment.getDownloadCacheDirectory();
                path = f_dir + "/welcome";
            }
            final HTMLResourceDownloader downloader = new HTMLResourceDownloader(SplashScreenActivity.welcomeUrl, path, "welcome.html");
            downloader.download();

            // A failed download skips the start entirely; it does not fall back to the uncached
            // start used when storage is absent.
            if (!downloader.hasFailed()) {
                intent.putExtra("filePath", path + "/welcome.html");
                intent.putExtra("wasCached", true);
                SUtils.getContext().startActivity(intent);
            }
        } else {
            SUtils.getContext().startActivity(intent);
        }
    }
}
