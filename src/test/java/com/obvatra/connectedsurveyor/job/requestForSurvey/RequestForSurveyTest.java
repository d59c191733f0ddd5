/*
 * Robolectric tests drive a job's request-for-survey screen through filling, signing and PDF
 * output, then check that the screen shows the signed request again. Each test starts JobActivity
 * on the fragment tag through the fixture helpers. It pauses and stops the activity while
 * SignatureActivity runs, then restarts and resumes it so the fragment reloads what was stored.
 * setUp creates the job and tearDown destroys mController, so every test must assign that field.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.SignatureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.obvatra.connectedsurveyor.testutil.ShadowPdfDocumentV1;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.obvatra.connectedsurveyor.testutil.LeadSurveyorJobFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = ShadowPdfDocumentV1.class)
public class RequestForSurveyTest {

    /**
     * Shared by each test and tearDown; a test that never assigns it makes tearDown throw
     * NullPointerException.
     */
    private ActivityController<JobActivity> mController;

    @Before
    public void setUp() {
        createJob();
    }

    @After
    public void tearDown() {
        // Runs the full lifecycle down to destroy, so the activity is released before the next
        // test creates its job.
        mController.pause().stop().destroy();
    }

    @Test
    public void theRequestIsFilledSignedWrittenAsPdfAndReEditable() {
        mController = startJob("RFS_FRAGMENT");
        JobActivity activity = mController.get();
        // Typed with a lower-case first letter; the screen later shows "Peter Brown", so the first
        // letter is capitalised on the way through.
        type(activity.findViewById(R.id.undersigned_name), "peter Brown");
        type(activity.findViewById(R.id.acting_capacity), "Master");
        click(activity.findViewById(R.id.sign));
        // Moves the job screen to the background as the signature screen would, so that
        // restart().resume() below runs its reload path.
        mController.pause().stop();

        // Robolectric records started intents rather than launching them, so the signature
        // activity is started by hand from the captured intent.
        Intent signIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), signIntent.getComponent().getClassName());
        ActivityController<SignatureActivity> signature = start(SignatureActivity.class, signIntent);
        sign(signature.get().findViewById(R.id.signature_pad));
        click(signature.get().findViewById(R.id.buttonGenerate));
        // Generating the signature closes the signature screen by itself.
        assertTrue(signature.get().isFinishing());

        // The folder uses the job number with underscores (A_123_4), while the file name uses
        // hyphens (A-123-4).
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "ConnectedSurveyors/" + LOGIN + "/Files/A_123_4/Attachments");
        assertEquals(1, pdfs(folder).length);
        File pdf = new File(folder, pdfs(folder)[0]);
        assertTrue(pdf.getName().startsWith("A-123-4_RFS_"));

        // Back on the screen, the signed request is shown
        mController.restart().resume();
        // Runs the work queued on the main looper so that the fragment's views are filled before
        // they are read.
        idle();
        assertEquals("Peter Brown", ((TextView) activity.findViewById(R.id.undersigned_text)).getText().toString());
        assertEquals("Master", ((TextView) activity.findViewById(R.id.role_text)).getText().toString());

        // Editing it deletes the signed PDF and brings the form back with its values
        click(activity.findViewById(R.id.edit));
        // Confirms the edit in the dialog it opens; without the yes, the PDF would stay.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertFalse(pdf.exists());
        assertNotNull(activity.findViewById(R.id.sign));
        assertEquals("Peter Brown", ((TextView) activity.findViewById(R.id.undersigned_name)).getText().toString());
    }

    @Test
    public void theSignedRequestListsEverySelectedSurveyCode() throws Exception {
        // Rewrites var.xml in the sample job so that S2 is selected before the job is imported.
        importSampleJob("var.xml", "\"S2\" selected=\"false\"", "\"S2\" selected=\"true\"");
        mController = startJob(SAMPLE_JOB, "RFS_FRAGMENT");
        JobActivity activity = mController.get();
        type(activity.findViewById(R.id.undersigned_name), "Peter Brown");
        type(activity.findViewById(R.id.acting_capacity), "Master");
        click(activity.findViewById(R.id.sign));
        mController.pause().stop();
        ActivityController<SignatureActivity> signature = startNext(activity, SignatureActivity.class);
        sign(signature.get().findViewById(R.id.signature_pad));
        click(signature.get().findViewById(R.id.buttonGenerate));
        mController.restart().resume();
        idle();

        // The field joins the codes with ", ", and tapping it opens a dialog with one list row per
        // code, two here.
        assertEquals("AS, IS", ((TextView) activity.findViewById(R.id.scope_survey_code)).getText().toString());
        click(activity.findViewById(R.id.scope_survey_code));
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).getCount());
    }
}
