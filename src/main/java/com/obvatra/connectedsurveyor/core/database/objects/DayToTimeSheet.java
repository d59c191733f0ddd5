/*
 * Mutable entity holding one day's entry on a time sheet: the job number, the owning time sheet's
 * id, the date, and five optional float values, read and written through plain getters and
 * setters.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

public class DayToTimeSheet {

    /**
     * Boxed so that null can stand for a row that has no key yet.
     */
    private Long id;
    private String jobNumber;
    /**
     * Primitive, so it is never null; after either of the first two constructors it is 0.
     */
    private long timeSheetId;
    /**
     * Kept by reference: setDate stores the given Date object and getDate returns that same
     * object, so changing it afterwards changes this entity.
     */
    private Date date;
    /**
     * Boxed Float values, so null stays distinct from 0 for each of the five figures.
     */
    private Float periodicalSurvey;
    private Float occasionalSurvey;
    private Float overtimeHalf;
    private Float overtimeFull;
    private Float travelTime;

    public DayToTimeSheet() {
    }

    public DayToTimeSheet(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order, with id first and timeSheetId third, so callers passing
     * them by position must keep the five Float values in the order shown.
     */
    public DayToTimeSheet(Long id, String jobNumber, long timeSheetId, Date date, Float periodicalSurvey, Float occasionalSurvey, Float overtimeHalf, Float overtimeFull, Float travelTime) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.timeSheetId = timeSheetId;
        this.date = date;
        this.periodicalSurvey = periodicalSurvey;
        this.occasionalSurvey = occasionalSurvey;
        this.overtimeHalf = overtimeHalf;
        this.overtimeFull = overtimeFull;
        this.travelTime = travelTime;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Float getPeriodicalSurvey() {
        return periodicalSurvey;
    }

    public void setPeriodicalSurvey(Float periodicalSurvey) {
        this.periodicalSurvey = periodicalSurvey;
    }

    public Float getOccasionalSurvey() {
        return occasionalSurvey;
    }

    public void setOccasionalSurvey(Float occasionalSurvey) {
        this.occasionalSurvey = occasionalSurvey;
    }

    public Float getOvertimeHalf() {
        return overtimeHalf;
    }

    public void setOvertimeHalf(Float overtimeHalf) {
        this.overtimeHalf = overtimeHalf;
    }

    public Float getOvertimeFull() {
        return overtimeFull;
    }

    public void setOvertimeFull(Float overtimeFull) {
        this.overtimeFull = overtimeFull;
    }

    public Float getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(Float travelTime) {
        this.travelTime = travelTime;
    }

}
