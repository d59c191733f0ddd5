/*
 * Immutable message carrying a single job id string, fixed at construction.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class StartJobEvent
{
    public final String mJobId;

    public StartJobEvent(String jobId)
    {
        mJobId = jobId;
    }
}
