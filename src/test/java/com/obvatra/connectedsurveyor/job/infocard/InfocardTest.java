/*
 * Checks the infocard of the imported sample job: confirming a certificate's expiry date, issuing,
 * resetting and extending the certificate through the certificate-level screen, and running the
 * NPSS checks from the infocard. Each test imports the job, sometimes with text edits to its
 * var.xml or ref.xml, starts the job activity on INFOCARD_FRAGMENT, acts on the certificate list,
 * and reads the first stored Certificate back. certify plays the certificate-level activity that
 * was started for a result and delivers its result to the job activity by hand. tearDown destroys
 * the controller the test set and ends the test.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.infocard.view.CertificateLevelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.obvatra.connectedsurveyor.testutil.DeviceFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class InfocardTest {

    private ActivityController<JobActivity> mController;

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        endTest();
    }

    @Test
    public void theExpiryDateIsConfirmedAndTheCertificateIssuedResetAndExtended() throws Exception {
        importSampleJob();
        mController = startJob(SAMPLE_JOB, "INFOCARD_FRAGMENT");
        JobActivity activity = mController.get();
        ListView certificates = (ListView) activity.findViewById(R.id.listView_info_card);
        View classification = rowWithText(certificates, "Classification");

        // Before the tick the certificate has no expiry date. Ticking the check box confirms it as
        // 2024-01-01 and shows the green date on the row.
        assertNull(certificate().getExpiryDate());
        click(classification.findViewById(R.id.check_box));
        assertEquals(day(2024, 1, 1), certificate().getExpiryDate());
        // The row is looked up again instead of reusing classification, so the assertion reads the
        // row as drawn after the update.
        assertEquals(View.VISIBLE, rowWithText(certificates, "Classification").findViewById(R.id.default_date_green).getVisibility());

        click(rowWithText(certificates, "Classification"));
        // The detail's checks no longer hold the expiry date just confirmed.
        click(activity.findViewById(R.id.npss_checks_button));
        // A null from findText means no line of the checks list matches the not-confirmed message
        // for CLAS. The message goes through Html.fromHtml so that its markup is stripped before
        // the comparison.
        assertNull(findText(activity.findViewById(R.id.npss_checks_list), Html.fromHtml(activity.getString(R.string.npss_error_infocard_certificate_expiry_date_not_confirmed, "CLAS")).toString()));
        click(activity.findViewById(R.id.last_screen_button));
        // A class certificate has no statutory "Additional information" block.
        assertEquals(View.GONE, activity.findViewById(R.id.certificate_part_additional_info_layout).getVisibility());
        // Issue starts CertificateLevelActivity for a result. certify fills it with 2029-06-30 and
        // with the spinner positions that give action type NEW and scope Renewal.
        click(activity.findViewById(R.id.issue_certificate));
        certify(activity, 2029, 6, 30, true);
        Certificate issued = certificate();
        assertEquals("NEW", issued.getActionType());
        assertEquals(day(2029, 6, 30), issued.getNewExpiryDate());
        assertEquals("Renewal", issued.getScopeissuance());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.certificate_level_detail_container).getVisibility());

        // Reset asks for confirmation first. After warning_ok_button, the action type and the new
        // expiry date are cleared and the certificate container is shown again.
        click(activity.findViewById(R.id.reset_certificate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.warning_ok_button));
        Certificate reset = certificate();
        assertNull(reset.getActionType());
        assertNull(reset.getNewExpiryDate());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.certificate_container).getVisibility());

        // Extend uses the same screen but with issue false, so the type and scope spinners are
        // left alone; the picked date is stored as the extension date with action type EXT.
        click(activity.findViewById(R.id.extend_certificate));
        certify(activity, 2024, 4, 1, false);
        Certificate extended = certificate();
        assertEquals("EXT", extended.getActionType());
        assertEquals(day(2024, 4, 1), extended.getExtensionDate());
    }

    /** PMS items the checklist has not stored a row for yet: the detail still opens, with its PMS button. */
    @Test
    public void theDetailOpensOnPmsItemsWithoutRows() throws Exception {
        // Turns planned maintenance mode on and replaces PMS item 201's element in var.xml with
        // nothing, so no stored row exists for that item.
        importSampleJob("ref.xml", "mergeable=\"true\"", "mergeable=\"true\" plannedMaintenanceMode=\"true\"",
                "var.xml", "<PmsItem pmItemIntegrationId=\"201\" done=\"false\" dueDate=\"2020-06-01\"/>", "");
        mController = startJob(SAMPLE_JOB, "INFOCARD_FRAGMENT");
        JobActivity activity = mController.get();
        click(rowWithText((ListView) activity.findViewById(R.id.listView_info_card), "Classification"));
        assertTrue(activity.findViewById(R.id.pms_items_shortcut_button).isShown());
    }

    /** A survey selected on a certificate the job holds no record of: the checks are still made. */
    @Test
    public void theChecksAreMadeWithASurveyOnACertificateWithoutRecord() throws Exception {
        // Adds a selected survey S5 to var.xml. In ref.xml it closes the existing certificate as
        // before and appends a statutory certificate C2 whose part P2 holds S5, while the job
        // keeps no Certificate record for C2.
        importSampleJob("var.xml", "</Surveys>", "<Survey integrationId=\"S5\" selected=\"true\"/></Surveys>",
                "ref.xml", "</RefCertificate>", "</RefCertificate><RefCertificate certificateIntegrationId=\"C2\" name=\"Load line\" useCode=\"LL\" order=\"2\" classOrStatutory=\"S\"><RefFlag id=\"FRA\"/>"
                        + "<RefCertificatePart certificatePartIntegrationId=\"P2\" name=\"Hull\" useCode=\"LLH\" order=\"1\" applicable=\"true\"><RefSurvey integrationId=\"S5\" code=\"AS\" description=\"Annual survey\" type=\"A\" order=\"1\" annual=\"true\" applicable=\"true\"/></RefCertificatePart></RefCertificate>");
        mController = startJob(SAMPLE_JOB, "INFOCARD_FRAGMENT");
        JobActivity activity = mController.get();

        click(activity.findViewById(R.id.npss_checks_button));
        String notConfirmed = Html.fromHtml(activity.getString(R.string.npss_error_infocard_certificate_expiry_date_not_confirmed, "CLAS")).toString();
        // The not-confirmed error for CLAS still being listed shows the checks ran through the
        // class certificate despite the unrecorded C2.
        assertTrue(findText(activity.findViewById(R.id.npss_checks_list), notConfirmed) != null);
    }

    private static Certificate certificate() {
        // Each call loads the Certificate rows again and returns the first one, so each assertion
        // reads what the screen has saved.
        return freshDb().getCertificateDao().loadAll().get(0);
    }

    /**
     * Fills the issue (type and scope too) or extend screen the detail has opened, validates and
     * hands the result back.
     */
    private void certify(JobActivity activity, int year, int month, int day, boolean issue) {
        // The intent started for a result by the job activity is kept and passed back to
        // receiveResult below, because Robolectric finds the request code by that intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<CertificateLevelActivity> controller = start(CertificateLevelActivity.class, intent);
        CertificateLevelActivity level = controller.get();
        click(level.findViewById(R.id.expiry_date_picker));
        pickDate(level, year, month, day);
        if (issue) {
            ((Spinner) level.findViewById(R.id.type_spinner)).setSelection(1);
            ((Spinner) level.findViewById(R.id.scope_of_issuance_spinner)).setSelection(2);
            // idle lets the spinners' selection callbacks run before validate reads the chosen
            // values.
            idle();
        }
        click(level.findViewById(R.id.validate_button));
        // The level activity's result code and result intent are delivered to the job activity by
        // hand, because the test drives the two activities separately.
        shadowOf(activity).receiveResult(intent, shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        idle();
        controller.pause().stop().destroy();
    }
}
