/*
 * Holds one hatch cover record as sixteen nullable fields with plain getters and setters, one per
 * column of the HATCH_COVER table. HatchCoverDao creates instances through the full constructor
 * when reading rows, reads the getters when binding statements, and sets id from the new row id
 * after an insert. No method validates or converts anything; wrapper types let each field hold
 * null to stand for SQL NULL.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "HATCH_COVER".
 */
public class HatchCover {

    /**
     * Null until the entity is inserted or loaded; HatchCoverDao uses it as the primary key and
     * fills it from the row id on insert.
     */
    private Long id;
    private String jobNumber;
    /**
     * This is the only field that must be non-null before saving, since its column is NOT NULL and
     * the DAO binds it without a null check.
     */
    private String hatchCoverAsmsId;
    private String identification;
    private String type;
    /**
     * Stored as REAL; the DAO writes it as a double and reads it back as a float.
     */
    private Float length;
    private Float width;
    private String lastCloseupSurveyJobnum;
    /**
     * Boolean rather than boolean, so a third state, null, survives storage as NULL beside 1 for
     * true and 0 for false.
     */
    private Boolean isSelectedincloseupannex;
    /**
     * Kept as a java.util.Date and stored as epoch milliseconds; the getter hands out this same
     * mutable object, so changing it changes the entity.
     */
    private java.util.Date lastCloseupsurveyDate;
    private String lastOperationalJobnum;
    private java.util.Date lastOperationalTestDate;
    private Boolean isSelectedinOperationaltestannex;
    private Boolean isDone;
    private Boolean isModifiedinJob;
    private Boolean isObsolete;

    /**
     * Leaves every field null, including hatchCoverAsmsId, which must be set before the entity is
     * saved.
     */
    public HatchCover() {
    }

    public HatchCover(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must match the column order 0 to 15 that HatchCoverDao.readEntity passes.
     * Several neighbours share a type (jobNumber and hatchCoverAsmsId are both String, length and
     * width are both Float), so a reorder would compile yet silently swap values.
     */
    public HatchCover(Long id, String jobNumber, String hatchCoverAsmsId, String identification, String type, Float length, Float width, String lastCloseupSurveyJobnum, Boolean isSelectedincloseupannex, java.util.Date lastCloseupsurveyDate, String lastOperationalJobnum, java.util.Date lastOperationalTestDate, Boolean isSelectedinOperationaltestannex, Boolean isDone, Boolean isModifiedinJob, Boolean isObsolete) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.hatchCoverAsmsId = hatchCoverAsmsId;
        this.identification = identification;
        this.type = type;
        this.length = length;
        this.width = width;
        this.lastCloseupSurveyJobnum = lastCloseupSurveyJobnum;
        this.isSelectedincloseupannex = isSelectedincloseupannex;
        this.lastCloseupsurveyDate = lastCloseupsurveyDate;
        this.lastOperationalJobnum = lastOperationalJobnum;
        this.lastOperationalTestDate = lastOperationalTestDate;
        this.isSelectedinOperationaltestannex = isSelectedinOperationaltestannex;
        this.isDone = isDone;
        this.isModifiedinJob = isModifiedinJob;
        this.isObsolete = isObsolete;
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

    public String getHatchCoverAsmsId() {
        return hatchCoverAsmsId;
    }

    public void setHatchCoverAsmsId(String hatchCoverAsmsId) {
        this.hatchCoverAsmsId = hatchCoverAsmsId;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Float getLength() {
        return length;
    }

    public void setLength(Float length) {
        this.length = length;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public String getLastCloseupSurveyJobnum() {
        return lastCloseupSurveyJobnum;
    }

    public void setLastCloseupSurveyJobnum(String lastCloseupSurveyJobnum) {
        this.lastCloseupSurveyJobnum = lastCloseupSurveyJobnum;
    }

    public Boolean getIsSelectedincloseupannex() {
        return isSelectedincloseupannex;
    }

    public void setIsSelectedincloseupannex(Boolean isSelectedincloseupannex) {
        this.isSelectedincloseupannex = isSelectedincloseupannex;
    }

    public java.util.Date getLastCloseupsurveyDate() {
        return lastCloseupsurveyDate;
    }

    public void setLastCloseupsurveyDate(java.util.Date lastCloseupsurveyDate) {
        this.lastCloseupsurveyDate = lastCloseupsurveyDate;
    }

    public String getLastOperationalJobnum() {
        return lastOperationalJobnum;
    }

    public void setLastOperationalJobnum(String lastOperationalJobnum) {
        this.lastOperationalJobnum = lastOperationalJobnum;
    }

    public java.util.Date getLastOperationalTestDate() {
        return lastOperationalTestDate;
    }

    public void setLastOperationalTestDate(java.util.Date lastOperationalTestDate) {
        this.lastOperationalTestDate = lastOperationalTestDate;
    }

    public Boolean getIsSelectedinOperationaltestannex() {
        return isSelectedinOperationaltestannex;
    }

    public void setIsSelectedinOperationaltestannex(Boolean isSelectedinOperationaltestannex) {
        this.isSelectedinOperationaltestannex = isSelectedinOperationaltestannex;
    }

    public Boolean getIsDone() {
        return isDone;
    }

    public void setIsDone(Boolean isDone) {
        this.isDone = isDone;
    }

    public Boolean getIsModifiedinJob() {
        return isModifiedinJob;
    }

    public void setIsModifiedinJob(Boolean isModifiedinJob) {
        this.isModifiedinJob = isModifiedinJob;
    }

    public Boolean getIsObsolete() {
        return isObsolete;
    }

    public void setIsObsolete(Boolean isObsolete) {
        this.isObsolete = isObsolete;
    }

}
