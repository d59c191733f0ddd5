/*
 * Holds one PMSITEM row as plain fields with getters and setters. It has no DAO session or
 * relation logic; PMSItemDaoV1 builds it from cursor rows and reads its fields when binding
 * statements.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "PMSITEM".
 */
public class PMSItemV1 {

    /**
     * Null until the row is inserted, after which PMSItemDaoV1 sets it to the SQLite row id.
     */
    private Long id;
    private String jobNumber;
    /**
     * Primitive, so it is never null and defaults to 0, matching the NOT NULL column.
     */
    private long pmsItemAsmsId;
    private Boolean done;
    private java.util.Date duePostDate;
    private Boolean confirmedInTerm;
    private String remark;

    public PMSItemV1() {
    }

    public PMSItemV1(Long id) {
        this.id = id;
    }

    /**
     * The argument order follows column positions 0 to 6, the order in which
     * PMSItemDaoV1.readEntity passes them.
     */
    public PMSItemV1(Long id, String jobNumber, long pmsItemAsmsId, Boolean done, java.util.Date duePostDate, Boolean confirmedInTerm, String remark) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.pmsItemAsmsId = pmsItemAsmsId;
        this.done = done;
        this.duePostDate = duePostDate;
        this.confirmedInTerm = confirmedInTerm;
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

    public long getPmsItemAsmsId() {
        return pmsItemAsmsId;
    }

    public void setPmsItemAsmsId(long pmsItemAsmsId) {
        this.pmsItemAsmsId = pmsItemAsmsId;
    }

    public Boolean getDone() {
        return done;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }

    public java.util.Date getDuePostDate() {
        return duePostDate;
    }

    public void setDuePostDate(java.util.Date duePostDate) {
        this.duePostDate = duePostDate;
    }

    public Boolean getConfirmedInTerm() {
        return confirmedInTerm;
    }

    public void setConfirmedInTerm(Boolean confirmedInTerm) {
        this.confirmedInTerm = confirmedInTerm;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
