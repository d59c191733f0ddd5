/*
 * Holds the fields of one MEMORANDA row, with getters and setters. MemorandaDao builds it from a
 * cursor and binds its fields into insert and update statements. Every field is a wrapper type, so
 * null stands for SQL NULL, and each Boolean field has three states: true, false and unset.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class Memoranda {

    /**
     * Maps to the NOT NULL JOB_NUMBER column and is bound without a null check, so it must be set
     * before the entity is stored.
     */
    private String jobNumber;
    /**
     * Primary key; it is null until the row is inserted, when MemorandaDao writes the SQLite row
     * id back into it.
     */
    private Long id;
    private Long asmsId;
    private String officeId;
    /**
     * Stored as epoch milliseconds via getTime and rebuilt with new Date, so a value set here
     * survives a round trip to the millisecond.
     */
    private java.util.Date memoIssueDate;
    private String memoDescription;
    private java.util.Date cancelDate;
    private Boolean isDeleted;
    private Boolean canBeDeleted;
    private Boolean isNew;
    private Boolean deletedInCurrentJob;

    public Memoranda() {
    }

    /**
     * Leaves jobNumber null, so an entity made this way needs setJobNumber before it can be
     * inserted.
     */
    public Memoranda(Long id) {
        this.id = id;
    }

    public Memoranda(String jobNumber, Long id, Long asmsId, String officeId, java.util.Date memoIssueDate, String memoDescription, java.util.Date cancelDate, Boolean isDeleted, Boolean canBeDeleted, Boolean isNew, Boolean deletedInCurrentJob) {
        this.jobNumber = jobNumber;
        this.id = id;
        this.asmsId = asmsId;
        this.officeId = officeId;
        this.memoIssueDate = memoIssueDate;
        this.memoDescription = memoDescription;
        this.cancelDate = cancelDate;
        this.isDeleted = isDeleted;
        this.canBeDeleted = canBeDeleted;
        this.isNew = isNew;
        this.deletedInCurrentJob = deletedInCurrentJob;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(Long asmsId) {
        this.asmsId = asmsId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public java.util.Date getMemoIssueDate() {
        return memoIssueDate;
    }

    public void setMemoIssueDate(java.util.Date memoIssueDate) {
        this.memoIssueDate = memoIssueDate;
    }

    public String getMemoDescription() {
        return memoDescription;
    }

    public void setMemoDescription(String memoDescription) {
        this.memoDescription = memoDescription;
    }

    public java.util.Date getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(java.util.Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getCanBeDeleted() {
        return canBeDeleted;
    }

    public void setCanBeDeleted(Boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Boolean getDeletedInCurrentJob() {
        return deletedInCurrentJob;
    }

    public void setDeletedInCurrentJob(Boolean deletedInCurrentJob) {
        this.deletedInCurrentJob = deletedInCurrentJob;
    }

}
