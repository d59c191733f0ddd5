/*
 * Holds one certificate row as plain fields with getters and setters and no logic; all fields
 * start null and each getter returns exactly what was last set. Current and new values sit side by
 * side, expiryDate with newExpiryDate and certificatetype with newCertificatetype, and nothing
 * here copies, compares or derives one from the other. Date getters hand back the stored Date
 * objects themselves, so a caller that changes one changes the entity.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "CERTIFICATE".
 */
public class Certificate {

    private Long id;
    private String jobNumber;
    private String integrationAsmsId;
    private String actionType;
    /**
     * The Date fields are independent and may each be null; no ordering between them, such as
     * extension after expiry, is enforced.
     */
    private Date expiryDate;
    private Date newExpiryDate;
    private String certificatetype;
    private String newCertificatetype;
    private String scopeissuance;
    private Date expiryDateNeptune;
    private Date endorsementDate;
    /**
     * Three-valued flags: true, false, or null when never set.
     */
    private Boolean draftOfRecord;
    private Boolean initialSurvey;
    private Date extensionDate;

    public Certificate() {
    }

    public Certificate(Long id) {
        this.id = id;
    }

    /**
     * Fourteen arguments in field order, from id to extensionDate; several neighbours share a
     * type, so swapping expiryDate and newExpiryDate, for instance, compiles and stores each in
     * the other's field.
     */
    public Certificate(Long id, String jobNumber, String integrationAsmsId, String actionType, Date expiryDate, Date newExpiryDate, String certificatetype, String newCertificatetype, String scopeissuance, Date expiryDateNeptune, Date endorsementDate, Boolean draftOfRecord, Boolean initialSurvey, Date extensionDate) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.integrationAsmsId = integrationAsmsId;
        this.actionType = actionType;
        this.expiryDate = expiryDate;
        this.newExpiryDate = newExpiryDate;
        this.certificatetype = certificatetype;
        this.newCertificatetype = newCertificatetype;
        this.scopeissuance = scopeissuance;
        this.expiryDateNeptune = expiryDateNeptune;
        this.endorsementDate = endorsementDate;
        this.draftOfRecord = draftOfRecord;
        this.initialSurvey = initialSurvey;
        this.extensionDate = extensionDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getIntegrationAsmsId() {
        return integrationAsmsId;
    }

    public void setIntegrationAsmsId(String integrationAsmsId) {
        this.integrationAsmsId = integrationAsmsId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    /**
     * Stores the reference passed in, not a copy, so later changes to that Date show through
     * getExpiryDate.
     */
    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Date getNewExpiryDate() {
        return newExpiryDate;
    }

    public void setNewExpiryDate(Date newExpiryDate) {
        this.newExpiryDate = newExpiryDate;
    }

    public String getCertificatetype() {
        return certificatetype;
    }

    public void setCertificatetype(String certificatetype) {
        this.certificatetype = certificatetype;
    }

    public String getNewCertificatetype() {
        return newCertificatetype;
    }

    public void setNewCertificatetype(String newCertificatetype) {
        this.newCertificatetype = newCertificatetype;
    }

    public String getScopeissuance() {
        return scopeissuance;
    }

    public void setScopeissuance(String scopeissuance) {
        this.scopeissuance = scopeissuance;
    }

    public Date getExpiryDateNeptune() {
        return expiryDateNeptune;
    }

    public void setExpiryDateNeptune(Date expiryDateNeptune) {
        this.expiryDateNeptune = expiryDateNeptune;
    }

    public Date getEndorsementDate() {
        return endorsementDate;
    }

    public void setEndorsementDate(Date endorsementDate) {
        this.endorsementDate = endorsementDate;
    }

    public Boolean getDraftOfRecord() {
        return draftOfRecord;
    }

    public void setDraftOfRecord(Boolean draftOfRecord) {
        this.draftOfRecord = draftOfRecord;
    }

    public Boolean getInitialSurvey() {
        return initialSurvey;
    }

    public void setInitialSurvey(Boolean initialSurvey) {
        this.initialSurvey = initialSurvey;
    }

    public Date getExtensionDate() {
        return extensionDate;
    }

    /**
     * Like the other Date setters, keeps the caller's object, so reusing one Date for two fields
     * makes both change together.
     */
    public void setExtensionDate(Date extensionDate) {
        this.extensionDate = extensionDate;
    }

}
