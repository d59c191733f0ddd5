/*
 * Immutable message carrying a single job id string, fixed at construction.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class CheckListEvent
{
    public final String mJobId;

    public CheckListEvent(String jobId)
    {
        mJobId = jobId;
    }
}
