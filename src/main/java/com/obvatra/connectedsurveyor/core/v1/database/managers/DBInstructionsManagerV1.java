/*
 * Reads and updates InstructionV1 rows through the shared session, selecting them by job number,
 * by local id, or only those whose Status holds a value.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;

import java.util.List;

public class DBInstructionsManagerV1 extends DBBaseManagerV1 {

    private static DBInstructionsManagerV1 mInstance;


    public List<InstructionV1> getInstructionsForJobNumber(String jobNumber) {
        return getDaoSession().getInstructionDao().queryBuilder().where(InstructionDaoV1.Properties.JobNumber.eq(jobNumber)).list();
    }

    /**
     * notEq("") alone would not exclude a NULL Status under SQL comparison rules, so isNotNull is
     * added to drop both kinds of missing result.
     */
    public List<InstructionV1> getInstructionsWithResultForJobNumber(String jobNumber) {
        return getDaoSession().getInstructionDao().queryBuilder().where(
                InstructionDaoV1.Properties.JobNumber.eq(jobNumber),
                InstructionDaoV1.Properties.Status.isNotNull(),
                InstructionDaoV1.Properties.Status.notEq("")
        ).list();
    }

    public InstructionV1 getInstruction(long id) {
        return getDaoSession().getInstructionDao().load(id);
    }

    /**
     * load returns null when no row has that id, in which case setStatus throws
     * NullPointerException.
     */
    public void updateStatusForId(String status, Long id) {
        InstructionV1 instruction = getDaoSession().getInstructionDao().load(id);
        instruction.setStatus(status);

        getDaoSession().getInstructionDao().update(instruction);
    }

    public void updateInstruction(InstructionV1 instruction) {

        getDaoSession().getInstructionDao().update(instruction);
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static DBInstructionsManagerV1 getInstance() {
        if (mInstance == null) {
            mInstance = new DBInstructionsManagerV1();
        }

        return mInstance;
    }
}
