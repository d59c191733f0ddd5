/*
 * Stateless helpers for the timesheet screens, reached through one shared instance created when
 * the class loads. A timesheet object is stored as Gson JSON in the app's private shared
 * preferences under one key per job number. A save followed by a load for the same job number
 * returns the last object saved. The other methods filter a job's surveyors by role code and
 * convert between floats and short decimal strings that use a dot separator.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.object.TimesheetObjectV1;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.List;

/**
 * Timesheet utils object
 */
public class TimesheetUtilsV1 {

    /**
     * shared preferences keys
     */
    public static final String TS_PREF = "TS_PREF";


    /**
     * Singleton impl
     */
    private static TimesheetUtilsV1 ourInstance = new TimesheetUtilsV1();

    /**
     * Returns the instance built at class load; nothing is created lazily, and the class holds no
     * mutable state.
     */
    public static TimesheetUtilsV1 getInstance() {
        return ourInstance;
    }

    private TimesheetUtilsV1() {
    }

    public TimesheetObjectV1 getLastTimesheetGenerated(Context context, String jobNumber) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE);
        // The key is TS_PREF, an underscore and the job number, e.g. job "J42" gives
        // "TS_PREF_J42"; when nothing was saved the default null reaches Gson, which returns null
        // for a null string, so callers get null.
        String value = sharedPreferences.getString(TS_PREF + "_" + jobNumber , null);
        return new Gson().fromJson(value, TimesheetObjectV1.class);
    }

    public void saveSignedTimesheetObject(Context context, TimesheetObjectV1 timesheetObjectV1, String jobNumber) {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites any timesheet stored earlier for the same job number.
        editor.putString(TS_PREF + "_" + jobNumber, gson.toJson(timesheetObjectV1, TimesheetObjectV1.class));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getLastTimesheetGenerated in the same process already sees this object.
        editor.apply();
    }

    public List<SurveyorV1> getTimesheetSurveyors(JobV1 jobV1) {
        List<SurveyorV1> surveyors = new LinkedList<>();
        for (SurveyorV1 surveyor : jobV1.getSurveyorList()) {
            // Surveyors with null roles are skipped; the others are kept, in list order, when
            // their roles contain any of the codes SUR, SEC or OSU.
            if (
                    surveyor.getRoles() != null &&
                    (surveyor.getRoles().contains("SUR") || surveyor.getRoles().contains("SEC") || surveyor.getRoles().contains("OSU"))
                ) {
                surveyors.add(surveyor);
            }
        }
        return surveyors;
    }

    public String formatNumber(float number) {
        String stringToFormat = String.valueOf(number);
        // "#.##" keeps at most two fraction digits, drops trailing zeros and uses no grouping:
        // 3.456f gives "3.46" and 2.0f gives "2".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();
        // Forcing '.' keeps the output the same in locales whose default decimal separator is a
        // comma.
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        float floatFromString = Float.valueOf(stringToFormat.replace(",", "."));
        return decimalFormat.format(floatFromString);
    }

    public String formatNumberForEditText(float number) {
        String stringToFormat = String.valueOf(number);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        float floatFromString = Float.valueOf(stringToFormat.replace(",", "."));
        // Zero yields "" here, where formatNumber would return "0".
        if (floatFromString == 0) {
            return "";
        }
        return decimalFormat.format(floatFromString);
    }

    public float formatFloatFromString(String string) {
        try {
            // Accepts either separator, so "1,5" and "1.5" both give 1.5; text that still does not
            // parse is logged and read as 0.
            return Float.valueOf(string.replace(",", "."));
        } catch (NumberFormatException nex) {
            Log.e("TimeSheetUtils", nex.getMessage(),nex);
            return 0f;
        }
    }
}
