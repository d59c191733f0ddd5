/*
 * Carries one REF_PIICATEGORY row as five nullable strings: job number, asmsId, type, description
 * and groupAsmsId. RefPIICategoryDao builds it through the five-argument constructor when it reads
 * rows and reads its getters when it writes them, so the field set and order must match that DAO.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_PIICATEGORY".
 */
public class RefPIICategory {

    private String jobNumber;
    private String asmsId;
    private String type;
    private String description;
    private String groupAsmsId;

    /**
     * All fields start null; the DAO's in-place readEntity or the setters fill them later.
     */
    public RefPIICategory() {
    }

    /**
     * Argument order matches the DAO's column order 0 to 4.
     */
    public RefPIICategory(String jobNumber, String asmsId, String type, String description, String groupAsmsId) {
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.type = type;
        this.description = description;
        this.groupAsmsId = groupAsmsId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupAsmsId() {
        return groupAsmsId;
    }

    public void setGroupAsmsId(String groupAsmsId) {
        this.groupAsmsId = groupAsmsId;
    }

}
