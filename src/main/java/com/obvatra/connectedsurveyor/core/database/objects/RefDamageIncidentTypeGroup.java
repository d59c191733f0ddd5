/*
 * Holds one row of the damage incident type group reference table as three nullable strings, with
 * no identifier field. RefDamageIncidentTypeGroupDao creates it from cursor rows through the
 * three-argument constructor or the setters and reads it back through the getters when binding
 * statements.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_DAMAGE_INCIDENT_TYPE_GROUP".
 */
public class RefDamageIncidentTypeGroup {

    private String jobNumber;
    /**
     * May be null; the DAO then leaves its statement slot NULL, and a NULL column reads back as
     * null.
     */
    private String incidentTypeGroupCode;
    private String incidentTypeGroupDescription;

    public RefDamageIncidentTypeGroup() {
    }

    public RefDamageIncidentTypeGroup(String jobNumber, String incidentTypeGroupCode, String incidentTypeGroupDescription) {
        this.jobNumber = jobNumber;
        this.incidentTypeGroupCode = incidentTypeGroupCode;
        this.incidentTypeGroupDescription = incidentTypeGroupDescription;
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

    public String getIncidentTypeGroupDescription() {
        return incidentTypeGroupDescription;
    }

    public void setIncidentTypeGroupDescription(String incidentTypeGroupDescription) {
        this.incidentTypeGroupDescription = incidentTypeGroupDescription;
    }

}
