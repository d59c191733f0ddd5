/*
 * Holds one CSITEM row in memory: a nullable id, a required job number, an item id kept as a
 * primitive long, nullable Boolean flags and Dates, and a remark. CSItemDao reads and writes these
 * fields through the getters and setters, in the order of the table's columns. getAppPostponedDate
 * decides which of the two postponement dates callers see.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

public class CSItem {

    /**
     * Stays null until the entity is inserted, when CSItemDao sets it from the new row id.
     */
    private Long id;
    /** Not-null value. */
    private String jobNumber;
    /**
     * A primitive, so it is never null and stays 0 when the no-argument or id-only constructor is
     * used.
     */
    private long csItemAsmsId;
    /**
     * A boxed Boolean, so null stays distinct from false; CSItemDao stores null as NULL rather
     * than 0, and the other Boolean fields work the same way.
     */
    private Boolean done;
    private Date duePostDate;
    private Date postponeDate;
    private String remark;
    private Boolean csListHeaderResult1;
    private Boolean csListHeaderResult2;
    private Boolean csListHeaderResult3;
    private Boolean csListHeaderResult4;
    private Date newPostDate;

    /**
     * Leaves every field at its default, including a null jobNumber, which must be set before the
     * entity is saved.
     */
    public CSItem() {
    }

    public CSItem(Long id) {
        this.id = id;
    }

    public CSItem(Long id, String jobNumber, long csItemAsmsId, Boolean done, Date duePostDate, Date postponeDate, String remark, Boolean csListHeaderResult1, Boolean csListHeaderResult2, Boolean csListHeaderResult3, Boolean csListHeaderResult4, Date newPostDate) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.csItemAsmsId = csItemAsmsId;
        this.done = done;
        this.duePostDate = duePostDate;
        this.postponeDate = postponeDate;
        this.remark = remark;
        this.csListHeaderResult1 = csListHeaderResult1;
        this.csListHeaderResult2 = csListHeaderResult2;
        this.csListHeaderResult3 = csListHeaderResult3;
        this.csListHeaderResult4 = csListHeaderResult4;
        this.newPostDate = newPostDate;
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

    public long getCsItemAsmsId() {
        return csItemAsmsId;
    }

    public void setCsItemAsmsId(long csItemAsmsId) {
        this.csItemAsmsId = csItemAsmsId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getCsListHeaderResult1() {
        return csListHeaderResult1;
    }

    public void setCsListHeaderResult1(Boolean csListHeaderResult1) {
        this.csListHeaderResult1 = csListHeaderResult1;
    }

    public Boolean getCsListHeaderResult2() {
        return csListHeaderResult2;
    }

    public void setCsListHeaderResult2(Boolean csListHeaderResult2) {
        this.csListHeaderResult2 = csListHeaderResult2;
    }

    public Boolean getCsListHeaderResult3() {
        return csListHeaderResult3;
    }

    public void setCsListHeaderResult3(Boolean csListHeaderResult3) {
        this.csListHeaderResult3 = csListHeaderResult3;
    }

    public Boolean getCsListHeaderResult4() {
        return csListHeaderResult4;
    }

    public void setCsListHeaderResult4(Boolean csListHeaderResult4) {
        this.csListHeaderResult4 = csListHeaderResult4;
    }

    public Date getNewPostDate() {
        return newPostDate;
    }

    public void setNewPostDate(Date newPostDate) {
        this.newPostDate = newPostDate;
    }

    /**
     * Returns newPostDate when it is set and otherwise falls back to postponeDate, which may
     * itself be null. With both set, newPostDate wins; with only postponeDate set, that date is
     * returned; with neither, the result is null.
     */
    public Date getAppPostponedDate() {
        if (newPostDate != null) return newPostDate;
        return postponeDate;
    }
}
