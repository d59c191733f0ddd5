/*
 * Event carrying a job id and a primitive long instruction id, so the id can never be null.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class InstructionsEventV1 {
    public final String mJobId;
    public final long mInstructionId;

    public InstructionsEventV1(String jobId, long instructionId){
        mJobId = jobId;
        mInstructionId = instructionId;
    }
}
