/*
 * Immutable event pairing an instruction id with the status string chosen for it, posted by the
 * list rows.
 */
package com.obvatra.connectedsurveyor.job.instructions.common;

public class InstructionStatusChangeEvent {

    public final Long mId;
    public final String mStatus;

    public InstructionStatusChangeEvent(Long mId, String mStatus) {
        this.mId = mId;
        this.mStatus = mStatus;
    }

}
