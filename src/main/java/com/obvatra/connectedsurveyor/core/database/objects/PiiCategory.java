/*
 * Holds one row of the PII_CATEGORY table as a mutable bean filled and read by PiiCategoryDao. id,
 * jobNumber and categoryId may be null; outstandingPiiId is a primitive, matching its NOT NULL
 * column, so a new object holds 0 there until set.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "PII_CATEGORY".
 */
public class PiiCategory {

    /**
     * Null until inserted, then set by PiiCategoryDao to the assigned row id.
     */
    private Long id;
    private String jobNumber;
    private String categoryId;
    private long outstandingPiiId;

    public PiiCategory() {
    }

    public PiiCategory(Long id) {
        this.id = id;
    }

    public PiiCategory(Long id, String jobNumber, String categoryId, long outstandingPiiId) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.categoryId = categoryId;
        this.outstandingPiiId = outstandingPiiId;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getOutstandingPiiId() {
        return outstandingPiiId;
    }

    public void setOutstandingPiiId(long outstandingPiiId) {
        this.outstandingPiiId = outstandingPiiId;
    }

}
