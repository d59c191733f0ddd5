/*
 * Keeps a small key=value text file in the shared documents folder that holds mode flags for
 * support and sync debugging. createVersionPropertiesFile builds the default entries and writes
 * them when the file is new. For an existing file it merges the stored flag values back in through
 * handlePropertiesFile. The readers parse lines with the two getValueForProperty overloads, and
 * mapToList turns the entry map into lines. Every method resolves the same fixed path on each
 * call, so nothing is cached between calls.
 */
package com.obvatra.connectedsurveyor.core.support;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class AppPropertiesManager {


    private static final String LOG_TAG = "AppPropertiesManager";
    private static final String SUPPORT = "support";
    private static final String DEBUG_SYNC = "debugSync";
    private static final String PROD = "PROD";


    private static final String FILENAME = "app.properties";
    private static final String FILEPATH = Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" + FILENAME;

    public static boolean isModeSupport() {
        try {
            // The support flag is read, and a missing file created, only when PROD differs from
            // the literal; otherwise the method falls through to false without touching storage.
            if (!PROD.equals("PROD")) {
                File fileProperties = Environment.getExternalStoragePublicDirectory(FILEPATH);
                if (!fileProperties.exists()) {
                    // Passing false keeps any existing file, so creation here cannot discard
                    // stored flags; the file is then read back below.
                    createVersionPropertiesFile(false);
                }
                List<String> listProperties = FileUtils.readLines(fileProperties);
                return getValueForProperty(listProperties, SUPPORT);
            }
        } catch (Exception e) {
            // Any read or parse failure is logged and reported as the flag being off.
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return false;
    }

    public static boolean isModeDebugSync() {
        try {
            File fileProperties = Environment.getExternalStoragePublicDirectory(FILEPATH);
            // Unlike the support check, a missing file is not created here, so debug sync stays
            // off until the file exists and holds debugSync=true.
            if (fileProperties.exists()) {
                List<String> listProperties = FileUtils.readLines(fileProperties);
                return getValueForProperty(listProperties, DEBUG_SYNC);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return false;
    }

    public static void deletePropertyFile() throws IOException {
        File fileProperties = Environment.getExternalStoragePublicDirectory(FILEPATH);
        // forceDelete raises an IOException when the file is not there, so callers must handle a
        // missing file.
        FileUtils.forceDelete(fileProperties);
    }

    public static void createVersionPropertiesFile(boolean isSupport) {
        final File fileProperties = Environment.getExternalStoragePublicDirectory(FILEPATH);
        try {
            // Support mode deletes the old file first so createNewFile below succeeds and every
            // stored flag is replaced by the defaults; if the file is absent, forceDelete throws
            // and the catch below skips writing.
            if (isSupport) {
                FileUtils.forceDelete(fileProperties);
            }

            Map<String, String> map = new HashMap<>();
            PackageInfo pInfo = CSApplication.getInstance().getPackageManager().getPackageInfo(CSApplication.getInstance().getPackageName(), 0);
            // The whole pair is stored as a key with a null value, which mapToList writes verbatim
            // without adding another equals sign.
            map.put("minLocalVersion=5.4.13", null);
            map.put("currAppVersion", pInfo.versionName);
            if (!PROD.equals("PROD")) {
                map.put(SUPPORT, Boolean.toString(isSupport));
            }
            // debugSync defaults to false; for an existing file handlePropertiesFile replaces this
            // with the stored value.
            map.put(DEBUG_SYNC, "false");

            // createNewFile returns false when the path already exists, which sends existing files
            // to the merge path.
            if (fileProperties.createNewFile()) {
                FileUtils.writeLines(fileProperties, mapToList(map));
                MediaScannerUtil.updateForFile(fileProperties);
            } else {
                if (fileProperties.exists() && fileProperties.isFile()) {
                    handlePropertiesFile(fileProperties, map);

                } else {
                    // Opening and closing a FileOutputStream creates or truncates the path before
                    // the lines are written.
                    new java.io.FileOutputStream(fileProperties.getPath()).close();
                    FileUtils.writeLines(fileProperties, mapToList(map));
                    MediaScannerUtil.updateForFile(fileProperties);
                }
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Builds one line per entry, key=value or just the key when the value is null; HashMap gives
     * no order, so line order in the file can change between writes.
     */
    private static List<String> mapToList(Map<String, String> map) {
        List<String> list = new LinkedList<String>();

        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            if (entry.getValue() != null) {
                list.add(entry.getKey() + "=" + entry.getValue());
            } else {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    private static void handlePropertiesFile(File fileProperties, Map<String, String> map) throws IOException {
        List<String> line = FileUtils.readLines(fileProperties);
        String supportLine = null;
        String debugSyncLine = null;
        for (String str : line) {
            // startsWith also matches longer keys, but getValueForProperty later requires an exact
            // key match; when several lines match, the last one wins.
            if (str.startsWith(SUPPORT)) {
                supportLine = str;
            } else if (str.startsWith(DEBUG_SYNC)) {
                debugSyncLine = str;
            }
        }

        if (PROD.equals("PROD") || supportLine != null) {
            if (!PROD.equals("PROD") && supportLine != null) {
                boolean isSupport = getValueForProperty(supportLine, SUPPORT);
                map.put(SUPPORT, Boolean.toString(isSupport));
            }
            // Carrying the stored debugSync over keeps a hand-set true across regeneration, while
            // currAppVersion and the other defaults are always rewritten.
            if (debugSyncLine != null) {
                boolean isDebugSync = getValueForProperty(debugSyncLine, DEBUG_SYNC);
                map.put(DEBUG_SYNC, Boolean.toString(isDebugSync));
            }

            FileUtils.writeLines(fileProperties, mapToList(map));
            MediaScannerUtil.updateForFile(fileProperties);
        } else {
            FileUtils.writeLines(fileProperties, mapToList(map));
            MediaScannerUtil.updateForFile(fileProperties);
        }
    }

    /**
     * Returns true if any line sets the property to true, e.g. lines support=false and
     * support=true give true; an empty list gives false.
     */
    private static boolean getValueForProperty(List<String> properties, String property) {
        boolean isValue = false;
        for (String propStr : properties) {
            if (isValue || getValueForProperty(propStr, property) == true) {
                isValue = true;
            }
        }
        return isValue;
    }

    private static boolean getValueForProperty(String properties, String property) {
        boolean isValue = false;

        if (properties.contains("=")) {
            String[] splitString = properties.split("=");
            // Exactly one equals sign and an exact key are required: support=true gives true,
            // while support=true=x or supportX=true give false. Boolean.valueOf ignores case, so
            // TRUE counts, and any other text counts as false.
            if (splitString.length == 2 && property.equals(splitString[0])) {
                isValue = Boolean.valueOf(splitString[1]);
            }
        }
        return isValue;
    }
}
