/*
 * Holds one row pairing an incidentTypeGroupCode with an incidentTypeCode under a jobNumber, the
 * same code fields that RefDamageIncidentTypeGroup and RefDamageIncidentType carry.
 * RefDamageIncidentTypeGroupLinkDao reads and writes it through the constructor, getters and
 * setters.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_DAMAGE_INCIDENT_TYPE_GROUP_LINK".
 */
public class RefDamageIncidentTypeGroupLink {

    /**
     * All three fields are nullable, and nothing here checks that a code matches a row in another
     * table.
     */
    private String jobNumber;
    private String incidentTypeGroupCode;
    private String incidentTypeCode;

    public RefDamageIncidentTypeGroupLink() {
    }

    public RefDamageIncidentTypeGroupLink(String jobNumber, String incidentTypeGroupCode, String incidentTypeCode) {
        this.jobNumber = jobNumber;
        this.incidentTypeGroupCode = incidentTypeGroupCode;
        this.incidentTypeCode = incidentTypeCode;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getIncidentTypeGroupCode() {
        return incidentTypeGroupCode;
    }

    public void setIncidentTypeGroupCode(String incidentTypeGroupCode) {
        this.incidentTypeGroupCode = incidentTypeGroupCode;
    }

    public String getIncidentTypeCode() {
        return incidentTypeCode;
    }

    public void setIncidentTypeCode(String incidentTypeCode) {
        this.incidentTypeCode = incidentTypeCode;
    }

}
