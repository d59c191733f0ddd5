/*
 * Event carrying one job id string, set once at construction.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class JobDetailsEventV1 {
    public final String mJobId;

    public JobDetailsEventV1(String jobId){
        mJobId = jobId;
    }
}
