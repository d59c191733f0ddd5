/*
 * Plain bean for one REF_PIICATEGORY_PART_LINK row that pairs a partIntegrationId with a
 * refPiiCategoryAsmsId under a jobNumber. All three are nullable strings, and the table declares
 * no foreign keys, so neither id is checked against other tables.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_PIICATEGORY_PART_LINK".
 */
public class RefPIICategoryPartLink {

    private String jobNumber;
    private String partIntegrationId;
    private String refPiiCategoryAsmsId;

    public RefPIICategoryPartLink() {
    }

    /**
     * Arguments follow the DAO's column order 0, 1 and 2, and nothing is validated.
     */
    public RefPIICategoryPartLink(String jobNumber, String partIntegrationId, String refPiiCategoryAsmsId) {
        this.jobNumber = jobNumber;
        this.partIntegrationId = partIntegrationId;
        this.refPiiCategoryAsmsId = refPiiCategoryAsmsId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getPartIntegrationId() {
        return partIntegrationId;
    }

    public void setPartIntegrationId(String partIntegrationId) {
        this.partIntegrationId = partIntegrationId;
    }

    public String getRefPiiCategoryAsmsId() {
        return refPiiCategoryAsmsId;
    }

    public void setRefPiiCategoryAsmsId(String refPiiCategoryAsmsId) {
        this.refPiiCategoryAsmsId = refPiiCategoryAsmsId;
    }

}
