/*
 * Event carrying a job number, an instruction id and an int position, all final; the id is a boxed
 * Long and may be null.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class InstructionDetailsEventV1 {
    public final String mJobNumber;
    public final Long mInstructionId;
    public final int mPosition;

    public InstructionDetailsEventV1(String jobNumber, Long instructionId, int position){
        mJobNumber = jobNumber;
        mInstructionId = instructionId;
        mPosition = position;
    }
}
