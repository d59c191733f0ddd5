/*
 * Reads a job's instructions and writes edits back through a shared instance. Each update flags,
 * through DBJobManager, that the job's Npss data needs regenerating.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.InstructionDao;

import java.util.List;

public class DBInstructionsManager extends DBBaseManager {

    private static DBInstructionsManager instance;

    public static DBInstructionsManager getInstance() {
        if (instance == null) {
            instance = new DBInstructionsManager();
        }
        return instance;
    }

    public List<Instruction> getInstructionsForJobNumber(String jobNumber) {
        return getDaoSession().getInstructionDao().queryBuilder().where(InstructionDao.Properties.JobNumber.eq(jobNumber)).list();
    }

    /**
     * Loads by primary key and returns null when no instruction has that id.
     */
    public Instruction getInstruction(long instructionID) {
        return getDaoSession().getInstructionDao().load(instructionID);
    }

    public void updateInstruction(Instruction instruction) {
        // The regeneration flag is set before the row is written, using the job number carried by
        // the instruction.
        DBJobManager.getInstance().updateNpssNeedRegenerate(instruction.getJobNumber());
        getDaoSession().getInstructionDao().update(instruction);
    }

}
