/*
 * Root data object for a generated PDF: vessel and job details as text, a Surveyor object, the
 * generation date, and two lists, one of ChapterCreditedItemViewBean and one of
 * JobReferenceViewBean. It only stores and returns values; nothing is copied or checked, so the
 * lists and the Surveyor are the caller's own instances and any field may be null until set.
 */
package com.obvatra.connectedsurveyor.job.creditedItems.bean;

import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;

import java.util.List;

public class PdfItemViewBean {
    String mTitle;
    String mRegisterNumber;
    String mShipName;
    String mIMONumber;
    String mJobNumber;
    /**
     * Dates here are kept as text, in whatever format the caller supplies.
     */
    String mSurveyDate;
    String mPort;
    /**
     * Unlike the text fields, this is an object reference, so changes made to it after setSurveyor
     * show through getSurveyor.
     */
    Surveyor mSurveyor;
    String mGenerationDate;
    List<ChapterCreditedItemViewBean> mChapterCreditedItemViewBeanList;
    /**
     * Holds job references alongside the single job number above; the list may have any number of
     * entries, including none, and is null until set.
     */
    List<JobReferenceViewBean> mListJobReferenceViewBean;
    public List<JobReferenceViewBean> getListJobReferenceViewBean() {
        return mListJobReferenceViewBean;
    }

    public void setListJobReferenceViewBean(List<JobReferenceViewBean> listJobReferenceViewBean) {
        this.mListJobReferenceViewBean = listJobReferenceViewBean;
    }




    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getRegisterNumber() {
        return mRegisterNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.mRegisterNumber = registerNumber;
    }

    public String getShipName() {
        return mShipName;
    }

    public void setShipName(String shipName) {
        this.mShipName = shipName;
    }

    public String getIMONumber() {
        return mIMONumber;
    }

    public void setIMONumber(String IMONumber) {
        this.mIMONumber = IMONumber;
    }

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

    public String getPort() {
        return mPort;
    }

    public void setPort(String port) {
        this.mPort = port;
    }

    public Surveyor getSurveyor() {
        return mSurveyor;
    }

    public void setSurveyor(Surveyor surveyor) {
        this.mSurveyor = surveyor;
    }

    public String getGenerationDate() {
        return mGenerationDate;
    }

    public void setGenerationDate(String generationDate) {
        this.mGenerationDate = generationDate;
    }

    public List<ChapterCreditedItemViewBean> getChapterCreditedItemViewBeanList() {
        return mChapterCreditedItemViewBeanList;
    }

    public void setChapterCreditedItemViewBeanList(List<ChapterCreditedItemViewBean> chapterCreditedItemViewBeanList) {
        this.mChapterCreditedItemViewBeanList = chapterCreditedItemViewBeanList;
    }

}
