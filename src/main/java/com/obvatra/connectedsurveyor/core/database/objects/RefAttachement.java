/*
 * Holds one row of the REF_ATTACHEMENT table as a mutable object with four nullable fields.
 * RefAttachementDao fills it from cursor rows and reads it back through the getters when binding
 * statements. It has no id field, so nothing tells apart two instances with equal values.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_ATTACHEMENT".
 */
public class RefAttachement {

    private String jobNumber;
    private String name;
    private String asmsId;
    private Integer order;

    public RefAttachement() {
    }

    public RefAttachement(String jobNumber, String name, String asmsId, Integer order) {
        this.jobNumber = jobNumber;
        this.name = name;
        this.asmsId = asmsId;
        this.order = order;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
