/*
 * Holds one row of the PMSITEM table as a mutable bean that PMSItemDao fills from a cursor and
 * reads back when binding statements. The object fields may be null, which stands for a NULL
 * column; pmsItemAsmsId is a primitive and always has a value, matching its NOT NULL column.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "PMSITEM".
 */
public class PMSItem {

    /**
     * Null until the row is inserted; PMSItemDao then sets it to the row id the database assigned.
     */
    private Long id;
    private String remark;
    private String jobNumber;
    private long pmsItemAsmsId;
    /**
     * Boxed so the value can be true, false or unset; PMSItemDao stores these as 1, 0 or NULL.
     */
    private Boolean done;
    private Date duePostDate;
    private Date postponeDate;
    private Boolean confirmedInTerm;

    public PMSItem() {
    }

    public PMSItem(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the column order, which readEntity relies on when it passes cursor
     * values by position.
     */
    public PMSItem(Long id, String remark, String jobNumber, long pmsItemAsmsId, Boolean done, Date duePostDate, Date postponeDate, Boolean confirmedInTerm) {
        this.id = id;
        this.remark = remark;
        this.jobNumber = jobNumber;
        this.pmsItemAsmsId = pmsItemAsmsId;
        this.done = done;
        this.duePostDate = duePostDate;
        this.postponeDate = postponeDate;
        this.confirmedInTerm = confirmedInTerm;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Date getDuePostDate() {
        return duePostDate;
    }

    public void setDuePostDate(Date duePostDate) {
        this.duePostDate = duePostDate;
    }

    public Date getPostponeDate() {
        return postponeDate;
    }

    public void setPostponeDate(Date postponeDate) {
        this.postponeDate = postponeDate;
    }

    public Boolean getConfirmedInTerm() {
        return confirmedInTerm;
    }

    public void setConfirmedInTerm(Boolean confirmedInTerm) {
        this.confirmedInTerm = confirmedInTerm;
    }

}
