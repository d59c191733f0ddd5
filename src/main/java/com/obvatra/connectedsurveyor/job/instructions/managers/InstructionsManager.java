/*
 * Summarises the statuses of a list of instructions and maps that summary to a resource id through
 * InstructionStatus. One eagerly created instance is shared through getInstance and keeps no
 * state.
 */
package com.obvatra.connectedsurveyor.job.instructions.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.job.instructions.common.InstructionStatus;

import java.util.List;

public class InstructionsManager {

    private static InstructionsManager ourInstance = new InstructionsManager();

    public static InstructionsManager getInstance() {
        return ourInstance;
    }

    private InstructionsManager() {
    }

    /**
     * Each status is compared with the first non-null one seen. An empty list gives true, and [A,
     * A, B] stops at B and returns false.
     */
    public boolean isAllInstructionsWithSameState(List<Instruction> instructions) {
        boolean isSame = true;

        String status = null;

        for (Instruction instruction : instructions) {
            if (status == null) {
                status = instruction.getStatus();
            } else {
                if (!status.equals(instruction.getStatus())) {
                    isSame = false;
                    break;
                }
            }
        }
        return isSame;
    }


    
    /**
     * When every instruction shares one status, that status chooses the resource; otherwise the
     * resource for Not Done is used.
     */
    public int getResIdByState(List<Instruction> instructions) {
        if (isAllInstructionsWithSameState(instructions)) {
            return InstructionStatus.getResIdByStatus(instructions.get(0).getStatus());
        } else {
            return InstructionStatus.getResIdByStatus("Not Done");
        }
    }
}
