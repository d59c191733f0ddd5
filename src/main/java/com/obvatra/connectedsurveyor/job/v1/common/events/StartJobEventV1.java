/*
 * Event carrying one job id string, set once at construction.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class StartJobEventV1 {
    public final String mJobId;

    public StartJobEventV1(String jobId){
        mJobId = jobId;
    }
}
