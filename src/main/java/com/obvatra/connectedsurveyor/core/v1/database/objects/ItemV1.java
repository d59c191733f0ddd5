/*
 * Holds one row of the ITEM table: a job number, an item id, two status strings, a
 * previously-done-in-job value, a selected radio button number, a result, a remark and a bookmark
 * flag. Every field is a nullable wrapper or string, so an unset value is saved as SQL NULL rather
 * than a default. There is no logic beyond the getters and setters.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "ITEM".
 */
public class ItemV1 {

    /**
     * Null until the row is inserted; the DAO then writes the assigned row id here.
     */
    private Long id;
    private String jobNumber;
    private String itemAsmsId;
    private String itemStatus;
    private String mergeableStatus;
    private String previouslyDoneInJob;
    /**
     * Integer rather than int, so an unset value (stored as NULL) stays distinct from 0.
     */
    private Integer selectedRadioBtn;
    private String result;
    private String remark;
    /**
     * Has three states: null (stored as NULL), true (stored as 1) and false (stored as 0). Callers
     * that unbox it must handle null.
     */
    private Boolean bookmarked;

    public ItemV1() {
    }

    /**
     * Sets only the id; all other fields stay null.
     */
    public ItemV1(Long id) {
        this.id = id;
    }

    public ItemV1(Long id, String jobNumber, String itemAsmsId, String itemStatus, String mergeableStatus, String previouslyDoneInJob, Integer selectedRadioBtn, String result, String remark, Boolean bookmarked) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.itemAsmsId = itemAsmsId;
        this.itemStatus = itemStatus;
        this.mergeableStatus = mergeableStatus;
        this.previouslyDoneInJob = previouslyDoneInJob;
        this.selectedRadioBtn = selectedRadioBtn;
        this.result = result;
        this.remark = remark;
        this.bookmarked = bookmarked;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(Boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

}
