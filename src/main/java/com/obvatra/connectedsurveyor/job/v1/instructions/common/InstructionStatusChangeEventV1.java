package com.obvatra.connectedsurveyor.job.v1.instructions.common;

/**
 * Event when instruction status has been changed
 */
public class InstructionStatusChangeEventV1 {

	/**
	 * Instruction id and its new status, one of the InstructionStatusV1 values.
	 */
	public final Long mId;

	public final String mStatus;

	public InstructionStatusChangeEventV1(final Long id, final String status) {
		this.mId = id;
		this.mStatus = status;
	}
}
