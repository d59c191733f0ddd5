/*
 * Holds the status strings stored on an instruction and maps each status to the icon shown for it.
 */
package com.obvatra.connectedsurveyor.job.instructions.common;

import com.obvatra.connectedsurveyor.R;

public class InstructionStatus {
    public static final String DONE = "Done";
    public static final String NOT_DONE = "Not Done";
    public static final String NA = "NA";
    public static final String NO_SELECTED = "";

    /**
     * Empty or "Not Done" gives ic_exclamation, "Done" gives ic_info_completed, and "NA" or any
     * other string keeps ic_exclamation_grey. A null status throws NullPointerException, because
     * equals is called on it.
     */
    public static int getResIdByStatus(String status) {
        int resId = R.drawable.ic_exclamation_grey;
        if (status.equals(NO_SELECTED) || status.equals(NOT_DONE)) {
            resId = R.drawable.ic_exclamation;
        } else if (status.equals(DONE)) {
            resId = R.drawable.ic_info_completed;
        }
        return resId;
    }
}
