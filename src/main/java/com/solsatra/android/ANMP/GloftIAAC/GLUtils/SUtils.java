package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StatFs;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Static helpers over the game's context: named preference files, manifest meta-data, files and
 * the UI thread. The context must be the running activity (setContext in Game.onCreate).
 */
public class SUtils {

    /**
     * Set by setContext. Every helper that reads it throws before it is set, and runOnUiThread
     * also needs it to be an Activity.
     */
    static Context context = null;
    public static Toast toast = null;

    public static native void nativeSendKeyboardData(String text);

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Drops a toast made for an earlier context; ToastShowRunnable makes a new one on its next
     * call.
     */
    public static void init() {
        toast = null;
    }

    private static SharedPreferences getPreferences(String file) {
        // Mode 0 is MODE_PRIVATE. Each file name is its own preference file, so the same key in
        // two files holds two values.
        return context.getSharedPreferences(file, 0);
    }

    /**
     * Returns the meta-data value of the manifest's application as a string (an integer value
     * comes back in its decimal form), or the literal "" when there is none.
     */
    public static String getMetaDataValue(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * A missing value gives defaultValue itself, the same reference, so callers may compare it
     * with ==.
     */
    public static String getPreferenceString(String key, String defaultValue, String file) {
        return getPreferences(file).getString(key, defaultValue);
    }

    /**
     * A missing value gives the literal "".
     */
    public static String getPreferenceString(String key, String file) {
        return getPreferenceString(key, "", file);
    }

    public static int getPreferenceInt(String key, int defaultValue, String file) {
        return getPreferences(file).getInt(key, defaultValue);
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue, String file) {
        return getPreferences(file).getBoolean(key, defaultValue);
    }

    public static void setPreference(String key, String value, String file) {
        // commit writes synchronously on the calling thread, so a read right after this sees the
        // value.
        getPreferences(file).edit().putString(key, value).commit();
    }

    public static void setPreference(String key, int value, String file) {
        getPreferences(file).edit().putInt(key, value).commit();
    }

    public static void setPreference(String key, boolean value, String file) {
        getPreferences(file).edit().putBoolean(key, value).commit();
    }

    public static void removePreference(String key, String file) {
        getPreferences(file).edit().remove(key).commit();
    }

    /**
     * Free bytes available to the app on the file system that holds path; 0 when it can't be
     * read.
     */
    public static float getFreeSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            // Both factors are made float before multiplying, so the product cannot overflow but
            // keeps only about 7 significant digits; 1000000 blocks of 4096 bytes give 4.096E9.
            return (float) stat.getAvailableBlocksLong() * (float) stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0.0F;
        }
    }

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    public static String ReadFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream; a short read just loops again.
            for (int len; (len = in.read(buffer)) != -1;) {
                out.write(buffer, 0, len);
            }
            // The bytes are gathered first, so a multi-byte UTF-8 character split across two reads
            // still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // A failure while closing is ignored, so it never replaces the returned text or null.
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * True when every character is allowed; control characters (line breaks, tabs, ...) are not.
     */
    public static boolean checkInvalidChar(String text) {
        // Empty text passes, since the loop never runs.
        for (int i = 0; i < text.length(); i++) {
            // isISOControl covers U+0000 to U+001F and U+007F to U+009F.
            if (Character.isISOControl(text.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Throws ClassCastException when the context is not an Activity.
     */
    public static void runOnUiThread(Runnable r) {
        ((Activity) context).runOnUiThread(r);
    }
}
