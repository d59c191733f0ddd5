/*
 * Lists the four states a checklist item can hold, and maps each state to a display string from
 * the app's resources for a given Context.
 */
package com.obvatra.connectedsurveyor.job.checklist.enums;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

public enum ItemStatus {
    NON_APPLICABLE, CONFORM, NOT_CONFORM, UNTICKED;

    private static final String LOG_TAG = "ItemStatus";

    /**
     * UNTICKED yields null, so callers must handle a missing label; a null status makes the switch
     * throw NullPointerException before any case runs.
     */
    public static String toString(Context context, ItemStatus status) {
        switch (status) {
            case NON_APPLICABLE:
                return context.getString(R.string.na);
            case CONFORM:
                return context.getString(R.string.wr);
            case NOT_CONFORM:
                return context.getString(R.string.sr);
            case UNTICKED:
                return null;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                return null;
        }
    }
}
