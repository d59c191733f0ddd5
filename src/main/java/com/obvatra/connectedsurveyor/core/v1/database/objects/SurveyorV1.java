/*
 * Holds one SURVEYOR row as a mutable bean with a nullable key and six nullable strings.
 * SurveyorDaoV1 fills it from the table and binds it back, and its jobNumber is the value that the
 * DAO's per-job lookup matches.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "SURVEYOR".
 */
public class SurveyorV1 {

    /**
     * Null until the DAO writes back the row id assigned on insert.
     */
    private Long id;
    private String asmsId;
    private String firstName;
    private String lastName;
    private String email;
    private String roles;
    /**
     * Compared for equality with JOB_NUMBER when surveyors are looked up by job.
     */
    private String jobNumber;

    public SurveyorV1() {
    }

    public SurveyorV1(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order SurveyorDaoV1 uses when readEntity calls this
     * constructor.
     */
    public SurveyorV1(Long id, String asmsId, String firstName, String lastName, String email, String roles, String jobNumber) {
        this.id = id;
        this.asmsId = asmsId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.roles = roles;
        this.jobNumber = jobNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

}
