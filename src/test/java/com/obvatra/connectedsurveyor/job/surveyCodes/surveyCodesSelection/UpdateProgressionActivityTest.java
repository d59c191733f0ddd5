/*
 * Robolectric tests of the progression screen, opened from the update button of a survey code row.
 * Saving a status and a percentage writes both to the code. Saving only a percentage leaves the
 * stored status and the part's occasional survey as they were. setUp imports the sample job. Each
 * test starts JobActivity on the survey codes fragment, clicks update on the AS row and picks up
 * the UpdateProgressionActivity it started, then reads the results back through the database
 * managers.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.click;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.findText;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.idle;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startNext;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.storedJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateProgressionActivityTest {

    @Before
    public void setUp() throws Exception {
        importSampleJob();
    }

    @Test
    public void theProgressionOfASelectedCodeIsStored() {
        ActivityController<JobActivity> job = startJob("SURVEY_CODE_FRAGMENT");
        // The update button is reached through the AS row, so AS must be laid out in listView.
        click(row(job.get(), "AS").findViewById(R.id.update));
        UpdateProgressionActivity update = startNext(job.get(), UpdateProgressionActivity.class).get();

        ((Spinner) update.findViewById(R.id.mergeable_status_spinner)).setSelection(1);
        idle();
        // The text "40" is stored as the integer 40 in the mergeable percentage.
        type(update.findViewById(R.id.your_job_percent_text), "40");
        click(update.findViewById(R.id.save));

        // Saving closes the progression screen.
        assertTrue(update.isFinishing());
        storedJob();
        SurveyCode code = DBSurveyCodesManager.getInstance().getRefSurveyCodeForUseCode("AS", JOB).getSurveyCode();
        assertEquals("Commencement", code.getMergeableStatus());
        assertEquals(40, (int) code.getMergeablepercentage());
        // Cycling the job screen through the background and back makes it reload and show the
        // progression_updated message somewhere in its window.
        job.pause().stop().restart().resume();
        idle();
        assertNotNull(findText(job.get().getWindow().getDecorView(), job.get().getString(R.string.progression_updated)));
    }

    @Test
    public void savingAPercentageKeepsTheStoredStatusAndReason() {
        // The status and the part's occasional survey are stored before the job screen starts, so
        // the progression screen loads them.
        RefSurveyCode as = DBSurveyCodesManager.getInstance().getRefSurveyCodeForUseCode("AS", JOB);
        as.getSurveyCode().setMergeableStatus("Part");
        DBSurveyCodesManager.getInstance().updateSurveyCode(as.getSurveyCode());
        CertificatePart part = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(JOB, as.getCertificatePartIntegrationId());
        part.setOccasionalSurvey("Damage");
        DBCertificatePartManager.getInstance().insertOrUpdate(part);
        ActivityController<JobActivity> job = startJob("SURVEY_CODE_FRAGMENT");
        click(row(job.get(), "AS").findViewById(R.id.update));
        UpdateProgressionActivity update = startNext(job.get(), UpdateProgressionActivity.class).get();
        idle();

        // With a status already stored, mergeable_status_text shows it.
        assertEquals("Part", ((TextView) update.findViewById(R.id.mergeable_status_text)).getText().toString());
        type(update.findViewById(R.id.your_job_percent_text), "40");
        click(update.findViewById(R.id.save));

        storedJob();
        // Only a percentage was typed, so both stored values must come back unchanged.
        assertEquals("Part", DBSurveyCodesManager.getInstance().getRefSurveyCodeForUseCode("AS", JOB).getSurveyCode().getMergeableStatus());
        assertEquals("Damage", DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(JOB, as.getCertificatePartIntegrationId()).getOccasionalSurvey());
    }

    private static View row(JobActivity activity, String useCode) {
        // Scans only laid-out children; a row out of view fails with the use code it looked for.
        ViewGroup list = activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), useCode) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + useCode);
    }
}
