/*
 * Wraps one boolean from the constructor in a public, non-final field.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class SelectAllToDoCodesEvent {
    public boolean mSelectAll;

    public SelectAllToDoCodesEvent(boolean selectAll) {
        mSelectAll = selectAll;
    }
}
