/*
 * Holds one row of the REF_BOILER_TYPE table as a mutable object with four nullable String fields.
 * RefBoilerTypeDao creates and refreshes it from cursor rows and reads its getters when binding
 * statements. With no id field, two instances holding equal values map to indistinguishable rows.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_BOILER_TYPE".
 */
public class RefBoilerType {

    private String jobNumber;
    private String asmsId;
    private String typCode;
    private String description;

    public RefBoilerType() {
    }

    public RefBoilerType(String jobNumber, String asmsId, String typCode, String description) {
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.typCode = typCode;
        this.description = description;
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

    public String getTypCode() {
        return typCode;
    }

    public void setTypCode(String typCode) {
        this.typCode = typCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
