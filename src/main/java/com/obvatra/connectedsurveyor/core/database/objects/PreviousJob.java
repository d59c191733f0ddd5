/*
 * Holds one row of the PREVIOUS_JOB table as a plain mutable object. PreviousJobDao builds
 * instances with the six-argument constructor when reading a cursor, and reads them back through
 * the getters when binding an insert or update. After an insert, the DAO writes the generated row
 * id into the object with setId. Every field is a boxed or reference type, so each may be null,
 * and a null is stored as SQL NULL.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "PREVIOUS_JOB".
 */
public class PreviousJob {

    /**
     * Stays null until the row is inserted; the DAO then sets it to the SQLite row id.
     */
    private Long id;
    private String actualJobNumber;
    private String previousJobNumber;
    private String surveyorName;
    private String placeOfSurvey;
    /**
     * Persisted as epoch milliseconds, so it comes back as a new plain Date with the same time
     * value.
     */
    private Date surveyDate;

    public PreviousJob() {
    }

    public PreviousJob(Long id) {
        this.id = id;
    }

    public PreviousJob(Long id, String actualJobNumber, String previousJobNumber, String surveyorName, String placeOfSurvey, Date surveyDate) {
        this.id = id;
        this.actualJobNumber = actualJobNumber;
        this.previousJobNumber = previousJobNumber;
        this.surveyorName = surveyorName;
        this.placeOfSurvey = placeOfSurvey;
        this.surveyDate = surveyDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActualJobNumber() {
        return actualJobNumber;
    }

    public void setActualJobNumber(String actualJobNumber) {
        this.actualJobNumber = actualJobNumber;
    }

    public String getPreviousJobNumber() {
        return previousJobNumber;
    }

    public void setPreviousJobNumber(String previousJobNumber) {
        this.previousJobNumber = previousJobNumber;
    }

    public String getSurveyorName() {
        return surveyorName;
    }

    public void setSurveyorName(String surveyorName) {
        this.surveyorName = surveyorName;
    }

    public String getPlaceOfSurvey() {
        return placeOfSurvey;
    }

    public void setPlaceOfSurvey(String placeOfSurvey) {
        this.placeOfSurvey = placeOfSurvey;
    }

    public Date getSurveyDate() {
        return surveyDate;
    }

    public void setSurveyDate(Date surveyDate) {
        this.surveyDate = surveyDate;
    }

}
