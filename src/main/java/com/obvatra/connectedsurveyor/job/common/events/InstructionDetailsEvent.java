/*
 * Immutable message with a job number, a boxed instruction id that may be null, and an int
 * position.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class InstructionDetailsEvent
{
    public final String mJobNumber;
    public final Long mInstructionId;
    public final int mPosition;

    public InstructionDetailsEvent(String jobNumber, Long instructionId, int pos)
    {
        mJobNumber = jobNumber;
        mInstructionId = instructionId;
        mPosition = pos;
    }
}
