/*
 * Stand-in for ScanLibrary's com.scanlibrary.utils.Utils (the document-scan library, which no
 * package registry serves). Only the member the app calls: the folder where the scan screen
 * keeps the images it returns.
 */
package com.scanlibrary.utils;

import android.content.Context;

import java.io.File;

public class Utils {

    /** The scan screen's image folder in the app's cache; made on first use. */
    public static File getDirectory(Context context) {
        File directory = new File(context.getCacheDir(), "scanlibrary");
        directory.mkdirs();
        return directory;
    }
}
