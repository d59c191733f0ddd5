/*
 * Holds one row of the ITEM_TO_COMPARTMENT table, which ItemToCompartmentDao reads and writes. All
 * fields except compartmentAsmsId are nullable wrappers that mirror nullable columns;
 * compartmentAsmsId is a primitive long, matching its NOT NULL column.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "ITEM_TO_COMPARTMENT".
 */
public class ItemToCompartment {

    /**
     * Null until ItemToCompartmentDao writes the assigned row id into it after insert.
     */
    private Long id;
    private String doneInJob;
    private String remark;
    private String itemAsmsId;
    private String jobNumber;
    /**
     * Being primitive, it cannot be null. It is 0 after the no-argument or id-only constructor
     * until a value is set, and 0 is what would then be saved.
     */
    private long compartmentAsmsId;

    public ItemToCompartment() {
    }

    public ItemToCompartment(Long id) {
        this.id = id;
    }

    public ItemToCompartment(Long id, String doneInJob, String remark, String itemAsmsId, String jobNumber, long compartmentAsmsId) {
        this.id = id;
        this.doneInJob = doneInJob;
        this.remark = remark;
        this.itemAsmsId = itemAsmsId;
        this.jobNumber = jobNumber;
        this.compartmentAsmsId = compartmentAsmsId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public long getCompartmentAsmsId() {
        return compartmentAsmsId;
    }

    public void setCompartmentAsmsId(long compartmentAsmsId) {
        this.compartmentAsmsId = compartmentAsmsId;
    }

}
