/*
 * Holds one chapter record: an id, ASMS identifiers, a job number, a name, an order, a logo id and
 * an asset id, with getters and setters. It has no DAO session and does not override equals, so
 * instances compare by identity.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class RefChapter {

    private Long id;

    private String chapterAsmsId;

    private String jobNumber;

    /**
     * A primitive long, unlike the other numeric fields, so it cannot be null and defaults to 0
     * when the no-argument or id-only constructor is used.
     */
    private long reportAsmsId;

    private String name;

    private Integer order;

    private String logoId;

    private String assetId;

    public RefChapter() {
    }

    public RefChapter(Long id) {
        this.id = id;
    }

    /**
     * Sets every field at once; only reportAsmsId must be supplied as a non-null value.
     */
    public RefChapter(Long id, String chapterAsmsId, String jobNumber, long reportAsmsId, String name, Integer order, String logoId, String assetId) {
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
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterAsmsId() {
        return this.chapterAsmsId;
    }

    public void setChapterAsmsId(String chapterAsmsId) {
        this.chapterAsmsId = chapterAsmsId;
    }

    public String getJobNumber() {
        return this.jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public long getReportAsmsId() {
        return this.reportAsmsId;
    }

    public void setReportAsmsId(long reportAsmsId) {
        this.reportAsmsId = reportAsmsId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getLogoId() {
        return this.logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

}
