/*
 * Holds one CSITEM row in memory for the DAO. Wrapper types let every column except
 * CS_ITEM_ASMS_ID be null, matching SQL NULL, while csItemAsmsId is a primitive that defaults to
 * 0.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "CSITEM".
 */
public class CSItemV1 {

    /**
     * Null until the row is inserted; CSItemDaoV1 then sets it to the new row id.
     */
    private Long id;
    private String jobNumber;
    private long csItemAsmsId;
    /**
     * Has three states: true, false, or null when the column is NULL. The same holds for the four
     * header result flags.
     */
    private Boolean done;
    /**
     * The getter returns this same Date object, so changing that object changes the entity.
     */
    private java.util.Date duePostDate;
    private String remark;
    private Boolean csListHeaderResult1;
    private Boolean csListHeaderResult2;
    private Boolean csListHeaderResult3;
    private Boolean csListHeaderResult4;

    /**
     * Leaves every object field null and csItemAsmsId at 0.
     */
    public CSItemV1() {
    }

    public CSItemV1(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order that CSItemDaoV1.readEntity passes, from id to
     * csListHeaderResult4.
     */
    public CSItemV1(Long id, String jobNumber, long csItemAsmsId, Boolean done, java.util.Date duePostDate, String remark, Boolean csListHeaderResult1, Boolean csListHeaderResult2, Boolean csListHeaderResult3, Boolean csListHeaderResult4) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.csItemAsmsId = csItemAsmsId;
        this.done = done;
        this.duePostDate = duePostDate;
        this.remark = remark;
        this.csListHeaderResult1 = csListHeaderResult1;
        this.csListHeaderResult2 = csListHeaderResult2;
        this.csListHeaderResult3 = csListHeaderResult3;
        this.csListHeaderResult4 = csListHeaderResult4;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting a non-null id makes the DAO bind it on insert instead of letting the database assign
     * one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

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

    public java.util.Date getDuePostDate() {
        return duePostDate;
    }

    public void setDuePostDate(java.util.Date duePostDate) {
        this.duePostDate = duePostDate;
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

}
