/*
 * Extracts zip archives to disk. extract streams the entries of one file into a destination
 * folder. unZip opens an installer package's archive, writes ordinary entries under the package
 * folder and .so entries under GameInstaller.LIBS_PATH, registering each library and making it
 * executable, then deletes the archive and reports success. Both use isInside to skip entries
 * whose canonical path falls outside their base folder.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import com.solsatra.android.ANMP.GloftIAAC.installer.GameInstaller;
import com.solsatra.android.ANMP.GloftIAAC.installer.utils.ZipPackage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile {

    /**
     * Entries that resolve outside dest are skipped; folders are made as needed. Any error ends
     * extraction silently and leaves files already written in place.
     */
    public static void extract(String file, String dest) {
        ZipInputStream is = null;
        FileOutputStream os = null;
        try {
            // A 1 KB copy buffer reused for every entry.
            byte[] buffer = new byte[1024];
            is = new ZipInputStream(new FileInputStream(file));

            for (ZipEntry ze = is.getNextEntry(); ze != null; ze = is.getNextEntry()) {
                String fName = ze.getName();
                // Built from the entry name alone, relative to the working directory, and used
                // only for the test below.
                File f = new File(fName);

                // The loop stops at the first entry that has no parent folder and names an
                // existing directory relative to the working directory; every other entry is
                // processed.
                if (f.getParent() != null || !f.isDirectory()) {
                    File out = new File(dest + "/" + fName);
                    // Example: with dest "d", the entry "../y.txt" resolves beside d, not inside
                    // it, and is skipped.
                    if (!isInside(new File(dest + "/"), out)) {
                        is.closeEntry();
                        continue;
                    }
                    // A folder entry only makes its folder; a file's folders are made before it.
                    if (ze.isDirectory()) {
                        out.mkdirs();
                        is.closeEntry();
                        continue;
                    }
                    // Creates any missing parent folders of the output file.
                    out.getParentFile().mkdirs();
                    os = new FileOutputStream(out);
                    int len;

                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    for (;(len = is.read(buffer, 0, buffer.length)) >= 0;)
                        os.write(buffer, 0, len);

                } else {
                    break;
                }

                // Each entry's output stream is closed before the next one opens.
                os.close();
                is.closeEntry();
            }

            is.close();
        } catch (Exception e) {
        } finally {
            // An error skips the closes above; closing a closed stream again does nothing.
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
    }

    public static boolean unZip(ZipPackage zipPackage, String path) {
        String zipname = zipPackage.getFileName();
        String dir = zipPackage.getFolder();
        // Turns a backslash folder into a slash path. Example: ".\data\pak" becomes "data/pak".
        dir = dir.replace(".\\\\", "").replace(".\\", "").replace("\\", "/");
        // Example: with path "p", the folder becomes "p/data/pak/".
        dir = path + "/" + dir +"/";
        java.util.zip.ZipFile zipfile = null;
        FileOutputStream fos = null;
        try {
            // The archive is expected inside that folder under the package's file name.
            zipfile = new java.util.zip.ZipFile(dir + zipname);
            Enumeration<? extends ZipEntry> enu = zipfile.entries();

            while (enu.hasMoreElements()) {
                ZipEntry zipe = enu.nextElement();
                String filename = dir + zipe.getName();
                File subPath;
                File base = new File(dir);
                // A .so entry is written under the libs folder using its full entry name, and that
                // folder is its base for the containment check.
                boolean nativeLib = zipe.getName().endsWith(".so");
                if(nativeLib){
                    filename = GameInstaller.LIBS_PATH + zipe.getName();
                    base = new File(GameInstaller.LIBS_PATH);
                }

                // Entries that resolve outside their base are skipped silently, and the rest still
                // extract.
                if (!isInside(base, new File(filename))) {
                    continue;
                }

                // A folder entry only makes its folder.
                if (zipe.isDirectory()) {
                    new File(filename).mkdirs();
                    continue;
                }

                if(nativeLib){
                    // The library is registered with the installer before its bytes are written.
                    GameInstaller.addNativeLib(zipe.getName());
                }

                subPath = new File(filename);
                subPath = new File(subPath.getParent());
                subPath.mkdirs();

                File f = new File(filename);

                // Any existing file is deleted and created again, so the copy starts from an empty
                // file.
                if (f.exists()) {
                    f.delete();
                }

                f.createNewFile();

                if(filename.endsWith(".so")){
                    // Permissions are set on the new empty file before its bytes are written.
                    GameInstaller.makeLibExecutable(filename);
                }

                InputStream is = new BufferedInputStream(zipfile.getInputStream(zipe));
                byte[] buf = new byte[16384];
                fos = new FileOutputStream(filename);
                // A 16 KB buffer, and the BufferedOutputStream uses the same size.
                BufferedOutputStream out = new BufferedOutputStream(fos, buf.length);

                for (int nBytes = 0; (nBytes = is.read(buf, 0, buf.length)) != -1;) {
                    out.write(buf, 0, nBytes);
                }

                // Streams are closed per entry. The archive is deleted only after the last entry,
                // so a failed run leaves it in place.
                out.flush();
                out.close();
                fos.close();
                is.close();
            }

            (new File(dir + zipname)).delete();

        } catch(IOException ioex) {
            // Any failure returns false, and files already written stay on disk.
            return false;
        } catch(Exception ex) {
            return false;
        } finally {
            // Closing the archive also closes the entry streams an error left open.
            try {
                if (fos != null) fos.close();
                if (zipfile != null) zipfile.close();
            } catch (IOException e) {
            }
        }

        // Reached only when every entry was handled without an exception; the delete's result is
        // not checked.
        return true;
    }

    private static boolean isInside(File base, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so both sides are compared as real
        // locations.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling with a shared prefix from passing: base "/a/b"
        // does not contain "/a/bc".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The base folder itself counts as inside.
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
