/*
 * Wraps one RefSurveyCode passed to the constructor in a public, non-final field; a null argument
 * is stored unchanged.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;

public class ShowDialogAddScopesEvent {
    public RefSurveyCode mRefSurveyCode;

    public ShowDialogAddScopesEvent(RefSurveyCode refSurveyCode) {
        mRefSurveyCode = refSurveyCode;
    }
}
