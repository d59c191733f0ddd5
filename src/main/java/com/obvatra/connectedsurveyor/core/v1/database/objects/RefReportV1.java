/*
 * Holds one REF_REPORT row as plain fields that RefReportDaoV1 reads from cursors and binds into
 * statements. Only id and the boxed fields may be null; reportAsmsId is a primitive long matching
 * its NOT NULL column and is 0 until set.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "REF_REPORT".
 */
public class RefReportV1 {

    /**
     * Null until the row is inserted, when RefReportDaoV1 copies the new row id into it.
     */
    private Long id;
    private String jobNumber;
    private long reportAsmsId;
    private String name;
    private String type;
    /**
     * Maps to the quoted ORDER column.
     */
    private Integer order;

    public RefReportV1() {
    }

    /**
     * Sets the key alone; the other fields stay null and reportAsmsId stays 0.
     */
    public RefReportV1(Long id) {
        this.id = id;
    }

    public RefReportV1(Long id, String jobNumber, long reportAsmsId, String name, String type, Integer order) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.reportAsmsId = reportAsmsId;
        this.name = name;
        this.type = type;
        this.order = order;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
