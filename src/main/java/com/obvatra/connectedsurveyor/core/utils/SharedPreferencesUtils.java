/*
 * Reads, writes, exports and restores string-keyed settings in one private SharedPreferences file
 * whose name is repeated in each method. Export serializes every entry into a JSON object holding
 * an array of key/value pairs and writes it to a file. Import reads that text back, clears the
 * file's current entries and replays each pair through a type-dispatching helper, so booleans,
 * numbers and strings come back typed. Both file methods log failures and report them as a false
 * return rather than throwing.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
        // Empty
    }

    private static final String LOG_TAG = "SharedPreferencesUtils";

    /**
     * JSON field names shared by export and import; changing any of them makes previously exported
     * files unreadable by loadSharedPreferencesFromFile.
     */
    private static final String PREFERENCES = "preferences";
    private static final String KEY = "KEY";
    private static final String VALUE = "VALUE";

    public static void saveInSharedPreferences(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor sp_editor = sharedPreferences.edit();
        sp_editor.putString(key, value);
        // apply() writes asynchronously, so later reads in this process see the value at once
        // while the disk write may happen afterwards.
        sp_editor.apply();

    }

    public static String getValueForKeyInSharedPreferences(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE);
        // A missing key returns StringUtils.EMPTY rather than null, so callers cannot tell an
        // absent key from one stored as an empty string.
        return sharedPreferences.getString(key, StringUtils.EMPTY);
    }

    public static boolean saveSharedPreferencesToFile(Context context, File dst) {
        boolean res = false;
        // res stays false unless the whole JSON text was written; an IOException from opening or
        // writing is logged and swallowed.
        try (FileWriter fw = new FileWriter(dst); BufferedWriter pw = new BufferedWriter(fw)) {
            pw.write(prefToJSON(context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE)).toString());
            pw.close();
            res = true;
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return res;
    }

    private static JSONObject prefToJSON(SharedPreferences sharedPreferences) {
        JSONObject result = new JSONObject();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray();
            // One int entry yields {"preferences":[{"KEY":"k","VALUE":3}]}; because the array is
            // attached to result only after the loop, a JSONException leaves an empty object.
            Map<String, ?> entries = sharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                JSONObject entryJSON = new JSONObject();
                entryJSON.put(KEY, entry.getKey());
                entryJSON.put(VALUE, entry.getValue());
                jsonArray.put(entryJSON);
            }
            result.put(PREFERENCES, jsonArray);


        } catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    public static boolean loadSharedPreferencesFromFile(Context context, File src) {
        boolean res = false;
        try (FileInputStream fis = new FileInputStream(src); BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {
            StringBuilder jsonRead = new StringBuilder();
            char[] buffer = new char[1024];
            int size;
            // Reads the whole file in 1024-char chunks; read returns -1 at end of stream, which
            // ends the loop.
            while ((size = br.read(buffer)) > 0) {
                jsonRead.append(buffer, 0, size);
            }
            JSONObject json = new JSONObject(jsonRead.toString());
            SharedPreferences sp = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // The editor is cleared before the puts, and apply() runs only after every entry has
            // parsed, so a malformed entry throws before anything is committed and the stored
            // preferences stay as they were.
            edit.clear();
            JSONArray jsonArray = json.getJSONArray(PREFERENCES);
            for (int i = 0; i < jsonArray.length(); i++) {
                putInPrefEdit(jsonArray.getJSONObject(i), edit);
            }
            edit.apply();
            res = true;
        } catch (JSONException | IOException e) {
            Log.e("SharedPrefUtils", e.getMessage(), e);
        }
        return res;
    }

    /**
     * Values whose parsed type matches no branch, such as JSON null, are skipped silently. A float
     * exported as JSON may come back as a Double and is stored as a float.
     */
    private static void putInPrefEdit(JSONObject json, SharedPreferences.Editor edit) throws JSONException {
        String key = json.getString(KEY);
        // get throws JSONException when VALUE is absent, which aborts the whole import in the
        // caller.
        Object value = json.get(VALUE);
        if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            edit.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Integer) {
            // org.json parses whole numbers as Integer when they fit in int, so a long preference
            // holding a small value such as 5 is restored through putInt and its stored type
            // changes.
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        }
    }
}
