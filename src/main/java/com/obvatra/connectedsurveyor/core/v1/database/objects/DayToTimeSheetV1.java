/*
 * Holds one day's entries of a time sheet as plain fields that DayToTimeSheetDaoV1 copies to and
 * from a row of its table. The full constructor takes the values in column order, which the DAO
 * relies on when it builds an entity from a cursor, and the setters let the DAO refill an existing
 * instance.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "DAY_TO_TIME_SHEET".
*/
public class DayToTimeSheetV1 {

    /**
     * Stays null until the entity is inserted through DayToTimeSheetDaoV1, which then sets it from
     * the new row id.
     */
    private Long id;
    private String jobNumber;
    /**
     * Primitive, so an entity made with either short constructor has timeSheetId 0 until it is
     * set.
     */
    private long timeSheetId;
    private java.util.Date date;
    /**
     * Each Float may be null, which the DAO stores as SQL NULL rather than 0.
     */
    private Float periodicalSurvey;
    private Float occasionalSurvey;
    private Float overtimeHalf;
    private Float overtimeFull;
    private Float travelTime;

    public DayToTimeSheetV1() {
    }

    public DayToTimeSheetV1(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order, id first and travelTime last; readEntity
     * passes cursor values in exactly this order.
     */
    public DayToTimeSheetV1(Long id, String jobNumber, long timeSheetId, java.util.Date date, Float periodicalSurvey, Float occasionalSurvey, Float overtimeHalf, Float overtimeFull, Float travelTime) {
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

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        // Keeps the caller's Date object itself, so later changes to that object show up in this
        // entity.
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
