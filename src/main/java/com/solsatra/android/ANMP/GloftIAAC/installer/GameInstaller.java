package com.solsatra.android.ANMP.GloftIAAC.installer;

import android.app.Activity;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.ZipFile;
import com.solsatra.android.ANMP.GloftIAAC.Game;
import com.solsatra.android.ANMP.GloftIAAC.installer.utils.ZipPackage;

import java.io.File;
import java.util.ArrayList;

/**
 * Started by Game for request 100 before anything else. It unpacks the zip packages found in the
 * game's data folder, sets DATA_PATH to that folder, and answers 1 when the folder holds the
 * game's data (the files Game.BuildArkFileList accepts), else 0.
 */
public class GameInstaller extends Activity {

    public static boolean sbStarted = false;
    /** Preference file that holds "SDFolder", the game's data folder. */
    public static String mPreferencesName = "GameInstaller";
    /** The data folder, ending with "/". */
    public static String DATA_PATH = "";
    /** Where native libraries from the packages go, ending with "/". */
    public static String LIBS_PATH = "";
    static ArrayList<String> nativeLibs = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sbStarted = true;
        LIBS_PATH = getFilesDir().getAbsolutePath() + "/libs/";

        // Game's rule: the "SDFolder" preference, else the default folder.
        String folder = Game.getSDFolder();
        // listFiles gives null for a missing or unreadable folder; nothing is unpacked then.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".zip")) {
                    // The empty folder makes each zip unpack into the data folder itself.
                    ZipFile.unZip(new ZipPackage(file.getName(), ""), folder);
                }
            }
        }
        DATA_PATH = folder + "/";

        int result = 0;
        try {
            if (Game.GetNumArkFiles() > 0) {
                result = 1;
            }
        } catch (Exception e) {
            // A missing folder makes BuildArkFileList throw: there is no data.
        }
        // 0 covers a folder without data files and a thrown exception alike.
        setResult(result);
        finish();
    }

    /**
     * Registers a native library unpacked into LIBS_PATH by its entry name.
     */
    public static void addNativeLib(String name) {
        // One entry per name, kept in first-added order.
        if (!nativeLibs.contains(name)) {
            nativeLibs.add(name);
        }
    }

    public static void makeLibExecutable(String path) {
        File lib = new File(path);
        // false: read and execute for all users, not only the owner.
        lib.setReadable(true, false);
        lib.setExecutable(true, false);
    }
}
