/*
 * Immutable event that carries the timesheet it was created with, exposed as the public final
 * field.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.event;

import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;

/**
 * Classe d'évènement TimeSheetCompleted
 *
 */
public class TimeSheetCompletedEventV1 {

    public final TimeSheetV1 mTimeSheet;

    public TimeSheetCompletedEventV1(TimeSheetV1 timeSheetV1) {
        this.mTimeSheet = timeSheetV1;
    }
}
