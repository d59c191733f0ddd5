/*
 * Fixed status strings that an instruction can hold, including one for no choice.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.common;

public class InstructionStatusV1 {

	public static final String DONE = "Done";

	public static final String NOT_DONE = "Not Done";

	public static final String NA = "NA";

	public static final String NO_SELECTED = "";
}
