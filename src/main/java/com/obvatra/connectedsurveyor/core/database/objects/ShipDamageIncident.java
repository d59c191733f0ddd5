/*
 * Carries one SHIP_DAMAGE_INCIDENT row: a Long id that ShipDamageIncidentDao uses as the key, two
 * job number strings, an incident code and a date. Every field is a nullable wrapper or reference
 * type. The DAO stores a null field as SQL NULL and reads NULL back as null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "SHIP_DAMAGE_INCIDENT".
 */
public class ShipDamageIncident {

    /**
     * Null until the row is inserted; the DAO then copies the database row id into it.
     */
    private Long id;
    private String jobNumber;
    private String currentJobNumber;
    private Integer incidentCode;
    /**
     * Persisted as the milliseconds returned by getTime().
     */
    private Date date;

    public ShipDamageIncident() {
    }

    public ShipDamageIncident(Long id) {
        this.id = id;
    }

    public ShipDamageIncident(Long id, String jobNumber, String currentJobNumber, Integer incidentCode, Date date) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.currentJobNumber = currentJobNumber;
        this.incidentCode = incidentCode;
        this.date = date;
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

    public String getCurrentJobNumber() {
        return currentJobNumber;
    }

    public void setCurrentJobNumber(String currentJobNumber) {
        this.currentJobNumber = currentJobNumber;
    }

    public Integer getIncidentCode() {
        return incidentCode;
    }

    public void setIncidentCode(Integer incidentCode) {
        this.incidentCode = incidentCode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
