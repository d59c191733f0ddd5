/*
 * Holds one row of the country reference table as four nullable strings, with no identifier field
 * of its own. RefCountryDao fills it through the four-argument constructor or the setters and
 * reads it back through the getters when binding statements.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_COUNTRY".
 */
public class RefCountry {

    /**
     * Any field may be null; RefCountryDao stores a null as SQL NULL and reads NULL back as null.
     */
    private String countryCode;
    private String jobNumber;
    private String countryName;
    private String countryCurrencyCode;

    public RefCountry() {
    }

    public RefCountry(String countryCode, String jobNumber, String countryName, String countryCurrencyCode) {
        this.countryCode = countryCode;
        this.jobNumber = jobNumber;
        this.countryName = countryName;
        this.countryCurrencyCode = countryCurrencyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCurrencyCode() {
        return countryCurrencyCode;
    }

    public void setCountryCurrencyCode(String countryCurrencyCode) {
        this.countryCurrencyCode = countryCurrencyCode;
    }

}
