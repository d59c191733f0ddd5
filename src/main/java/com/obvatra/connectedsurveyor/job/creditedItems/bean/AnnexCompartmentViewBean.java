/*
 * Mutable holder of text values for one annex compartment, kept as a list inside
 * ItemSubChapterCreditedItemViewBean. Every value is a String stored exactly as set, without
 * parsing or validation, and each is null until its setter runs.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.bean;

public class AnnexCompartmentViewBean {
    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * the accessors.
     */
    String mName;
    String mCoef;
    String mUse;
    String mInitialFrame;
    String mFinalFrame;
    String mDoneInJob;
    String mSurveyDate;
    String mNote;

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getUse() {
        return mUse;
    }

    public void setUse(String use) {
        this.mUse = use;
    }

    public String getInitialFrame() {
        return mInitialFrame;
    }

    public void setInitialFrame(String initialFrame) {
        this.mInitialFrame = initialFrame;
    }

    public String getFinalFrame() {
        return mFinalFrame;
    }

    public void setFinalFrame(String finalFrame) {
        this.mFinalFrame = finalFrame;
    }

    public String getDoneInJob() {
        return mDoneInJob;
    }

    public void setDoneInJob(String doneInJob) {
        this.mDoneInJob = doneInJob;
    }

    public String getSurveyDate() {
        return mSurveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.mSurveyDate = surveyDate;
    }

    /**
     * Coef is kept as text; any numeric use must parse it.
     */
    public String getCoef() {
        return mCoef;
    }

    public void setCoef(String coef) {
        this.mCoef = coef;
    }

}
