/*
 * Stores and restores the last signed RFS of each job as JSON in a private SharedPreferences file.
 * Both methods build the same key, last_rfs_ followed by the job number. A save therefore replaces
 * any earlier entry for that job, and a read returns only the latest one.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.google.gson.Gson;

/**
 * Singleton utility for RFS data
 */
public class RFSUtilsV1 {

    private static RFSUtilsV1 ourInstance = new RFSUtilsV1();

    private RFSUtilsV1() {
    }

    public static RFSUtilsV1 getInstance() {
        return ourInstance;
    }

    /**
     * Method to get the last generated RFS data for job
     */
    public RFSObjectV1 getLastRFSGenerated(Context $Context, String jobNumber) {

        SharedPreferences sharedPreferences = $Context.getSharedPreferences(
                "com.obvatra.connectedsurveyor.prod",
                Context.MODE_PRIVATE
        );

        String json = sharedPreferences.getString(
                "last_rfs_" + jobNumber,
                null
        );

        Gson gson = new Gson();
        // With nothing saved for the job the string is null and Gson returns null, so callers must
        // handle a missing RFS.
        return gson.fromJson(json, RFSObjectV1.class);
    }

    /**
     * Method to save the generated RFS data for job
     */
    public void saveSignedRFS(Context context, RFSObjectV1 rfsObjectV1, String jobNumber) {

        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(
                "last_rfs_" + jobNumber,
                gson.toJson(rfsObjectV1, RFSObjectV1.class)
        );
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after already sees the new value.
        editor.apply();

    }



}
