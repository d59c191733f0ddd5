/*
 * Event carrying a reference survey code for an add-scopes dialog, held in a public field set by
 * the constructor.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.events;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;

public class ShowDialogAddScopesEventV1 {

    public RefSurveyCodeV1 mRefSurveyCode;

    public ShowDialogAddScopesEventV1(RefSurveyCodeV1 refSurveyCode) {
        mRefSurveyCode = refSurveyCode;
    }
}
