/*
 * Drives the documents-to-be-delivered screen of a sample job in a landscape tablet configuration
 * and checks what the screen writes and draws. setUp imports the sample job with extra outstanding
 * PIIs and a postponed CS item. Each test then starts the job activity on that fragment, clicks
 * rows of its list, and inspects the job's DocsToBeDelivered folder, the database or the text
 * positions recorded by the DrawnText shadow. DrawnText keeps those positions in a static map, so
 * a test clears it just before the preview it measures. tearDown winds down the controller that
 * the test assigned and then ends the test environment.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCodeDao;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.iss.pdf.helper.ISSPdfHelper;
import com.obvatra.connectedsurveyor.testutil.ShadowPdfDocumentV1;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import static com.obvatra.connectedsurveyor.testutil.DeviceFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = ShadowPdfDocumentV1.class)
public class DocsToBeDeliveredTest {

    private ActivityController<JobActivity> mController;

    @Before
    public void setUp() throws Exception {
        // The sample drop's annual survey is mergeable and part done, so the item lists are due; a PII
        // of a previous job is outstanding on the hull, with 59 more, more than a page of the PII PDF
        // holds. CS item 1 is postponed. The certificate's expiry date is confirmed.
        StringBuilder piis = new StringBuilder();
        // The loop runs for i from 2 to 60, so 59 PIIs are added. The last one, i = 60, carries
        // piiNumber MRS/18/0007-H60R, which is the text the PII draft test looks for to prove the
        // later pages were drawn.
        for (int i = 2; i <= 60; i++) {
            piis.append(String.format("<OutstandingPii jobCreationNumber=\"MRS/18/0007\" certificatePartIntegrationId=\"P1\" limitDate=\"2019-12-31\""
                    + " number=\"%d\" type=\"Rec\" verificationScheme=\"2\" piiNumber=\"MRS/18/0007-H%dR\"><Description>Item %d</Description></OutstandingPii>", i, i, i));
        }
        // The replacement text ends with the same closing OutstandingPiis tag it replaces, so the
        // generated elements land inside the existing list and the XML stays well formed. The
        // second edit adds newPostDate to CS item 101, which is what postpones it.
        importSampleJob(EXPIRY_CONFIRMED[0], EXPIRY_CONFIRMED[1], EXPIRY_CONFIRMED[2], "var.xml", "</OutstandingPiis>", piis + "</OutstandingPiis>",
                "var.xml", "csItemIntegrationId=\"101\"", "csItemIntegrationId=\"101\" newPostDate=\"2020-09-01\"");
    }

    @After
    public void tearDown() {
        // The activity goes through pause, stop and destroy in lifecycle order before endTest
        // runs, and mController must already have been set by the test.
        mController.pause().stop().destroy();
        endTest();
    }

    @Test
    public void theListsDraftsAndSignedNpssAreWritten() throws Exception {
        mController = startJob(SAMPLE_JOB, "DOCS_TO_BE_DELIVERED_FRAGMENT");
        JobActivity activity = mController.get();
        File docs = jobFolder(SAMPLE_JOB, "DocsToBeDelivered");

        // Each of the two list rows is generated in turn, and each writes its own PDF into the
        // job's DocsToBeDelivered folder.
        click(row(activity, R.string.list_credited_items).findViewById(R.id.generate));
        click(row(activity, R.string.list_outstanding_items).findViewById(R.id.generate));
        assertTrue(isPdf(new File(docs, "Lists_of_Credited_Items.pdf")));
        assertTrue(isPdf(new File(docs, "Lists_of_Outstanding_Items.pdf")));

        // The previews write draft files whose names contain "Draft"; the final ISS and PII files
        // are written only later, by generate.
        click(npssRow(activity).findViewById(R.id.preview_iss));
        click(npssRow(activity).findViewById(R.id.preview_pii));
        assertTrue(isPdf(new File(docs, "ISS - Draft - Mobile.pdf")));
        assertTrue(isPdf(new File(docs, "PII - Draft - Mobile.pdf")));
        // The ISS prints the certificate's surveys under the class certificate.
        Deque<Object> iss = new ISSPdfHelper(freshDb().getJobDao().loadAll().get(0), activity).getObjectsToDraw();
        assertTrue(iss.contains("subtitle :" + activity.getString(R.string.class_cert)));
        assertFalse(iss.contains("subtitle :" + activity.getString(R.string.statutory_cert)));

        signDocuments(activity);
        // The badge turning GONE after signDocuments shows that no signature is still missing.
        assertEquals(View.GONE, activity.findViewById(R.id.needSignatureBadge).getVisibility());

        // The NPSS has warnings: it is generated once they have been reviewed.
        click(npssRow(activity).findViewById(R.id.generate));
        // Answering yes to the warnings dialog and coming back through last_screen_button counts
        // as the review. Only the second generate writes the ISS, PII and NPSS files.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        click(activity.findViewById(R.id.last_screen_button));
        click(npssRow(activity).findViewById(R.id.generate));
        assertTrue(isPdf(new File(docs, "ISS_Mobile.pdf")));
        assertTrue(isPdf(new File(docs, "PII_Mobile.pdf")));
        // The NPSS XML is read as UTF-8 and must name the job. The job, loaded again, must then
        // mark the NPSS as existing ("MYJOBS") and hold a positive NPSS number.
        String xml = FileUtils.readFileToString(new File(docs, "NPSS_Mobile.xml"), "UTF-8");
        Job job = freshDb().getJobDao().loadAll().get(0);
        assertTrue(xml.contains(SAMPLE_JOB));
        assertEquals("MYJOBS", job.getNpssExists());
        assertTrue(job.getNpssNumber() > 0);
    }

    @Test
    @Config(shadows = {DrawnText.class, DrawnStaticText.class})
    public void thePiiDraftPrintsEveryPiiAndTheIssDateHeaderIsOnTheHeaderLine() {
        mController = startJob(SAMPLE_JOB, "DOCS_TO_BE_DELIVERED_FRAGMENT");
        JobActivity activity = mController.get();
        // Clearing the static map first means any key found afterwards was drawn by this preview
        // and not by an earlier one.
        DrawnText.Y.clear();
        click(npssRow(activity).findViewById(R.id.preview_pii));
        assertTrue(DrawnText.Y.containsKey("MRS/18/0007-H60R"));

        DrawnText.Y.clear();
        click(npssRow(activity).findViewById(R.id.preview_iss));
        // The headers of the postponed CS/PMS section, the only one with a Date column
        Object headerLine = DrawnText.Y.get(activity.getString(R.string.description));
        assertNotNull(headerLine);
        assertEquals(headerLine, DrawnText.Y.get(activity.getString(R.string.date)));
    }

    @Test
    @Config(shadows = {DrawnText.class, DrawnStaticText.class})
    public void theIssCarriesOverPostponedPmsItemsThatRunPastAPage() {
        // The annual survey runs under planned maintenance, and 100 PMS items of the hull are postponed,
        // listed after its postponed CS item: more than a page holds.
        RefSurveyCode annual = db().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.AsmsId.eq("S1")).unique();
        // The survey flag and the PMS rows are written before startJob, so the fragment reads them
        // when it loads the job.
        annual.setPlannedForMaintenance(true);
        db().getRefSurveyCodeDao().update(annual);
        for (int i = 1; i <= 100; i++) {
            // For i = 1 to 100, the ref item and the job item share id 300 + i (301 to 400), and
            // the ref item is named Pump i; every PMSItem carries day(2020, 9, 1).
            db().getRefPMSItemDao().insert(new RefPMSItem(SAMPLE_JOB, 300 + i, "Pump " + i, "P1", false, i, true));
            db().getPMSItemDao().insert(new PMSItem(null, null, SAMPLE_JOB, 300 + i, false, null, day(2020, 9, 1), false));
        }
        mController = startJob(SAMPLE_JOB, "DOCS_TO_BE_DELIVERED_FRAGMENT");
        JobActivity activity = mController.get();
        DrawnText.Y.clear();
        click(npssRow(activity).findViewById(R.id.preview_iss));
        // Pump 100 is the last item inserted, so finding its text drawn shows the postponed
        // section went on past the first page.
        assertTrue(DrawnText.Y.containsKey("Pump 100"));
    }

    /** Where each text of the PDF pages is drawn: the top of its layout, as the page translates the canvas to it. */
    @Implements(Layout.class)
    public static class DrawnText {
        /**
         * The map is keyed by the whole text of a layout, so a text drawn twice keeps only its
         * last position. Being static, it outlives each test unless it is cleared.
         */
        static final Map<String, Object> Y = new HashMap<>();
        @RealObject
        private Layout mLayout;

        @Implementation
        protected void draw(Canvas canvas) {
            // translateY is read by reflection from the canvas's shadow at draw time. It is the
            // vertical offset the page had translated the canvas to when this layout was drawn.
            Y.put(mLayout.getText().toString(), ReflectionHelpers.getField(Shadow.extract(canvas), "translateY"));
        }
    }

    /** Stands in for StaticLayout's own shadow, so that the PDF's layouts (all StaticLayouts) take DrawnText's. */
    @Implements(StaticLayout.class)
    public static class DrawnStaticText extends DrawnText {
    }

    private static boolean isPdf(File file) throws Exception {
        // ISO-8859-1 maps every byte to one char, so the binary file reads without decoding errors
        // and only its %PDF header is compared. A missing file short-circuits to false.
        return file.exists() && FileUtils.readFileToString(file, "ISO-8859-1").startsWith("%PDF");
    }

    private static View row(JobActivity activity, int title) {
        return rowWithText((ListView) activity.findViewById(R.id.list_view), activity.getString(title));
    }

    private static View npssRow(JobActivity activity) {
        // getChildAt counts only the rows that are laid out, so child 0 is the NPSS row only while
        // the list sits at its top.
        return ((ListView) activity.findViewById(R.id.list_view)).getChildAt(0);
    }
}
