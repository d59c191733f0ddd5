/*
 * Event carrying one flag, mSelectAll, set by the constructor and read directly.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.events;

public class SelectAllToDoCodesEventV1 {
    public boolean mSelectAll;

    public SelectAllToDoCodesEventV1(boolean selectAll) {
        mSelectAll = selectAll;
    }
}
