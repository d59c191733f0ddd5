/*
 * Copies a Job or a JobV1 into fifteen final values fixed at construction, so the list and
 * JobComparator read both kinds of job through the same getters. isV1 tells which database the row
 * came from; JobListActivity uses it to pick the manager and the activity for that job. Nothing in
 * the row changes after it is built, so a changed job is shown only when a new bean is made.
 */
package com.obvatra.connectedsurveyor.job.list;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;

import java.util.Date;

/**
 * One row of the job list: the values shown for a job of either generation, a Job of mj_database
 * or a JobV1 of cs_database.
 */
public class JobViewBean {

    private final String jobNumber;
    private final Date syncDate;
    private final String shipCurrentFlagId;
    private final String systemOwner;
    private final String shipName;
    private final String shipServiceNotations;
    private final String shipRegisterNumber;
    private final String shipIMONumber;
    private final String portName;
    private final String placeOfSurvey;
    private final Date surveyStartDate;
    private final Date surveyEndDate;
    /**
     * Boxed, so a job without this value keeps null rather than false.
     */
    private final Boolean technicalMonitoring;
    /**
     * Fixed by the constructor that was used: false for a Job, true for a JobV1.
     */
    private final boolean v1;
    private final boolean conversion;

    /**
     * A Job holds only the port id, so its port name is looked up by the caller.
     */
    public JobViewBean(Job job, String portName) {
        jobNumber = job.getJobNumber();
        syncDate = job.getSyncDate();
        shipCurrentFlagId = job.getShipCurrentFlagId();
        systemOwner = job.getSystemOwner();
        shipName = job.getShipName();
        shipServiceNotations = job.getShipServiceNotationsNames();
        shipRegisterNumber = job.getShipRegisterNumber();
        shipIMONumber = job.getShipIMONumber();
        this.portName = portName;
        placeOfSurvey = job.getPlaceOfSurvey();
        surveyStartDate = job.getSurveyStartDate();
        surveyEndDate = job.getSurveyEndDate();
        technicalMonitoring = job.getTechnicalMonitoring();
        v1 = false;
        // A null conversion flag on the Job counts as false.
        conversion = Boolean.TRUE.equals(job.getIsConversion());
    }

    public JobViewBean(JobV1 job) {
        jobNumber = job.getJobNumber();
        syncDate = job.getSyncDate();
        shipCurrentFlagId = job.getShipCurrentFlagId();
        systemOwner = job.getSystemOwner();
        shipName = job.getShipName();
        shipServiceNotations = job.getShipServiceNotationsNames();
        shipRegisterNumber = job.getShipRegisterNumber();
        shipIMONumber = job.getShipIMONumber();
        // Here the name comes from the JobV1 itself, with no lookup by the caller.
        portName = job.getPortName();
        placeOfSurvey = job.getPlaceOfSurvey();
        surveyStartDate = job.getSurveyStartDate();
        surveyEndDate = job.getSurveyEndDate();
        technicalMonitoring = job.getTechnicalMonitoring();
        v1 = true;
        // JobV1 rows are never marked as conversions.
        conversion = false;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public String getShipCurrentFlagId() {
        return shipCurrentFlagId;
    }

    public String getSystemOwner() {
        return systemOwner;
    }

    public String getShipName() {
        return shipName;
    }

    public String getShipServiceNotations() {
        return shipServiceNotations;
    }

    public String getShipRegisterNumber() {
        return shipRegisterNumber;
    }

    public String getShipIMONumber() {
        return shipIMONumber;
    }

    public String getPortName() {
        return portName;
    }

    public String getPlaceOfSurvey() {
        return placeOfSurvey;
    }

    public Date getSurveyStartDate() {
        return surveyStartDate;
    }

    public Date getSurveyEndDate() {
        return surveyEndDate;
    }

    public Boolean getTechnicalMonitoring() {
        return technicalMonitoring;
    }

    public boolean isV1() {
        return v1;
    }

    public boolean isConversion() {
        return conversion;
    }
}
