/*
 * Holds one row of the EXEMPTION table as a plain mutable object with one field per column, read
 * and written by ExemptionDao. Every field is a wrapper or reference type, so each one can carry a
 * SQL NULL. The DAO builds objects through the full constructor, refreshes them through the
 * setters, and sets id after an insert.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "EXEMPTION".
 */
public class Exemption {

    /**
     * Stays null until the object is inserted or loaded. ExemptionDao then fills it with the row
     * id.
     */
    private Long id;
    private String exemptionId;
    private String certificatePartIntegrationId;
    /**
     * All three Date fields are persisted by ExemptionDao as epoch milliseconds.
     */
    private java.util.Date issuanceDate;
    private java.util.Date expiryDate;
    private String jobNumber;
    private String exemptedFrom;
    private String exemptionCondition;
    private String exemptionVoyage;
    /**
     * Three-valued: true, false or null, which ExemptionDao stores as 1, 0 or NULL. The same
     * applies to issuedByFlag and isSent.
     */
    private Boolean isObsolete;
    private String certificateNumber;
    private Boolean issuedByFlag;
    private Boolean isSent;
    private java.util.Date extendedDate;

    /**
     * Leaves every field null.
     */
    public Exemption() {
    }

    /**
     * Sets only the key and leaves all other fields null.
     */
    public Exemption(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the column order used by ExemptionDao.readEntity. Swapping two of the
     * same type, such as exemptedFrom and exemptionCondition, still compiles but silently stores
     * each value in the other field.
     */
    public Exemption(Long id, String exemptionId, String certificatePartIntegrationId, java.util.Date issuanceDate, java.util.Date expiryDate, String jobNumber, String exemptedFrom, String exemptionCondition, String exemptionVoyage, Boolean isObsolete, String certificateNumber, Boolean issuedByFlag, Boolean isSent, java.util.Date extendedDate) {
        this.id = id;
        this.exemptionId = exemptionId;
        this.certificatePartIntegrationId = certificatePartIntegrationId;
        this.issuanceDate = issuanceDate;
        this.expiryDate = expiryDate;
        this.jobNumber = jobNumber;
        this.exemptedFrom = exemptedFrom;
        this.exemptionCondition = exemptionCondition;
        this.exemptionVoyage = exemptionVoyage;
        this.isObsolete = isObsolete;
        this.certificateNumber = certificateNumber;
        this.issuedByFlag = issuedByFlag;
        this.isSent = isSent;
        this.extendedDate = extendedDate;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by ExemptionDao.updateKeyAfterInsert to record the new row id, and by readEntity when
     * refreshing the object.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getExemptionId() {
        return exemptionId;
    }

    public void setExemptionId(String exemptionId) {
        this.exemptionId = exemptionId;
    }

    public String getCertificatePartIntegrationId() {
        return certificatePartIntegrationId;
    }

    public void setCertificatePartIntegrationId(String certificatePartIntegrationId) {
        this.certificatePartIntegrationId = certificatePartIntegrationId;
    }

    public java.util.Date getIssuanceDate() {
        return issuanceDate;
    }

    public void setIssuanceDate(java.util.Date issuanceDate) {
        this.issuanceDate = issuanceDate;
    }

    public java.util.Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(java.util.Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getExemptedFrom() {
        return exemptedFrom;
    }

    public void setExemptedFrom(String exemptedFrom) {
        this.exemptedFrom = exemptedFrom;
    }

    public String getExemptionCondition() {
        return exemptionCondition;
    }

    public void setExemptionCondition(String exemptionCondition) {
        this.exemptionCondition = exemptionCondition;
    }

    public String getExemptionVoyage() {
        return exemptionVoyage;
    }

    public void setExemptionVoyage(String exemptionVoyage) {
        this.exemptionVoyage = exemptionVoyage;
    }

    public Boolean getIsObsolete() {
        return isObsolete;
    }

    public void setIsObsolete(Boolean isObsolete) {
        this.isObsolete = isObsolete;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public Boolean getIssuedByFlag() {
        return issuedByFlag;
    }

    public void setIssuedByFlag(Boolean issuedByFlag) {
        this.issuedByFlag = issuedByFlag;
    }

    public Boolean getIsSent() {
        return isSent;
    }

    public void setIsSent(Boolean isSent) {
        this.isSent = isSent;
    }

    public java.util.Date getExtendedDate() {
        return extendedDate;
    }

    /**
     * extendedDate is the last column and maps to bind index 14 and cursor offset 13 in
     * ExemptionDao.
     */
    public void setExtendedDate(java.util.Date extendedDate) {
        this.extendedDate = extendedDate;
    }

}
