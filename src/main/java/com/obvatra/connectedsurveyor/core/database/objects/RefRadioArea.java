/*
 * Holds one row of REF_RADIO_AREA: a job number, a name and an asmsId. All three are strings that
 * may be null, and RefRadioAreaDao reads and writes them.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_RADIO_AREA".
 */
public class RefRadioArea {

    private String jobNumber;
    private String name;
    private String asmsId;

    public RefRadioArea() {
    }

    /**
     * Parameter order follows the column order that RefRadioAreaDao.readEntity reads in.
     */
    public RefRadioArea(String jobNumber, String name, String asmsId) {
        this.jobNumber = jobNumber;
        this.name = name;
        this.asmsId = asmsId;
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

}
