/*
 * Holds one row of the CERTIFICATE_PART table as a plain mutable object. The constructors build an
 * empty instance, one with only id set, or one with every field, and each getter returns exactly
 * what the matching setter or constructor stored. jobNumber is declared not-null, but the setter
 * accepts any value, so the caller has to set it before saving.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "CERTIFICATE_PART".
 */
public class CertificatePart {

    /** Not-null value. */
    private String jobNumber;
    /**
     * Every field uses a boxed type, so id and the Boolean flags included start as null, and null
     * serves as a separate "not set" state.
     */
    private Long id;
    private String integrationAsmsId;
    private Boolean recordedNeptune;
    private String occasionalSurvey;
    private Boolean damages;
    private Boolean repairs;
    private Date dokDate;
    private Date tailshaftDate;

    public CertificatePart() {
    }

    public CertificatePart(Long id) {
        this.id = id;
    }

    /**
     * The arguments are positional in field order, with jobNumber before id. Swapping two String,
     * Boolean or Date arguments still compiles, so check the order at each call site.
     */
    public CertificatePart(String jobNumber, Long id, String integrationAsmsId, Boolean recordedNeptune, String occasionalSurvey, Boolean damages, Boolean repairs, Date dokDate, Date tailshaftDate) {
        this.jobNumber = jobNumber;
        this.id = id;
        this.integrationAsmsId = integrationAsmsId;
        this.recordedNeptune = recordedNeptune;
        this.occasionalSurvey = occasionalSurvey;
        this.damages = damages;
        this.repairs = repairs;
        this.dokDate = dokDate;
        this.tailshaftDate = tailshaftDate;
    }

    /** Not-null value. */
    public String getJobNumber() {
        return jobNumber;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIntegrationAsmsId() {
        return integrationAsmsId;
    }

    public void setIntegrationAsmsId(String integrationAsmsId) {
        this.integrationAsmsId = integrationAsmsId;
    }

    public Boolean getRecordedNeptune() {
        return recordedNeptune;
    }

    public void setRecordedNeptune(Boolean recordedNeptune) {
        this.recordedNeptune = recordedNeptune;
    }

    public String getOccasionalSurvey() {
        return occasionalSurvey;
    }

    public void setOccasionalSurvey(String occasionalSurvey) {
        this.occasionalSurvey = occasionalSurvey;
    }

    public Boolean getDamages() {
        return damages;
    }

    public void setDamages(Boolean damages) {
        this.damages = damages;
    }

    public Boolean getRepairs() {
        return repairs;
    }

    public void setRepairs(Boolean repairs) {
        this.repairs = repairs;
    }

    public Date getDokDate() {
        return dokDate;
    }

    /**
     * Stores the caller's Date object itself rather than a copy, so later changes to that Date
     * show up here too.
     */
    public void setDokDate(Date dokDate) {
        this.dokDate = dokDate;
    }

    public Date getTailshaftDate() {
        return tailshaftDate;
    }

    public void setTailshaftDate(Date tailshaftDate) {
        this.tailshaftDate = tailshaftDate;
    }

}
