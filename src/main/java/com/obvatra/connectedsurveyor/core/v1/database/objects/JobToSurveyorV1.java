/*
 * Holds one JOB_TO_SURVEYOR row in memory: a job number, a surveyor id, an optional function text
 * and a nullable writer flag. JobToSurveyorDaoV1 fills it from cursors and reads it through the
 * getters when binding statements.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "JOB_TO_SURVEYOR".
 */
public class JobToSurveyorV1 {

    /**
     * Null until the entity is inserted, when the DAO sets the generated row id.
     */
    private Long id;
    private String jobNumber;
    private String surveyorId;
    private String function;
    private Boolean writer;

    public JobToSurveyorV1() {
    }

    public JobToSurveyorV1(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that JobToSurveyorDaoV1.readEntity passes in.
     */
    public JobToSurveyorV1(Long id, String jobNumber, String surveyorId, String function, Boolean writer) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.surveyorId = surveyorId;
        this.function = function;
        this.writer = writer;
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

    public String getSurveyorId() {
        return surveyorId;
    }

    public void setSurveyorId(String surveyorId) {
        this.surveyorId = surveyorId;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public Boolean getWriter() {
        return writer;
    }

    public void setWriter(Boolean writer) {
        this.writer = writer;
    }

}
