/*
 * Checks two NPSS flows on the sample job, which is imported with an extra surveyor, timesheets
 * and a two-part statutory certificate. The first is the checks list, whose error rows jump to the
 * screen in error and come back through a back bar. The second is the generated NPSS_Mobile.xml
 * file. Each test starts its own JobActivity controller, which tearDown destroys before endTest
 * runs. The second test restarts the job between confirming a certificate date and generating the
 * documents, so it destroys the first instance by hand and replaces mController.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.infocard.InfocardFragment;
import com.obvatra.connectedsurveyor.testutil.ShadowPdfDocumentV1;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.obvatra.connectedsurveyor.testutil.DeviceFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class NpssChecksTest {

    private ActivityController<JobActivity> mController;

    /**
     * The import strings come in threes: a sample file, a fragment found in it, and the longer
     * text that replaces it, which keeps the fragment and adds the new elements next to it.
     */
    @Before
    public void setUp() throws Exception {
        // A second timesheet surveyor (SV2) without days after SV1 with one, and a statutory
        // certificate with a survey selected on each of its two parts.
        importSampleJob("var.xml", "Role id=\"SUR\"/></Surveyor>", "Role id=\"SUR\"/></Surveyor><Surveyor id=\"SV2\" firstName=\"Paul\" lastName=\"Durand\"><Role id=\"SUR\"/></Surveyor>",
                "var.xml", "thickMeasAttendanceHours=\"0\"/>", "thickMeasAttendanceHours=\"0\"><Timespent date=\"2019-05-14\" periodicalSurvey=\"8\"/></Timesheet><Timesheet timesheetId=\"7002\" surveyorId=\"SV2\"/>",
                "var.xml", "</Surveys>", "<Survey integrationId=\"S5\" selected=\"true\"/><Survey integrationId=\"S6\" selected=\"true\"/></Surveys>",
                "var.xml", "</Certificates>", "<Certificate certificateIntegrationId=\"C2\" expiryDate=\"2024-01-01\" expiryDateNeptune=\"2024-01-01\" certificateType=\"F\"><CertificatePart certificatePartIntegrationId=\"P2\"/><CertificatePart certificatePartIntegrationId=\"P3\"/></Certificate></Certificates>",
                "ref.xml", "</RefCertificate>", "</RefCertificate><RefCertificate certificateIntegrationId=\"C2\" name=\"Load line\" useCode=\"LL\" order=\"2\" classOrStatutory=\"S\"><RefFlag id=\"FRA\"/>"
                        + "<RefCertificatePart certificatePartIntegrationId=\"P2\" name=\"Hull\" useCode=\"LLH\" order=\"1\" applicable=\"true\"><RefSurvey integrationId=\"S5\" code=\"AS\" description=\"Annual survey\" type=\"A\" order=\"1\" annual=\"true\" applicable=\"true\"/></RefCertificatePart>"
                        + "<RefCertificatePart certificatePartIntegrationId=\"P3\" name=\"Machinery\" useCode=\"LLM\" order=\"2\" applicable=\"true\"><RefSurvey integrationId=\"S6\" code=\"AS\" description=\"Annual survey\" type=\"A\" order=\"1\" annual=\"true\" applicable=\"true\"/></RefCertificatePart></RefCertificate>");
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        endTest();
    }

    @Test
    public void theChecksListTheErrorsAndARowOpensTheScreenInError() {
        mController = startJob(SAMPLE_JOB, "INFOCARD_FRAGMENT");
        JobActivity activity = mController.get();
        assertTrue(activity.findViewById(R.id.npss_checks_button).isShown());

        click(activity.findViewById(R.id.npss_checks_button));
        ExpandableListView checks = (ExpandableListView) activity.findViewById(R.id.npss_checks_list);
        // The expected row text is the error string filled in with CLAS and passed through
        // Html.fromHtml, which drops any markup so that it compares equal to the plain text the
        // row displays.
        String notConfirmed = Html.fromHtml(activity.getString(R.string.npss_error_infocard_certificate_expiry_date_not_confirmed, "CLAS")).toString();
        // CERTIFICATE is a heading in the expandable list, and findText returns null when no view
        // shows it.
        assertTrue(findText(checks, "CERTIFICATE") != null);
        View row = rowWithText(checks, notConfirmed);
        // ExpandableListView item clicks take a flat position, which counts the group headings
        // above the row, so the position is taken from the row's own view.
        checks.performItemClick(row, checks.getPositionForView(row), 0);
        // Lets the fragment change started by the click complete before the main window is
        // inspected.
        idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_window) instanceof InfocardFragment);
        View backBar = activity.findViewById(R.id.back_bar);
        // The back bar is a TextView labelled back_npss_checks, and clicking it must bring
        // NpssChecksFragment back into the main window.
        assertEquals(activity.getString(R.string.back_npss_checks), ((android.widget.TextView) backBar).getText().toString());
        click(backBar);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_window) instanceof NpssChecksFragment);
    }

    @Test
    @Config(shadows = ShadowPdfDocumentV1.class)
    public void theNpssFileHoldsEachCertificateOnceAndTheTimesheetsOfSurveyorsWithDays() throws Exception {
        mController = startJob(SAMPLE_JOB, "INFOCARD_FRAGMENT");
        JobActivity activity = mController.get();
        // The class certificate's expiry date confirmed, the job is reopened to sign and generate the NPSS.
        click(rowWithText((ListView) activity.findViewById(R.id.listView_info_card), "Classification").findViewById(R.id.check_box));
        // The current instance is destroyed before a new one is started on the documents screen,
        // so tearDown then destroys only the second.
        mController.pause().stop().destroy();
        mController = startJob(SAMPLE_JOB, "DOCS_TO_BE_DELIVERED_FRAGMENT");
        activity = mController.get();
        signDocuments(activity);
        // The first row's generate button is pressed and its confirmation dialog is answered yes.
        // After last_screen_button, generate is pressed once more, and the file is read only after
        // that.
        click(((ListView) activity.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.generate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        click(activity.findViewById(R.id.last_screen_button));
        click(((ListView) activity.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.generate));

        // Read as UTF-8 from the job's DocsToBeDelivered folder.
        String xml = FileUtils.readFileToString(new File(jobFolder(SAMPLE_JOB, "DocsToBeDelivered"), "NPSS_Mobile.xml"), "UTF-8");
        // The statutory certificate once, and a TIMESHEET for SV1 only: SV2 has no days.
        assertEquals(2, xml.split("<CERTIFICATE_STAT ").length);
        // Again, 2 pieces means exactly one TIMESHEET: SV2's timesheet 7002 holds no Timespent, so
        // it must not be written.
        assertEquals(2, xml.split("<TIMESHEET>").length);
        assertTrue(xml.contains("<SURVEYOR slo=\"SV1\">"));
    }
}
