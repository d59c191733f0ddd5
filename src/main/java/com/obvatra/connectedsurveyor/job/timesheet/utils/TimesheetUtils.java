/*
 * Gathers timesheet helpers behind one instance that is created eagerly. It saves a
 * TimesheetObject as JSON in private SharedPreferences, under a key built from TS_PREF, an
 * underscore and a suffix the caller supplies, and reads it back the same way. It also selects a
 * job's surveyors by role code and converts floats to and from strings that use a dot and at most
 * two decimals. Saving and loading reach the same entry only when both pass the same suffix.
 */
package com.obvatra.connectedsurveyor.job.timesheet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.job.timesheet.object.TimesheetObject;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.List;

public class TimesheetUtils {

    public static final String TS_PREF = "TS_PREF";

    private static TimesheetUtils ourInstance = new TimesheetUtils();

    private TimesheetUtils() {
    }

    public static TimesheetUtils getInstance() {
        return ourInstance;
    }

    /**
     * Returns null when nothing is stored under this suffix, because the null default string makes
     * Gson return null.
     */
    public TimesheetObject getLastTimesheetGenerated(Context context, final String data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE);
        return new Gson().fromJson(sharedPreferences.getString(TS_PREF + "_" + data, null), TimesheetObject.class);
    }

    public void saveSignedTimesheetObject(final Context context, final TimesheetObject timesheetObject, final String data) {
        final Gson gson = new Gson();
        final SharedPreferences.Editor editor = context.getSharedPreferences("com.obvatra.connectedsurveyor.prod", Context.MODE_PRIVATE).edit();
        final String toSave = gson.toJson(timesheetObject, TimesheetObject.class);
        editor.putString(TS_PREF + "_" + data, toSave);
        // apply writes to disk asynchronously, but a read made straight after it already sees the
        // new value in memory.
        editor.apply();
    }

    public List<Surveyor> getTimesheetSurveyors(Job job) {
        final List<Surveyor> surveyors = new LinkedList<>();
        for (Surveyor surveyor : job.getSurveyorList()) {
            // Surveyors with no roles are skipped, so getRoles is never dereferenced when it is
            // null.
            if (surveyor.getRoles() == null) {
                continue;
            }
            // A surveyor is kept if any of the three role codes is present, and the result keeps
            // the job list's order.
            if (surveyor.getRoles().contains("SUR") || surveyor.getRoles().contains("SEC") || surveyor.getRoles().contains("OSU")) {
                surveyors.add(surveyor);
            }
        }
        return surveyors;
    }

    public String formatNumber(float unFormattedNumber) {
        String result = String.valueOf(unFormattedNumber);

        // The #.## pattern rounds to at most two decimals and drops trailing zeros, so 2.50f gives
        // "2.5" and 3.0f gives "3". Forcing '.' as the separator keeps the output the same in
        // every locale.
        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        return df.format(Float.valueOf(result.replace(",", ".")));
    }

    public String formatNumberForEditText(float unFormattedNumber) {
        String result = String.valueOf(unFormattedNumber);

        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        float value = Float.valueOf(result.replace(",", "."));
        // Zero and negative values give an empty string, so 0f leaves the field blank.
        if (value <= 0) {
            return "";
        }

        return df.format(value);
    }

    public float formatFloatFromString(String value) {
        try {
            // A comma is accepted as the decimal separator, so "2,5" gives 2.5f. Unparsable or
            // empty text is logged and returns 0f. A null value throws a NullPointerException,
            // which this catch does not handle.
            value = value.replace(",", ".");
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            Log.e("TimeSheetUtils", e.getMessage(), e);
            return 0f;
        }
    }

}
