/*
 * Holds one row of the REF_CERTIFICATE table as plain mutable fields, which RefCertificateDao
 * fills and reads. Every field is a reference or boxed type, so a missing column value can be
 * carried as null. The DAO writes null fields as SQL NULL and reads NULL columns back as null.
 * There is no id field, so a row has no key of its own.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_CERTIFICATE".
 */
public class RefCertificate {

    private String jobNumber;
    private String certificateIntegrationId;
    private String name;
    private String useCode;
    /**
     * Boxed rather than int, so an absent order stays null instead of becoming 0.
     */
    private Integer order;
    private String classOrStatutory;
    /**
     * These are three-state flags: null means the column is NULL, and otherwise the DAO stores
     * true as 1 and false as 0.
     */
    private Boolean noExpiryDate;
    private Boolean isExemptable;
    private Boolean isInternational;
    private String flagId;

    /**
     * Leaves every field null so the setters can fill it in later.
     */
    public RefCertificate() {
    }

    /**
     * The parameter order matches the column order 0 to 9 that RefCertificateDao.readEntity
     * passes. Reordering the parameters here would silently swap the values read from the
     * database.
     */
    public RefCertificate(String jobNumber, String certificateIntegrationId, String name, String useCode, Integer order, String classOrStatutory, Boolean noExpiryDate, Boolean isExemptable, Boolean isInternational, String flagId) {
        this.jobNumber = jobNumber;
        this.certificateIntegrationId = certificateIntegrationId;
        this.name = name;
        this.useCode = useCode;
        this.order = order;
        this.classOrStatutory = classOrStatutory;
        this.noExpiryDate = noExpiryDate;
        this.isExemptable = isExemptable;
        this.isInternational = isInternational;
        this.flagId = flagId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getCertificateIntegrationId() {
        return certificateIntegrationId;
    }

    public void setCertificateIntegrationId(String certificateIntegrationId) {
        this.certificateIntegrationId = certificateIntegrationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseCode() {
        return useCode;
    }

    public void setUseCode(String useCode) {
        this.useCode = useCode;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getClassOrStatutory() {
        return classOrStatutory;
    }

    public void setClassOrStatutory(String classOrStatutory) {
        this.classOrStatutory = classOrStatutory;
    }

    public Boolean getNoExpiryDate() {
        return noExpiryDate;
    }

    public void setNoExpiryDate(Boolean noExpiryDate) {
        this.noExpiryDate = noExpiryDate;
    }

    public Boolean getIsExemptable() {
        return isExemptable;
    }

    public void setIsExemptable(Boolean isExemptable) {
        this.isExemptable = isExemptable;
    }

    public Boolean getIsInternational() {
        return isInternational;
    }

    public void setIsInternational(Boolean isInternational) {
        this.isInternational = isInternational;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

}
