/*
 * Event carrying one job id string, set once at construction.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class SurveyCodeEventV1 {
    public final String mJobId;

    public SurveyCodeEventV1(String jobId){
        mJobId = jobId;
    }
}
