/*
 * Holds one row of REF_SERVICE_NOTATION as three nullable strings (a job number, an asmsId and a
 * name), which RefServiceNotationDao binds and reads by column position.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_SERVICE_NOTATION".
 */
public class RefServiceNotation {

    private String jobNumber;
    private String asmsId;
    private String name;

    public RefServiceNotation() {
    }

    /**
     * Parameters follow the table's column order, which is the order readEntity passes cursor
     * values in.
     */
    public RefServiceNotation(String jobNumber, String asmsId, String name) {
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.name = name;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
