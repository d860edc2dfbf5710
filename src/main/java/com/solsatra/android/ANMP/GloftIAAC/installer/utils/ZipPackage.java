package com.solsatra.android.ANMP.GloftIAAC.installer.utils;

/**
 * A zip package of the game's data: its file name and the folder, relative to the data folder,
 * that holds it and that it unpacks into.
 */
public class ZipPackage {

    private final String fileName;
    private final String folder;

    public ZipPackage(String fileName, String folder) {
        this.fileName = fileName;
        // An empty folder means the data folder itself, as GameInstaller passes it.
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolder() {
        return folder;
    }
}
