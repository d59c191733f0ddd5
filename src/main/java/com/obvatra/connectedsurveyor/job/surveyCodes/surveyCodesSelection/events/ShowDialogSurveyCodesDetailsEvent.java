/*
 * Keeps the constructor's RefSurveyCode reference in a public field, so sender and receiver share
 * the same object.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;

public class ShowDialogSurveyCodesDetailsEvent {
    public RefSurveyCode mRefSurveyCode;

    public ShowDialogSurveyCodesDetailsEvent(RefSurveyCode refSurveyCode) {
       mRefSurveyCode = refSurveyCode;
    }
}
