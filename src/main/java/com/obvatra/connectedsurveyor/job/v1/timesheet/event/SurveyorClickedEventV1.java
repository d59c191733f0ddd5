/*
 * Immutable event that carries the surveyor it was created with, exposed as the public final
 * field.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.event;

import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;

/**
 * Classe d'Ã©vennement Surveyor Clicked
 *
 */
public class SurveyorClickedEventV1 {

    public final SurveyorV1 mSurveyor;

    public SurveyorClickedEventV1(SurveyorV1 surveyorV1) {
        this.mSurveyor = surveyorV1;
    }
}
