package com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object;

/**
 * Object used to translate Object to JSon and the opposite
 * This object is saved in SharedPreferences
 */
public class RFSObjectV1 {

    /**
     * Date of the signature
     */
    public String date;
    /**
     * Date to display it in the PDF RFS
     */
    public String dateInsidePDF;
    /**
     * Time signature
     */
    public String time;
    /**
     * Language used to generate the PDF
     */
    public String language;
    /**
     * Ref of the job used
     */
    public String mJobNumber;
    /**
     * Name of the ship
     */
    public String mShipName;
    /**
     * Register number of the ship
     */
    public String mShipRegisterNumber;
    /**
     * Place of the survey
     */
    public String mPlaceOfSurvey;
    /**
     * Role of the person who sign the document
     */
    public String mRole;
    /**
     * Name of the person who sign the document
     */
    public String mUndersignedName;
    /**
     * Name of the surveyor lead
     */
    public String surveyorLead;
    /**
     * List of survey codes selected
     */
    public String listSurveyCodes;
    /**
     * Path of the PDF file generated
     */
    public String pathFilePDF;

    /**
     * Plain setters with no checks; any field may stay null and is written to JSON as such.
     */
    public void setDateInsidePDF(String dateInsidePDF) {
        this.dateInsidePDF = dateInsidePDF;
    }

    public void setJobNumber(String jobNumber) {
        mJobNumber = jobNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShipName(String shipName) {
        mShipName = shipName;
    }

    public void setShipRegisterNumber(String shipRegisterNumber) {
        mShipRegisterNumber = shipRegisterNumber;
    }

    /**
     * Gson serializes the public fields by their names, so renaming a field changes the stored
     * JSON and earlier saved records no longer fill it.
     */
    public void setPlaceOfSurvey(String PlaceOfSurvey) {
        mPlaceOfSurvey = PlaceOfSurvey;
    }

    public void setRole(String mRole) {
        this.mRole = mRole;
    }

    public void setUndersignedName(String undersignedName) {
        mUndersignedName = undersignedName;
    }

    public void setSurveyorLead(String surveyorLead) {
        this.surveyorLead = surveyorLead;
    }

    public void setListSurveyCodes(String listSurveyCodes) {
        this.listSurveyCodes = listSurveyCodes;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPathFilePDF(String pathFilePDF) {
        this.pathFilePDF = pathFilePDF;
    }

}
