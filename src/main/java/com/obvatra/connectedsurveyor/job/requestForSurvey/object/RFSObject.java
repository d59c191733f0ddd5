/*
 * Plain holder for the fields of a generated request for survey; it is filled through setters and
 * stored as JSON by RFSUtils.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey.object;

/**
 * Gson in RFSUtils writes and reads these public fields by name, so renaming or removing one makes
 * previously saved entries lose that value when read back.
 */
public class RFSObject {

    /**
     * date and dateInsidePDF are independent strings: nothing here derives one from the other or
     * checks its format, and any field not set stays null.
     */
    public String date;
    public String dateInsidePDF;
    public String mJobNumber;
    public String mShipName;
    public String mShipRegisterNumber;
    public String mPlaceOfSurvey;
    public String mRole;
    public String mUndersignedName;
    public String surveyorLead;
    public String listSurveyCodes;
    public String language;
    public String time;
    public String pathFilePDF;


    public void setDateInsidePDF(String dateInsidePDF) {
        this.dateInsidePDF = dateInsidePDF;
    }

    public void setJobNumber(String jobNumber) {
        this.mJobNumber = jobNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShipName(String shipName) {
        this.mShipName = shipName;
    }

    public void setShipRegisterNumber(String shipRegisterNumber) {
        this.mShipRegisterNumber = shipRegisterNumber;
    }

    public void setPlaceOfSurvey(String placeOfSurvey) {
        this.mPlaceOfSurvey = placeOfSurvey;
    }

    public void setRole(String role) {
        this.mRole = role;
    }

    public void setUndersignedName(String undersignedName) {
        this.mUndersignedName = undersignedName;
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

    public void setPathFilePDF(String pathFilePDF){
        this.pathFilePDF = pathFilePDF;
    }


}
