/*
 * Names the cached copy by the provider's display name, else by the Uri's last path segment, else
 * by the current time in milliseconds. It throws IOException when the folder cannot be made or the
 * stream cannot be opened.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File path of a picked Uri from Android N on, where content Uris no longer give a file path: a
 * file Uri gives its path, a content Uri is copied under its display name into the app's cache
 * and the copy's path is returned.
 */
public class FileUtil {

    private static final String PICKED_FOLDER = "picked";

    private FileUtil() {
        super();
    }

    public static String getFilePath(Context context, Uri uri) throws IOException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = getDisplayName(context, uri);
        if (name != null) {
            // Keeps only the last path part, so the copy always sits directly in the picked
            // folder.
            name = new File(name).getName();
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : Long.toString(System.currentTimeMillis());
        }
        File folder = new File(context.getCacheDir(), PICKED_FOLDER);
        // An existing folder is reused. IOException is thrown only when the folder is missing and
        // cannot be made.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // A copy with the same name replaces the earlier one.
        File copy = new File(folder, name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A null stream is reported as an IOException rather than copied.
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try {
            org.apache.commons.io.FileUtils.copyInputStreamToFile(in, copy);
        } finally {
            in.close();
        }
        return copy.getAbsolutePath();
    }

    private static String getDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                return index != -1 ? cursor.getString(index) : null;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
