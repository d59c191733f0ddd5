/*
 * Holds one row of ITEM_TO_COMPARTMENT: a job number, an item id, a compartment id, a done-in-job
 * value and a remark. Only compartmentAsmsId is primitive, matching its NOT NULL column; every
 * other field may be null.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "ITEM_TO_COMPARTMENT".
 */
public class ItemToCompartmentV1 {

    /**
     * Null until the row is inserted; the DAO then sets it to the assigned row id.
     */
    private Long id;
    private String jobNumber;
    private String itemAsmsId;
    /**
     * Stays 0 when the object is built with the no-argument or id-only constructor, and 0 is then
     * the value saved.
     */
    private long compartmentAsmsId;
    private String doneInJob;
    private String remark;

    public ItemToCompartmentV1() {
    }

    public ItemToCompartmentV1(Long id) {
        this.id = id;
    }

    public ItemToCompartmentV1(Long id, String jobNumber, String itemAsmsId, long compartmentAsmsId, String doneInJob, String remark) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.itemAsmsId = itemAsmsId;
        this.compartmentAsmsId = compartmentAsmsId;
        this.doneInJob = doneInJob;
        this.remark = remark;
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

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

    public long getCompartmentAsmsId() {
        return compartmentAsmsId;
    }

    public void setCompartmentAsmsId(long compartmentAsmsId) {
        this.compartmentAsmsId = compartmentAsmsId;
    }

    public String getDoneInJob() {
        return doneInJob;
    }

    public void setDoneInJob(String doneInJob) {
        this.doneInJob = doneInJob;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
