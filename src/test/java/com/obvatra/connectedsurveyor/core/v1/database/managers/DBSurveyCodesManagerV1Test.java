/*
 * Sets up part 01 with one selected survey code, SC1, linked to the part through its reference
 * code, and an outstanding PII raised in an earlier job that is marked dealt with. Deselecting SC1
 * through updateSurveyCode leaves the part with no selected code. It must also reopen that PII.
 * The PII is read back from a new session so the check sees the stored row.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.testutil.DbV1Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvatra.connectedsurveyor.testutil.DbV1Rows.JOB;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Deselecting a V1 survey code, as the V1 survey code screen stores it. */
@RunWith(RobolectricTestRunner.class)
public class DBSurveyCodesManagerV1Test {

    @Test
    public void deselectingTheLastCodeOfAPartReopensItsDealtWithPII() {
        DaoSessionV1 s = CSApplication.getInstance().getDaoSessionV1();
        RefCertificatePartV1 part = DbV1Rows.part("01");
        s.getRefCertificatePartDao().insert(part);
        SurveyCodeV1 code = DbV1Rows.code(JOB, "SC1", true, null);
        s.getSurveyCodeDao().insert(code);
        RefSurveyCodeV1 ref = DbV1Rows.refCode(JOB, "SC1", "AS", "01");
        ref.setRefCertificatePart(part);
        ref.setSurveyCode(code);
        // The ref code is inserted after both relations are set, so its row carries the keys of
        // part 01 and of SC1.
        s.getRefSurveyCodeDao().insert(ref);
        OutstandingPIIV1 pii = new OutstandingPIIV1();
        pii.setJobNumber(JOB);
        pii.setJobCreationNumber("P0/J0"); // raised in a previous job
        pii.setDealtWith(true);
        pii.setRefCertificatePart(part);
        s.getOutstandingPIIDao().insert(pii);
        DBSurveyCodesManagerV1 manager = DBSurveyCodesManagerV1.getInstance();
        // Checks the starting state: before the change, part 01 does have a selected code.
        assertTrue(manager.hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsId("01", JOB));

        code.setSelected(false);
        // Storing the deselected code is the only call the test makes; reopening the PII has to
        // follow from it.
        manager.updateSurveyCode(code);

        assertFalse(manager.hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsId("01", JOB));
        // Loading by id through DbV1Rows.stored() reads the row as stored, not the PII object the
        // test still holds.
        assertFalse(DbV1Rows.stored().getOutstandingPIIDao().load(pii.getId()).getDealtWith());
    }
}
