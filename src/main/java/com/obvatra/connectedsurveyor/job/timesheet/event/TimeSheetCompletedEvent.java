/*
 * Carries one TimeSheet in a public final field that is assigned only by the constructor.
 */
package com.obvatra.connectedsurveyor.job.timesheet.event;

import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;

public class TimeSheetCompletedEvent {
    public final TimeSheet mTimeSheet;

    public TimeSheetCompletedEvent(TimeSheet timeSheet) {
        this.mTimeSheet = timeSheet;
    }
}
