/*
 * Holds one row of the damage incident type reference table: three nullable strings and a nullable
 * Integer named order, with no identifier field. RefDamageIncidentTypeDao fills it through the
 * four-argument constructor or the setters and reads it back through the getters when binding
 * statements.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_DAMAGE_INCIDENT_TYPE".
 */
public class RefDamageIncidentType {

    private String jobNumber;
    private String incidentTypeCode;
    private String incidentTypeDescription;
    /**
     * Boxed so null can stand for a NULL column; the DAO checks isNull before getInt to keep it
     * apart from 0.
     */
    private Integer order;

    public RefDamageIncidentType() {
    }

    public RefDamageIncidentType(String jobNumber, String incidentTypeCode, String incidentTypeDescription, Integer order) {
        this.jobNumber = jobNumber;
        this.incidentTypeCode = incidentTypeCode;
        this.incidentTypeDescription = incidentTypeDescription;
        this.order = order;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getIncidentTypeCode() {
        return incidentTypeCode;
    }

    public void setIncidentTypeCode(String incidentTypeCode) {
        this.incidentTypeCode = incidentTypeCode;
    }

    public String getIncidentTypeDescription() {
        return incidentTypeDescription;
    }

    public void setIncidentTypeDescription(String incidentTypeDescription) {
        this.incidentTypeDescription = incidentTypeDescription;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}
