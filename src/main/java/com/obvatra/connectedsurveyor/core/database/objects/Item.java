/*
 * Holds one row of the ITEM table as a mutable object that ItemDao reads from and writes to
 * SQLite. Every field uses a wrapper type, so each can be null to match a NULL in its column.
 * ItemDao binds only the non-null fields and turns NULL columns back into null. The id stays null
 * on a new object until ItemDao writes the row id assigned on insert into it.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "ITEM".
 */
public class Item {

    /**
     * Primary key, stored in the _id column. Null means the row has not been inserted yet; after
     * insert, ItemDao.updateKeyAfterInsert sets it to the new row id, for example 42.
     */
    private Long id;
    private String remark;
    private String jobNumber;
    private String itemAsmsId;
    private String itemStatus;
    private String mergeableStatus;
    private String previouslyDoneInJob;
    private Integer selectedRadioBtn;
    private String result;
    private Integer sourceAnnexRow;
    private String sourceSurveyCode;
    private String sourceItemId;
    /**
     * Stored as INTEGER 1 or 0. Null stays distinct from false, because a null value leaves the
     * column NULL rather than 0.
     */
    private Boolean bookmarked;

    /**
     * Leaves every field null, including id, so an insert lets SQLite choose the key.
     */
    public Item() {
    }

    public Item(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order 0 to 12 that ItemDao.readEntity reads, so any
     * reordering of parameters here must be matched there.
     */
    public Item(Long id, String remark, String jobNumber, String itemAsmsId, String itemStatus, String mergeableStatus, String previouslyDoneInJob, Integer selectedRadioBtn, String result, Integer sourceAnnexRow, String sourceSurveyCode, String sourceItemId, Boolean bookmarked) {
        this.id = id;
        this.remark = remark;
        this.jobNumber = jobNumber;
        this.itemAsmsId = itemAsmsId;
        this.itemStatus = itemStatus;
        this.mergeableStatus = mergeableStatus;
        this.previouslyDoneInJob = previouslyDoneInJob;
        this.selectedRadioBtn = selectedRadioBtn;
        this.result = result;
        this.sourceAnnexRow = sourceAnnexRow;
        this.sourceSurveyCode = sourceSurveyCode;
        this.sourceItemId = sourceItemId;
        this.bookmarked = bookmarked;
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

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getMergeableStatus() {
        return mergeableStatus;
    }

    public void setMergeableStatus(String mergeableStatus) {
        this.mergeableStatus = mergeableStatus;
    }

    public String getPreviouslyDoneInJob() {
        return previouslyDoneInJob;
    }

    public void setPreviouslyDoneInJob(String previouslyDoneInJob) {
        this.previouslyDoneInJob = previouslyDoneInJob;
    }

    public Integer getSelectedRadioBtn() {
        return selectedRadioBtn;
    }

    public void setSelectedRadioBtn(Integer selectedRadioBtn) {
        this.selectedRadioBtn = selectedRadioBtn;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getSourceAnnexRow() {
        return sourceAnnexRow;
    }

    public void setSourceAnnexRow(Integer sourceAnnexRow) {
        this.sourceAnnexRow = sourceAnnexRow;
    }

    public String getSourceSurveyCode() {
        return sourceSurveyCode;
    }

    public void setSourceSurveyCode(String sourceSurveyCode) {
        this.sourceSurveyCode = sourceSurveyCode;
    }

    public String getSourceItemId() {
        return sourceItemId;
    }

    public void setSourceItemId(String sourceItemId) {
        this.sourceItemId = sourceItemId;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(Boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

}
