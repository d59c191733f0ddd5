/*
 * Immutable message pairing a job id with a primitive long instruction id, so that id can never be
 * null.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class InstructionsEvent
{
    public final String mJobId;
    public final long mInstructionId;

    public InstructionsEvent(String jobId, long instructionId)
    {
        mJobId = jobId;
        mInstructionId = instructionId;
    }
}
