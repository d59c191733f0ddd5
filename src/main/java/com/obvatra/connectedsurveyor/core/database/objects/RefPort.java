/*
 * Plain bean for one REF_PORT row: job number, country code, port code and port description. All
 * four are nullable strings with no checks, and RefPortDao builds and reads them in that column
 * order.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_PORT".
 */
public class RefPort {

    private String jobNumber;
    private String countryCode;
    private String portCode;
    private String portDescription;

    /**
     * Every field starts null, to be filled later through the setters or the DAO's in-place
     * readEntity.
     */
    public RefPort() {
    }

    /**
     * Argument order equals REF_PORT columns 0 to 3.
     */
    public RefPort(String jobNumber, String countryCode, String portCode, String portDescription) {
        this.jobNumber = jobNumber;
        this.countryCode = countryCode;
        this.portCode = portCode;
        this.portDescription = portDescription;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPortCode() {
        return portCode;
    }

    public void setPortCode(String portCode) {
        this.portCode = portCode;
    }

    public String getPortDescription() {
        return portDescription;
    }

    public void setPortDescription(String portDescription) {
        this.portDescription = portDescription;
    }

}
