/*
 * Packs a directory tree into a zip file and extracts a zip archive into a directory. Compression
 * recurses through subdirectories, naming each entry by its path relative to the root and adding
 * empty directories as entries ending in a slash. Extraction checks every entry's canonical path
 * against the destination before writing, creates parent directories as needed, and turns any I/O
 * failure into an unchecked exception.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

public class ZipUtils {

    private static final String LOG_TAG = "ZipUtils";

    public static void compressToZipfile(String rootDir, String targetZipfilePath) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(targetZipfilePath));
        compressDirectoryToZipfile(rootDir, rootDir, zos);
        IOUtils.closeQuietly(zos);
    }

    private static void compressDirectoryToZipfile(String rootDir, String sourceDir, ZipOutputStream out) throws
            IOException {
        Log.i(LOG_TAG, "Zipping " + sourceDir);
        // Entry names come from removing rootDir from sourceDir, so with root /a the file
        // /a/b/c.txt is named /b/c.txt, keeping a leading separator.
        for (File file : new File(sourceDir).listFiles()) {
            if (file.isDirectory()) {
                // Non-empty directories get no entry of their own; their path is implied by the
                // names of the files inside them.
                if (file.listFiles().length == 0) {
                    out.putNextEntry(new ZipEntry(sourceDir.replace(rootDir, "") + File.separator + file.getName() + "/"));
                    out.closeEntry();
                } else {
                    compressDirectoryToZipfile(rootDir, sourceDir + File.separator + file.getName(), out);
                }
            } else {
                out.putNextEntry(new ZipEntry(sourceDir.replace(rootDir, "") + File.separator + file.getName()));
                FileInputStream in = new FileInputStream(sourceDir + File.separator + file.getName());
                org.apache.commons.io.IOUtils.copy(in, out);
                IOUtils.closeQuietly(in);
            }
        }
    }

    public static void unzip(String path, File dest) {
        // Creates dest if it is missing, and rejects a plain file in its place, before anything is
        // read.
        checkDir(dest);
        try (FileInputStream fis = new FileInputStream(path); ZipInputStream zin = new ZipInputStream(fis);) {
            ZipEntry zipEntry;
            File file;
            FileOutputStream fout;
            while ((zipEntry = zin.getNextEntry()) != null) {
                file = new File(dest, zipEntry.getName());
                // Canonical paths resolve .. segments and links, so an entry named ../x is
                // rejected instead of being written outside dest.
                if (!isInsideDir(dest, file)) {
                    throw new IOException("Zip entry is outside of the target directory: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    checkDir(file);
                } else {
                    // A file entry can precede any entry for its directory, so the parent is
                    // created here; names without a slash land directly in dest, which already
                    // exists.
                    if (zipEntry.getName().contains("/")) {
                        checkDir(file.getParentFile());
                    }
                    fout = new FileOutputStream(file);
                    try {
                        org.apache.commons.io.IOUtils.copy(zin, fout);
                    } finally {
                        fout.close();
                    }
                }
                zin.closeEntry();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            // Failures surface as RuntimeException, so callers get no return status, and files
            // extracted before the failure remain on disk.
            throw new RuntimeException("Unzip failed: " + path, e);
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps /data/out from matching a sibling such as /data/output.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    private static void checkDir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            throw new IllegalArgumentException("Path is not directory");
        }
    }
}
