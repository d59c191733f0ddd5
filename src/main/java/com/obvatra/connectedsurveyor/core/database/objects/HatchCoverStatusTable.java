/*
 * Plain holder for one hatch cover status record: an id plus ten strings, each with a getter and
 * setter that store and return the value unchanged. Nothing here checks or converts values, so
 * every field, including doneInJob, is free text or null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class HatchCoverStatusTable {

    /**
     * Long rather than long, so null can mark a record that has no id yet.
     */
    private Long id;
    private String hatchId;
    private String jobNumber;
    private String itemAsmsId;
    private String remark;
    private String closeUpSurvey;
    private String thicknessMeasurements;
    private String stowageSecuring;
    private String properfitEfficiency;
    private String operationalTesting;
    /**
     * This field is a String, not a Boolean, so whatever text a caller sets is kept as is.
     */
    private String doneInJob;

    /**
     * Leaves all eleven fields null.
     */
    public HatchCoverStatusTable() {
    }

    /**
     * Sets only id; the other ten fields stay null.
     */
    public HatchCoverStatusTable(Long id) {
        this.id = id;
    }

    /**
     * Takes its ten String values by position after id; swapping two of them, such as hatchId and
     * jobNumber, still compiles and silently stores each in the other's field.
     */
    public HatchCoverStatusTable(Long id, String hatchId, String jobNumber, String itemAsmsId, String remark, String closeUpSurvey, String thicknessMeasurements, String stowageSecuring, String properfitEfficiency, String operationalTesting, String doneInJob) {
        this.id = id;
        this.hatchId = hatchId;
        this.jobNumber = jobNumber;
        this.itemAsmsId = itemAsmsId;
        this.remark = remark;
        this.closeUpSurvey = closeUpSurvey;
        this.thicknessMeasurements = thicknessMeasurements;
        this.stowageSecuring = stowageSecuring;
        this.properfitEfficiency = properfitEfficiency;
        this.operationalTesting = operationalTesting;
        this.doneInJob = doneInJob;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHatchId() {
        return hatchId;
    }

    public void setHatchId(String hatchId) {
        this.hatchId = hatchId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCloseUpSurvey() {
        return closeUpSurvey;
    }

    public void setCloseUpSurvey(String closeUpSurvey) {
        this.closeUpSurvey = closeUpSurvey;
    }

    public String getThicknessMeasurements() {
        return thicknessMeasurements;
    }

    public void setThicknessMeasurements(String thicknessMeasurements) {
        this.thicknessMeasurements = thicknessMeasurements;
    }

    public String getStowageSecuring() {
        return stowageSecuring;
    }

    public void setStowageSecuring(String stowageSecuring) {
        this.stowageSecuring = stowageSecuring;
    }

    public String getProperfitEfficiency() {
        return properfitEfficiency;
    }

    public void setProperfitEfficiency(String properfitEfficiency) {
        this.properfitEfficiency = properfitEfficiency;
    }

    public String getOperationalTesting() {
        return operationalTesting;
    }

    public void setOperationalTesting(String operationalTesting) {
        this.operationalTesting = operationalTesting;
    }

    public String getDoneInJob() {
        return doneInJob;
    }

    /**
     * Like the other setters, this one stores the reference as given, with no trimming or null
     * check.
     */
    public void setDoneInJob(String doneInJob) {
        this.doneInJob = doneInJob;
    }

}
