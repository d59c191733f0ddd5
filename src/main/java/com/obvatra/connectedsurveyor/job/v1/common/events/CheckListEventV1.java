/*
 * Event carrying one job id string, fixed at construction.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class CheckListEventV1 {
    public final String mJobId;

    public CheckListEventV1(String jobId){
        mJobId = jobId;
    }
}
