/*
 * Holds one TIME_SHEET row as a mutable bean. TimeSheetDaoV1 builds it from a cursor and binds its
 * fields back, turning the Date into milliseconds and the Float into a REAL. Setters store values
 * without checks.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "TIME_SHEET".
 */
public class TimeSheetV1 {

    /**
     * Null until the DAO copies back the row id assigned on insert.
     */
    private Long id;
    private String jobNumber;
    /**
     * Primitive, so it defaults to 0 and is never null; the DAO always binds it into a NOT NULL
     * column.
     */
    private long timeSheetId;
    private String surveyorId;
    /**
     * Boxed, so a missing value stays null and reaches the table as NULL rather than 0.
     */
    private Float seaAttendanceHours;
    /**
     * Kept as text rather than a number; the DAO stores it unchanged in a TEXT column.
     */
    private String thickMeasAttendanceHours;
    /**
     * Null is allowed; a non-null value is stored as epoch milliseconds.
     */
    private java.util.Date completionDate;

    public TimeSheetV1() {
    }

    public TimeSheetV1(Long id) {
        this.id = id;
    }

    public TimeSheetV1(Long id, String jobNumber, long timeSheetId, String surveyorId, Float seaAttendanceHours, String thickMeasAttendanceHours, java.util.Date completionDate) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.timeSheetId = timeSheetId;
        this.surveyorId = surveyorId;
        this.seaAttendanceHours = seaAttendanceHours;
        this.thickMeasAttendanceHours = thickMeasAttendanceHours;
        this.completionDate = completionDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public long getTimeSheetId() {
        return timeSheetId;
    }

    public void setTimeSheetId(long timeSheetId) {
        this.timeSheetId = timeSheetId;
    }

    public String getSurveyorId() {
        return surveyorId;
    }

    public void setSurveyorId(String surveyorId) {
        this.surveyorId = surveyorId;
    }

    public Float getSeaAttendanceHours() {
        return seaAttendanceHours;
    }

    public void setSeaAttendanceHours(Float seaAttendanceHours) {
        this.seaAttendanceHours = seaAttendanceHours;
    }

    public String getThickMeasAttendanceHours() {
        return thickMeasAttendanceHours;
    }

    public void setThickMeasAttendanceHours(String thickMeasAttendanceHours) {
        this.thickMeasAttendanceHours = thickMeasAttendanceHours;
    }

    public java.util.Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(java.util.Date completionDate) {
        this.completionDate = completionDate;
    }

}
