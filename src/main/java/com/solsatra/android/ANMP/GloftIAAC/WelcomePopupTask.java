package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.SUtils;

import java.io.File;

/**
 * Downloads the welcome popup if needed and shows it once it is cached.
 */
final class WelcomePopupTask implements Runnable {
  private final String folder;
  /**
   * Indexes SplashScreenActivity.subFolders, so it must lie within that array.
   */
  private final int index;

  WelcomePopupTask(final String folder, final int index) {
    this.folder = folder;
    this.index = index;
  }

  @Override
  public final void run() {
    String path = "";

    // wait while a previous welcome screen is busy
    if (SplashScreenActivity.busy) {
      while (SplashScreenActivity.busy) {
        try {
          Thread.sleep(50);
        } catch (final Exception e) {
        }
      }
    }

    // check if it's available in cache
    if (SplashScreenActivity.isWSReady(folder, index) == 0) {
      // download it
      SplashScreenActivity.downloadWS(folder, index);

      // wait until the download is done
      while (true) {
        try {
          Thread.sleep(100);
        } catch (final Exception e) {
        }

        if (!SplashScreenActivity.busy) {
          break;
        }
      }
    }

    final boolean sdCardReady = (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);

    if (sdCardReady) {
      if (Build.VERSION.SDK_INT >= 8) // API level 8 (2.2)
      {
        // getExternalFilesDir is only supported by devices with VERSION >= 2.2
        final File f_dir = SUtils.getContext().getExternalFilesDir(null);
        path = f_dir + "/WelcomeScreens/" + folder + "/" + SplashScreenActivity.subFolders[index];
      } else {
        final File f_dir = Environment.getDownloadCacheDirectory();
        // This path adds an "IAAC" level, so the two branches cache to different layouts.
        path = f_dir + "/WelcomeScreens/IAAC/" + folder + "/" + SplashScreenActivity.subFolders[index];
      }

      final File tmpFile = new File(path + "/welcome.html");
      // The popup opens only if welcome.html is on disk, and the native side is notified before
      // the activity starts.
      if (tmpFile.exists()) {
        SplashScreenActivity.nativeNotifyPopupIsGoingToShow();
        final Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
        intent.putExtra("language", SplashScreenActivity.language);
        intent.putExtra("filePath", path + "/welcome.html");
        intent.putExtra("wasCached", true);
        SUtils.getContext().startActivity(intent);
      }
    }
    // Cleared whether or not a popup was shown.
    SplashScreenActivity.popupPending = false;
  }
}
