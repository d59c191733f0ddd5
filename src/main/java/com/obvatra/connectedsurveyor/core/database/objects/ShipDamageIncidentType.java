/*
 * Holds a Long id, a job number, a type code string and an incident code for the
 * SHIP_DAMAGE_INCIDENT_TYPE table. incidentCode is a primitive int, unlike the Integer in
 * ShipDamageIncident, so it can never be null and defaults to 0 when the no-argument or id-only
 * constructor is used.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "SHIP_DAMAGE_INCIDENT_TYPE".
 */
public class ShipDamageIncidentType {

    private Long id;
    private String jobNumber;
    private String typeCode;
    /**
     * An unset code reads as 0, which cannot be told apart from a real code of 0.
     */
    private int incidentCode;

    public ShipDamageIncidentType() {
    }

    public ShipDamageIncidentType(Long id) {
        this.id = id;
    }

    public ShipDamageIncidentType(Long id, String jobNumber, String typeCode, int incidentCode) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.typeCode = typeCode;
        this.incidentCode = incidentCode;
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getIncidentCode() {
        return incidentCode;
    }

    public void setIncidentCode(int incidentCode) {
        this.incidentCode = incidentCode;
    }

}
