package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Link row between a survey code and an item, keyed by both numeric ids and both ASMS ids; it has
 * no primary key of its own.
 */
public class RefSurveyCodeToItem {

    /**
     * Primitive ids default to 0 when the empty constructor is used.
     */
    private long surveyCodeId;
    /** Not-null value. */
    private String surveyCodeAsmsId;
    private long itemId;
    /** Not-null value. */
    private String itemAsmsId;

    public RefSurveyCodeToItem() {
    }

    public RefSurveyCodeToItem(long surveyCodeId, String surveyCodeAsmsId, long itemId, String itemAsmsId) {
        this.surveyCodeId = surveyCodeId;
        // The ASMS ids are stored as given; the NOT NULL check happens only when the row is
        // written.
        this.surveyCodeAsmsId = surveyCodeAsmsId;
        this.itemId = itemId;
        this.itemAsmsId = itemAsmsId;
    }

    public long getSurveyCodeId() {
        return surveyCodeId;
    }

    public void setSurveyCodeId(long surveyCodeId) {
        this.surveyCodeId = surveyCodeId;
    }

    /** Not-null value. */
    public String getSurveyCodeAsmsId() {
        return surveyCodeAsmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setSurveyCodeAsmsId(String surveyCodeAsmsId) {
        this.surveyCodeAsmsId = surveyCodeAsmsId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /** Not-null value. */
    public String getItemAsmsId() {
        return itemAsmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

}
