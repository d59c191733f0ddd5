/*
 * Carries one TIME_SHEET row: a Long id used as the TimeSheetDao key, a job number, a time sheet
 * id, a surveyor id, two attendance-hour values and a completion date. All fields except
 * timeSheetId are nullable wrappers or references, and they are stored as NULL when unset.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "TIME_SHEET".
 */
public class TimeSheet {

    /**
     * Null for an unsaved sheet; set from the row id after insert.
     */
    private Long id;
    private String jobNumber;
    /**
     * A primitive long, so it is always written and defaults to 0 when not given; the column is
     * NOT NULL to match.
     */
    private long timeSheetId;
    private String surveyorId;
    /**
     * A Float, written as a SQL REAL through bindDouble.
     */
    private Float seaAttendanceHours;
    /**
     * Kept as free text, unlike seaAttendanceHours, so the DAO stores it unchanged in a TEXT
     * column.
     */
    private String thickMeasAttendanceHours;
    private Date completionDate;

    public TimeSheet() {
    }

    public TimeSheet(Long id) {
        this.id = id;
    }

    public TimeSheet(Long id, String jobNumber, long timeSheetId, String surveyorId, Float seaAttendanceHours, String thickMeasAttendanceHours, Date completionDate) {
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

    public Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(Date completionDate) {
        this.completionDate = completionDate;
    }

}
