/*
 * Holds one TRANSVERSE_SECTION_TABLE row as plain fields with no logic. TransverseSectionTableDao
 * builds instances from cursor rows through the full constructor or the setters. It reads them
 * back through the getters when it binds insert and update statements.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "TRANSVERSE_SECTION_TABLE".
 */
public class TransverseSectionTable {

    /**
     * Row key. It stays null until the entity is inserted, and then the DAO stores here the row id
     * that SQLite assigned.
     */
    private Long id;
    private String jobNumber;
    private String itemAsmsId;
    private String remark;
    private String doneInJob;
    private String frameNumber;
    private String referenceToTM;
    /**
     * Boxed so that an empty ANNEX_ROW_ID column comes back as null instead of 0.
     */
    private Integer annexRowId;

    public TransverseSectionTable() {
    }

    public TransverseSectionTable(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the column order 0 to 7 used by TransverseSectionTableDao.readEntity. Six
     * of them are Strings, so reordering them would still compile but would put values into the
     * wrong fields.
     */
    public TransverseSectionTable(Long id, String jobNumber, String itemAsmsId, String remark, String doneInJob, String frameNumber, String referenceToTM, Integer annexRowId) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.itemAsmsId = itemAsmsId;
        this.remark = remark;
        this.doneInJob = doneInJob;
        this.frameNumber = frameNumber;
        this.referenceToTM = referenceToTM;
        this.annexRowId = annexRowId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDoneInJob() {
        return doneInJob;
    }

    public void setDoneInJob(String doneInJob) {
        this.doneInJob = doneInJob;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    public String getReferenceToTM() {
        return referenceToTM;
    }

    public void setReferenceToTM(String referenceToTM) {
        this.referenceToTM = referenceToTM;
    }

    public Integer getAnnexRowId() {
        return annexRowId;
    }

    public void setAnnexRowId(Integer annexRowId) {
        this.annexRowId = annexRowId;
    }

}
