/*
 * Holds a job id plus a flag; the one-argument constructor leaves isV1 at Java's default false,
 * while the two-argument one sets it.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class JobDetailsEvent
{
    private final String mJobId;

    private boolean isV1;

    public JobDetailsEvent(String jobId)
    {
        mJobId = jobId;
    }

    public JobDetailsEvent(String jobId, boolean isV1)
    {
        mJobId = jobId;
        this.isV1 = isV1;
    }

    public String getJobId()
    {
        return mJobId;

    }
    public boolean isV1()
    {
        return isV1;
    }

}
