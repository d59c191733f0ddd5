/*
 * Imports reference data first, so part 01 and survey codes SC1 (scope AS) and SC2 (scope BS)
 * exist. It then imports variable data for user 3: both codes selected, with SC2 naming SC1 as its
 * scoper, one surveyor, and PIIs for part 01 and for part 99, which the job lacks. Stored, the
 * scope sits on the scoper SC1 as "BS", SC2's scope. The export turns this back into the file's
 * form and keeps the PII with no part.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.RefDataV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.VarDataV1;
import com.obvatra.connectedsurveyor.testutil.DbV1Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvatra.connectedsurveyor.testutil.DbV1Rows.JOB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A V1 job's variable data imported for the user, then exported for the desktop program. */
@RunWith(RobolectricTestRunner.class)
public class DBVarManagerV1Test {

    @Test
    public void importThenExportKeepsTheRowsAndTheScopes() {
        RefDataV1 ref = new RefDataV1();
        ref.mRefCertificateParts.add(DbV1Rows.part("01"));
        ref.mRefSurveyCodes.add(DbV1Rows.refCode(JOB, "SC1", "AS", "01"));
        ref.mRefSurveyCodes.add(DbV1Rows.refCode(JOB, "SC2", "BS", "01"));
        new DBRefManagerV1().importRefDataForJob(ref, JOB);

        VarDataV1 var = new VarDataV1();
        var.mJob = new JobV1(JOB);
        var.mSurveyCodes.add(DbV1Rows.code(JOB, "SC1", true, null));
        var.mSurveyCodes.add(DbV1Rows.code(JOB, "SC2", true, "SC1")); // the file names the scoper on the scoped code
        SurveyorV1 surveyor = new SurveyorV1();
        surveyor.setJobNumber(JOB);
        surveyor.setLastName("Doe");
        var.mSurveyors.add(surveyor);
        var.mOutstandingPIIs.add(pii("01"));
        var.mOutstandingPIIs.add(pii("99")); // no such part in the job
        DBVarManagerV1 manager = new DBVarManagerV1();
        // The user id is passed separately from the var data and ends up on the stored job.
        manager.importVarDataForJob(var, JOB, 3L);

        JobV1 job = DbV1Rows.stored().getJobDao().load(JOB);
        assertEquals(3L, job.getUserId());
        assertEquals("Doe", job.getSurveyorList().get(0).getLastName());
        // The first stored code (SC1) holds "BS", the scope of the code it scopes, not its own
        // "AS".
        assertEquals("BS", DbV1Rows.stored().getSurveyCodeDao().loadAll().get(0).getSelectedScope()); // kept on the scoper
        // The PII for part 01 is linked to that part by its integration id.
        assertEquals("01", DbV1Rows.stored().getOutstandingPIIDao().loadAll().get(0).getRefCertificatePart().getAsmsId());

        VarDataV1 exported = manager.exportVarDataForJob(JOB);
        // On export SC1 carries no scope again, and SC2 names its scoper, SC1, as in the imported
        // file.
        assertNull(exported.mSurveyCodes.get(0).getSelectedScope());
        assertEquals("SC1", exported.mSurveyCodes.get(1).getSelectedScope());
        assertEquals(2, exported.mOutstandingPIIs.size());
        // The PII for part 99 is still exported, with no certificate part, because none matched at
        // import.
        assertNull(exported.mOutstandingPIIs.get(1).getRefCertificatePart());
    }

    private static OutstandingPIIV1 pii(String partAsmsId) {
        OutstandingPIIV1 pii = new OutstandingPIIV1();
        pii.setJobNumber(JOB);
        pii.setCertificatePartIntegrationId(partAsmsId);
        return pii;
    }
}
