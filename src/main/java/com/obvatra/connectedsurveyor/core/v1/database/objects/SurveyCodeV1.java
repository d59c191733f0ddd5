/*
 * Holds one SURVEY_CODE row as a mutable bean: a nullable Long key, two string identifiers, a due
 * date, three-state Boolean flags, two status strings and a primitive survey reference. Nothing
 * here maps or checks values, and every setter stores its argument exactly as given. The
 * "Not-null" notes are therefore for the caller to honour before a save.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "SURVEY_CODE".
 */
public class SurveyCodeV1 {

    /**
     * Null until the row has been inserted and a key has been assigned.
     */
    private Long id;
    /** Not-null value. */
    private String jobNumber;
    /** Not-null value. */
    private String asmsId;
    private java.util.Date dueDate;
    /**
     * Boxed, so null is a third state distinct from false; groupQualified works the same way.
     */
    private Boolean selected;
    private String selectedScope;
    private Boolean groupQualified;
    private String mergeableStatus;
    /**
     * Primitive, so an object built by either short constructor holds 0 here, never null.
     */
    private long refSurveyId;

    public SurveyCodeV1() {
    }

    public SurveyCodeV1(Long id) {
        this.id = id;
    }

    /**
     * Sets every field at once with no checks, so a null jobNumber or asmsId is accepted here
     * despite the notes on their setters.
     */
    public SurveyCodeV1(Long id, String jobNumber, String asmsId, java.util.Date dueDate, Boolean selected, String selectedScope, Boolean groupQualified, String mergeableStatus, long refSurveyId) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.dueDate = dueDate;
        this.selected = selected;
        this.selectedScope = selectedScope;
        this.groupQualified = groupQualified;
        this.mergeableStatus = mergeableStatus;
        this.refSurveyId = refSurveyId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getJobNumber() {
        return jobNumber;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    /** Not-null value. */
    public String getAsmsId() {
        return asmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public java.util.Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(java.util.Date dueDate) {
        this.dueDate = dueDate;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getSelectedScope() {
        return selectedScope;
    }

    public void setSelectedScope(String selectedScope) {
        this.selectedScope = selectedScope;
    }

    public Boolean getGroupQualified() {
        return groupQualified;
    }

    public void setGroupQualified(Boolean groupQualified) {
        this.groupQualified = groupQualified;
    }

    public String getMergeableStatus() {
        return mergeableStatus;
    }

    public void setMergeableStatus(String mergeableStatus) {
        this.mergeableStatus = mergeableStatus;
    }

    public long getRefSurveyId() {
        return refSurveyId;
    }

    public void setRefSurveyId(long refSurveyId) {
        this.refSurveyId = refSurveyId;
    }

}
