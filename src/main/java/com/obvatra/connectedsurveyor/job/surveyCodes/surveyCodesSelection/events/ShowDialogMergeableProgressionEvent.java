/*
 * Holds the RefSurveyCode given at construction in a public field; the reference itself is kept,
 * so receivers see the object the sender passed.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;

public class ShowDialogMergeableProgressionEvent {
    public RefSurveyCode mRefSurveyCode;

    public ShowDialogMergeableProgressionEvent(RefSurveyCode refSurveyCode) {
       mRefSurveyCode = refSurveyCode;
    }
}
