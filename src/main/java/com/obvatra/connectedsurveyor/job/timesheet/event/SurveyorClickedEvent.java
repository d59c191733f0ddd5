/*
 * Wraps the Surveyor that was clicked in one public final field, which is set once in the
 * constructor.
 */
package com.obvatra.connectedsurveyor.job.timesheet.event;

import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;

public class SurveyorClickedEvent {
    public final Surveyor mSurveyor;
    public SurveyorClickedEvent(Surveyor surveyor){
        mSurveyor=surveyor;
    }
}
