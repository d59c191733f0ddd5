/*
 * Pairs one certificate part with the survey codes listed for it, as a plain holder with getters
 * and setters and no logic.
 */
package com.obvatra.connectedsurveyor.job.postponement.beans;

import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;

import java.util.ArrayList;
import java.util.List;

public class PostponementSurveysBean {
    RefCertificatePart mRefCertificatePart;
    /**
     * Starts as an empty list; the setter replaces the reference, and the getter hands back that
     * same list, so callers edit it in place.
     */
    List<RefSurveyCode> mRefSurveyCodeList = new ArrayList<>();

    public RefCertificatePart getRefCertificatePart() {
        return mRefCertificatePart;
    }

    public void setRefCertificatePart(RefCertificatePart mRefCertificatePart) {
        this.mRefCertificatePart = mRefCertificatePart;
    }

    public List<RefSurveyCode> getRefSurveyCodeList() {
        return mRefSurveyCodeList;
    }

    public void setRefSurveyCodeList(List<RefSurveyCode> mRefSurveyCodeList) {
        this.mRefSurveyCodeList = mRefSurveyCodeList;
    }
}
