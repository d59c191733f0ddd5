/*
 * Builds four jobs for user 3 that differ in one respect each, then checks the two job lists the
 * synchronization asks for. P1/J1 has an unselected code and an instruction with an empty status.
 * P1/J2 has a current flag that differs from its initial one and its master set to APP. P1/J3 has
 * a selected code, and P1/J4 has an instruction whose status is "Done". Only J1 counts as
 * unstarted and only J2 as mastered. Both come back with "/" turned into "_".
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.testutil.DbV1Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The job lists the synchronization asks of cs_database (SyncManager, UpdateAppJobListCommand). */
@RunWith(RobolectricTestRunner.class)
public class DBJobManagerV1Test {

    @Test
    public void unstartedJobsLeaveOutChangedFlagsSelectedCodesAndInstructionResults() {
        DaoSessionV1 s = CSApplication.getInstance().getDaoSessionV1();
        job(s, "P1/J1", "FRA");
        job(s, "P1/J2", "ITA");
        job(s, "P1/J3", "FRA");
        job(s, "P1/J4", "FRA");
        s.getRefSurveyCodeDao().insert(DbV1Rows.refCode("P1/J1", "SC1", "AS", "01"));
        s.getSurveyCodeDao().insert(DbV1Rows.code("P1/J1", "SC1", false, null));
        s.getRefSurveyCodeDao().insert(DbV1Rows.refCode("P1/J3", "SC3", "AS", "01"));
        s.getSurveyCodeDao().insert(DbV1Rows.code("P1/J3", "SC3", true, null));
        s.getInstructionDao().insert(instruction("P1/J1", ""));
        s.getInstructionDao().insert(instruction("P1/J4", "Done"));
        DBJobManagerV1 manager = DBJobManagerV1.getInstance();
        // Marks P1/J2, the job whose current flag was changed, as mastered by APP.
        manager.updateJobMaster("P1/J2", "APP");

        // J2 is left out for its changed flag, J3 for its selected code and J4 for its instruction
        // result, so only J1 remains, in its "P1_J1" form.
        assertEquals(Collections.singletonList("P1_J1"), manager.getAllUnstartedJobNumbers(3L));
        assertEquals(Collections.singletonList("P1_J2"), manager.getAllJobNumbersMasteredByMyJobs(3L));
    }

    /**
     * Every job starts from flag FRA for user 3, so only the currentFlag argument makes a job's
     * flag count as changed.
     */
    private static void job(DaoSessionV1 s, String jobNumber, String currentFlag) {
        JobV1 job = new JobV1(jobNumber);
        job.setUserId(3L);
        job.setShipInitialFlagId("FRA");
        job.setShipCurrentFlagId(currentFlag);
        s.getJobDao().insert(job);
    }

    private static InstructionV1 instruction(String jobNumber, String status) {
        InstructionV1 instruction = new InstructionV1();
        instruction.setJobNumber(jobNumber);
        instruction.setStatus(status);
        return instruction;
    }
}
