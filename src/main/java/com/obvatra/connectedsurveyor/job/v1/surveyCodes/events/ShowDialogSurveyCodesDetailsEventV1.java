/*
 * Event carrying the reference survey code whose details dialog should open, held in a public
 * field set by the constructor.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.events;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;

public class ShowDialogSurveyCodesDetailsEventV1 {

    public RefSurveyCodeV1 mRefSurveyCode;

    public ShowDialogSurveyCodesDetailsEventV1(RefSurveyCodeV1 refSurveyCode) {
        mRefSurveyCode = refSurveyCode;
    }
}
