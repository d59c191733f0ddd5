/*
 * Argument guards that throw IllegalArgumentException with a message naming the checked path or a
 * caller-supplied label, instead of returning a status.
 */
package com.obvatra.connectedsurveyor.core.utils;

import java.io.File;

public class NullCheckUtils {

    /**
     * Checks null, then existence, then readability, so the first failing test picks the message;
     * a readable directory also passes.
     */
    public static void checkFileOrDirectory(File fileOrDirectory) throws IllegalArgumentException {
        if (fileOrDirectory == null) {
            throw new IllegalArgumentException("file must not be null");
        }
        if (!fileOrDirectory.exists()) {
            throw new IllegalArgumentException("file " + fileOrDirectory.getAbsolutePath() + " doesn't exist");
        }
        if (!fileOrDirectory.canRead()) {
            throw new IllegalArgumentException("file " + fileOrDirectory.getAbsolutePath() + " cannot be read");
        }
    }

    public static void checkObject(Object object, String label) throws IllegalArgumentException {
        if (object == null) {
            throw new IllegalArgumentException(label + " must not be null");
        }
    }
}
