/*
 * Holds one row of REF_REPORT: a job number, a numeric reportAsmsId, a name, a type and an order.
 * RefReportDao moves these to and from the database by column position.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_REPORT".
 */
public class RefReport {

    private String jobNumber;
    /**
     * A primitive long, so it can never be null; an entity that is never given a value stores 0.
     */
    private long reportAsmsId;
    private String name;
    private String type;
    /**
     * A nullable Integer, unlike reportAsmsId, so a missing order stays null instead of becoming
     * 0.
     */
    private Integer order;

    public RefReport() {
    }

    public RefReport(String jobNumber, long reportAsmsId, String name, String type, Integer order) {
        this.jobNumber = jobNumber;
        this.reportAsmsId = reportAsmsId;
        this.name = name;
        this.type = type;
        this.order = order;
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
