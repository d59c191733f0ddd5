/*
 * Fills in, signs and generates the request for survey of a stored job, then checks the PDF it
 * wrote and the screen after returning. The signature activity is started without a result, so the
 * test builds it from the recorded intent, draws on its pad through V1Screens and waits for it to
 * finish. The test runs with ShadowPdfDocumentV1 installed.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.SignatureActivityV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.utils.RFSUtilsV1;
import com.obvatra.connectedsurveyor.testutil.ShadowPdfDocumentV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;
import com.obvatra.connectedsurveyor.testutil.V1Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocumentV1.class)
public class RFSFragmentV1Test {

    private static String text(JobActivityV1 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theRequestForSurveyIsFilledSignedAndWrittenAsAPdf() throws Exception {
        V1Fixtures.insertJob(true);
        ActivityController<JobActivityV1> controller = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("RFS_FRAGMENT")).setup();
        JobActivityV1 activity = controller.get();
        // Idling lets the screen finish binding before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.undersigned_name)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.acting_capacity)).setText("Master");
        activity.findViewById(R.id.sign).performClick();
        // getNextStartedActivity, not the for-result form, matches how the sign button starts the
        // signature screen.
        Intent signing = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureActivityV1.class.getName(), signing.getComponent().getClassName());

        SignatureActivityV1 signature = Robolectric.buildActivity(SignatureActivityV1.class, signing).setup().get();
        V1Screens.sign(signature.findViewById(R.id.signature_pad));
        signature.findViewById(R.id.buttonGenerate).performClick();
        // Generation ends with the signature activity finishing, so the asserts wait for that
        // first.
        V1Screens.waitUntilFinished(signature);

        RFSObjectV1 rfs = RFSUtilsV1.getInstance().getLastRFSGenerated(activity, V1Fixtures.JOB);
        // Reads back the last request generated for the job; its survey codes and file path come
        // from the stored data.
        assertEquals("HUL", rfs.listSurveyCodes);
        assertTrue(rfs.pathFilePDF, rfs.pathFilePDF.contains("Documents/ConnectedSurveyors/" + V1Fixtures.USER));
        // iText's PdfReader reopens the written file and counts its pages.
        assertEquals(1, new PdfReader(rfs.pathFilePDF).getNumberOfPages());

        controller.pause().stop().restart().resume(); // back from the signature: the signed request is shown
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(V1Fixtures.SHIP, text(activity, R.id.ship_text));
        assertEquals("Ann Lee", text(activity, R.id.undersigned_text));
    }
}
