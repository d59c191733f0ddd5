/*
 * Resolves per-user log files under the public Documents directory and adds timestamped lines to
 * them, including the sync error log, and deletes the debug log on request. Its writing methods
 * are synchronized on the SyncLogger class.
 */
package com.obvatra.connectedsurveyor.core.synchronization.io;

import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.support.AppPropertiesManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class SyncLogger {

    private final static String LOG_TAG = SyncLogger.class.getSimpleName();

    private static Boolean isModeSupport = null;

    /**
     * The debug-sync property is read once and cached; null means not yet loaded, so later changes
     * to the property are not seen.
     */
    private static boolean isModeSupport() {
        if (isModeSupport == null) {
            isModeSupport = AppPropertiesManager.isModeDebugSync();
        }
        return isModeSupport;
    }

    public static void clearDebug() {
        File debugFile = getLogFile("sync_debug.txt");
        // With no logged-in user, getLogFile returns null and nothing is deleted.
        if (debugFile != null && debugFile.exists()) {
            if (!debugFile.delete()) {
                Log.e(LOG_TAG, "Impossible to delete debugFile");
            }
        }
    }

    public synchronized static void logDebugIfNecessary(String message) {
    }

    private synchronized static void writeLog(String message, File debugFile) {
        try {
            if (debugFile != null &&
                    (debugFile.exists() || debugFile.createNewFile())) {
                // Opening in append mode writes only the new line, unlike writeIntoFile, which
                // rewrites the whole file.
                try (BufferedWriter bw = new BufferedWriter(
                        new FileWriter(debugFile, true))) {
                    bw.append("---- ").append(new Date().toString()).append(" ### ").append(message);
                    bw.newLine();
                    bw.flush();
                }
            } else {
                Log.e(LOG_TAG, "Impossible to delete debugFile");
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    private static void writeIntoFile(File file, String text) {
        if (file != null) {
            try {
                // The boolean result is ignored because the file only needs to exist before
                // readLines.
                file.createNewFile();
                List<String> lines = FileUtils.readLines(file);
                lines.add("---- " + new Date().toString() + " ### " + text);
                FileUtils.writeLines(file, lines);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        } else {
            Log.e(LOG_TAG, "writeFileInfo, file is null");
        }
    }

    public static File getLogFile(String fileName) {
        User user = CSApplication.getInstance().getUser_2();
        if (user == null) {
            Log.e(LOG_TAG, "User must not be null");
            return null;
        }
        // Example: login abc with sync_errors.txt resolves to
        // Documents/ConnectedSurveyors/abc/sync_errors.txt on external storage; callers must
        // handle the null returned when no user is set.
        return Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" + user
                .getUserLogin() + "/" + fileName);
    }

    public synchronized static void logErrorToFile(String message) {
        File debugFile = getLogFile("sync_errors.txt");
        writeIntoFile(debugFile, message);
    }

}
