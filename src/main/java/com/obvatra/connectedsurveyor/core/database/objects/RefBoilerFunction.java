/*
 * Holds one row of the REF_BOILER_FUNCTION table as a mutable object with four nullable String
 * fields. RefBoilerFunctionDao builds and refreshes it from cursor rows and reads it back through
 * its getters when binding statements. It has no id field, so equal rows cannot be told apart.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_BOILER_FUNCTION".
 */
public class RefBoilerFunction {

    private String jobNumber;
    private String asmsId;
    private String funcCode;
    private String description;

    public RefBoilerFunction() {
    }

    public RefBoilerFunction(String jobNumber, String asmsId, String funcCode, String description) {
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.funcCode = funcCode;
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

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
