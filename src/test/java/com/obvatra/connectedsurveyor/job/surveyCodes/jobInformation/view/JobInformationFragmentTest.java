/*
 * Robolectric tests of the job information question list. Answering YES on a question opens a
 * follow-up activity whose save writes to the stored job or to its certificate parts. Incidents
 * found in the database change how many questions are listed. setUp imports the sample job before
 * each test, and SampleJobFixtures helpers start activities and read back the stored job.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.click;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.db;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.idle;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startNext;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.storedJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobInformationFragmentTest {

    /**
     * Adapter positions of the questions in job_questions_recycler, passed to answerYes.
     */
    private static final int SHIP_CHARACTERISTICS = 1;
    private static final int DAMAGES = 2;

    @Before
    public void setUp() throws Exception {
        importSampleJob();
    }

    @Test
    public void questionsAnsweredWithATextAndACheckBoxListAreStored() {
        // Only the activity is kept; no controller is held to tear it down.
        JobActivity activity = startJob("JOB_INFORMATION_FRAGMENT").get();

        answerYes(activity, SHIP_CHARACTERISTICS);
        // Picks up the activity that the YES answer asked to start.
        ShipCharacteristicsActivity characteristics = startNext(activity, ShipCharacteristicsActivity.class).get();
        type(characteristics.findViewById(R.id.edit_text), "New crane on the main deck");
        click(characteristics.findViewById(R.id.buttonSaveAndClose));

        answerYes(activity, DAMAGES);
        CheckBoxListActivity parts = startNext(activity, CheckBoxListActivity.class).get();
        ListView list = parts.findViewById(R.id.check_list);
        // Row 0 of the check list is "Hull"; clicking it ticks the part that is later read back as
        // P1.
        assertEquals("Hull", list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(parts.findViewById(R.id.buttonSave));

        // Reloads the job from the database, so the asserts check what was saved rather than the
        // screen.
        Job job = storedJob();
        assertTrue(job.getHasShipCharacteristics());
        assertEquals("New crane on the main deck", job.getShipCharacteristicsChanges());
        assertTrue(job.getHasDamagesOrDeficiencies());
        assertTrue(DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(JOB, "P1").getDamages());
    }

    @Test
    public void aJobWithTwoIncidentsOfItsOwnShowsItsQuestions() {
        // Both incidents carry JOB in both job fields, and with two of them the list grows to four
        // questions.
        db().getShipDamageIncidentDao().insert(new ShipDamageIncident(null, JOB, JOB, 1, null));
        db().getShipDamageIncidentDao().insert(new ShipDamageIncident(null, JOB, JOB, 2, null));

        JobActivity activity = startJob("JOB_INFORMATION_FRAGMENT").get();

        RecyclerView questions = activity.findViewById(R.id.job_questions_recycler);
        assertEquals(4, questions.getAdapter().getItemCount());
    }

    /**
     * A tap on the YES tab of the question.
     */
    private static void answerYes(JobActivity activity, int question) {
        // Scrolls and idles first so that the row is laid out and bound; otherwise
        // findViewHolderForAdapterPosition can return null and the next line throws.
        RecyclerView questions = activity.findViewById(R.id.job_questions_recycler);
        questions.scrollToPosition(question);
        idle();
        ViewGroup tabs = questions.findViewHolderForAdapterPosition(question).itemView.findViewById(R.id.item_result);
        // Child 0 of the item_result group is the YES tab.
        click(tabs.getChildAt(0));
    }
}
