/*
 * A row of REF_CHAPTER as a plain object: a nullable key, a numeric reportAsmsId and six nullable
 * text or number columns, with only getters and setters. It has no session link, so it cannot load
 * related rows or save itself; all reads and writes go through RefChapterDaoV1.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "REF_CHAPTER".
 */
public class RefChapterV1 {

    private Long id;
    private String chapterAsmsId;
    private String jobNumber;
    /**
     * Primitive long, so it is 0 rather than null when never set, and the DAO stores that 0.
     */
    private long reportAsmsId;
    private String name;
    private Integer order;
    private String logoId;
    private String assetId;

    /**
     * Leaves reportAsmsId at 0 and everything else null; every column except REPORT_ASMS_ID
     * accepts null when saved.
     */
    public RefChapterV1() {
    }

    public RefChapterV1(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow column order, which is the order RefChapterDaoV1.readEntity passes them in.
     */
    public RefChapterV1(Long id, String chapterAsmsId, String jobNumber, long reportAsmsId, String name, Integer order, String logoId, String assetId) {
        this.id = id;
        this.chapterAsmsId = chapterAsmsId;
        this.jobNumber = jobNumber;
        this.reportAsmsId = reportAsmsId;
        this.name = name;
        this.order = order;
        this.logoId = logoId;
        this.assetId = assetId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterAsmsId() {
        return chapterAsmsId;
    }

    public void setChapterAsmsId(String chapterAsmsId) {
        this.chapterAsmsId = chapterAsmsId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public long getReportAsmsId() {
        return reportAsmsId;
    }

    public void setReportAsmsId(long reportAsmsId) {
        this.reportAsmsId = reportAsmsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

}
