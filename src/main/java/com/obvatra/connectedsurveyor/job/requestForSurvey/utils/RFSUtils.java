/*
 * Saves and reloads the last RFS of each job as a JSON string in one private SharedPreferences
 * file. The key is last_rfs_ followed by the job number, so saving again for the same job
 * overwrites the earlier entry.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.google.gson.Gson;

public class RFSUtils {

    private static RFSUtils ourInstance = new RFSUtils();

    public static RFSUtils getInstance() {
        return ourInstance;
    }

    private RFSUtils() {
    }

    public RFSObject getLastRFSGenerated(Context context, String jobNumber) {

        SharedPreferences pref = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", 0);

        Gson gson = new Gson();
        // With no entry the stored value is null and Gson returns null for it, so callers must
        // handle a job that has no saved RFS.
        String json = pref.getString("last_rfs_"+jobNumber, null);
        return gson.fromJson(json, RFSObject.class);
    }

    public void saveSignedRFS(Context context, RFSObject rfsObject, String jobNumber) {
        Gson gson = new Gson();
        SharedPreferences sharedPref = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String rfsObjectJSON = gson.toJson(rfsObject, RFSObject.class);
        editor.putString("last_rfs_"+jobNumber, rfsObjectJSON);
        editor.apply();
    }
}
