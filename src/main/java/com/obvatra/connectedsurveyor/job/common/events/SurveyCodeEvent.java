/*
 * Immutable message carrying a single job id string, fixed at construction.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class SurveyCodeEvent
{
    public final String mJobId;

    public SurveyCodeEvent(String jobId)
    {
        mJobId = jobId;
    }
}
