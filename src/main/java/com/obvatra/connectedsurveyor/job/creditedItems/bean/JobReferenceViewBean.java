/*
 * Mutable holder of four text values identifying one job reference, each stored as given and null
 * until set; the package-private fields are also reachable directly from this package.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.bean;

public class JobReferenceViewBean {
    String mJobNumber;
    String mSurveyDate;
    String mPlaceOfSurvey;
    /**
     * Plain text here, unlike PdfItemViewBean, which holds a Surveyor object.
     */
    String mSurveyor;
    public String getJobNumber() {
        return mJobNumber;
    }

    public void setJobNumber(String jobNumber) {
     this.mJobNumber = jobNumber;
    }

    public String getSurveyDate() {
        return mSurveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.mSurveyDate = surveyDate;
    }

    public String getPlaceOfSurvey() {
        return mPlaceOfSurvey;
    }

    public void setPlaceOfSurvey(String placeOfSurvey) {
        this.mPlaceOfSurvey = placeOfSurvey;
    }

    public String getSurveyor() {
        return mSurveyor;
    }

    public void setSurveyor(String surveyor) {
        mSurveyor=surveyor;
    }
}
