/*
 * Mutable holder of text values for one credited item within a sub-chapter, together with the
 * annex compartments listed under it. Values are stored as given without validation, and every
 * field is null until set.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.bean;

import java.util.List;

public class ItemSubChapterCreditedItemViewBean {

    String mCode;
    String mDescription;
    String mCompletedInJob;
    String mSurveyDate;
    String mCoef;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter; it stays null until set.
     */
    List<AnnexCompartmentViewBean> mAnnexCompartmentViewBean;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getCompletedInJob() {
        return mCompletedInJob;
    }

    public void setCompletedInJob(String completedInJob) {
        this.mCompletedInJob = completedInJob;
    }

    public String getSurveyDate() {
        return mSurveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.mSurveyDate = surveyDate;
    }

    public String getCoef() {
        return mCoef;
    }

    public void setCoef(String coef) {
        this.mCoef = coef;
    }

    public List<AnnexCompartmentViewBean> getAnnexCompartmentViewBean() {
        return mAnnexCompartmentViewBean;
    }

    public void setAnnexCompartmentViewBean(List<AnnexCompartmentViewBean> annexCompartmentViewBean) {
        this.mAnnexCompartmentViewBean = annexCompartmentViewBean;
    }
}
