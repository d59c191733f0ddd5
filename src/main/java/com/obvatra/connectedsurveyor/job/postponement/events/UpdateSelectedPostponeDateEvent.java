/*
 * Carries a date plus a flag for whether selections should be cleared; neither value is checked
 * here.
 */
package com.obvatra.connectedsurveyor.job.postponement.events;

import java.util.Date;

public class UpdateSelectedPostponeDateEvent {
    public boolean mClearSelections;
    public Date mDate;

    public UpdateSelectedPostponeDateEvent(boolean mClearSelections, Date date){
        this.mClearSelections = mClearSelections;
        this.mDate = date;
    }
}
