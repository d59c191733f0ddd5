/*
 * Extends the base job with the rows that PII, timesheet and related screen tests need, and with
 * helpers for their lists, generated PDFs and the PDF chooser. createJob stores the base job and
 * then a lead surveyor for JOB. createCertificatePart and createPII add rows for the same job
 * through the app session, each PII taking its part's asmsId and letter code. positionOf relies on
 * rowWithText scrolling the list to the row first.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.AbsListView;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The job of JobFixtures.createJob with one lead surveyor, its certificate parts and outstanding
 * PIIs, and the helpers the PII, timesheet, request for survey, memoranda and instructions tests
 * use besides JobFixtures'.
 */
public final class LeadSurveyorJobFixtures extends JobFixtures {

    public static final String SURVEYOR_ID = "S1";

    private LeadSurveyorJobFixtures() {
    }

    /**
     * The signed-in user, a job of the app with one lead surveyor, surveyed on 14 May 2019.
     */
    public static Job createJob() {
        // The static createJob of JobFixtures is hidden here, so it is called by class name; the
        // surveyor row goes in after it, once the job and the signed-in user exist.
        Job job = JobFixtures.createJob();
        db().getSurveyorDao().insert(new Surveyor(null, SURVEYOR_ID, "John", "Smith", "js@example.com", "SUR", true, null, false, true, JOB));
        return job;
    }

    public static RefCertificatePart createCertificatePart(String asmsId, String name, int order, String letter) {
        RefCertificatePart part = new RefCertificatePart();
        part.setJobNumber(JOB);
        part.setAsmsId(asmsId);
        // Example: asmsId "P1" gives the certificate integration id "C-P1".
        part.setCertificateIntegrationId("C-" + asmsId);
        part.setName(name);
        part.setOrder(order);
        part.setLetterCode(letter);
        part.setApplicable(true);
        db().getRefCertificatePartDao().insert(part);
        return part;
    }

    /**
     * An outstanding PII issued by a previous job.
     */
    public static OutstandingPII createPII(RefCertificatePart part, int number, String type, String description) {
        OutstandingPII pii = new OutstandingPII();
        // For number 3, type "Recommendation" and a part with letter code "B", this gives asmsId
        // 1003 and the PII number "A/100/1-B3R"; type must be non-empty for substring(0, 1).
        pii.setAsmsId(1000L + number);
        pii.setJobNumber(JOB);
        pii.setJobCreationNumber("A/100/1");
        pii.setCertificatePartIntegrationId(part.getAsmsId());
        pii.setRefCertificatePart(part);
        pii.setNumber(number);
        pii.setType(type);
        pii.setPiiNumber("A/100/1-" + part.getLetterCode() + number + type.substring(0, 1));
        pii.setDescription(description);
        pii.setLimitDate(day(2019, 6, 30));
        pii.setVerificationScheme(1);
        pii.setToca(false);
        pii.setDetention(false);
        pii.setDealtWith(false);
        pii.setNewPII(false);
        pii.setIsExtend(false);
        pii.setIsUpgraded(false);
        db().getOutstandingPIIDao().insert(pii);
        return pii;
    }

    /**
     * The position in the list of the row holding the given text.
     */
    public static int positionOf(AbsListView list, String text) {
        // getPositionForView maps the row view to its adapter position, which works because
        // rowWithText returns the list's direct child.
        return list.getPositionForView(rowWithText(list, text));
    }

    /**
     * The PDF files of a folder (the media scanner's marker file "_" stays there under Robolectric,
     * which never calls the scan back).
     */
    public static String[] pdfs(File folder) {
        // File.list returns null when folder is not an existing directory; the filter keeps only
        // names ending in .pdf.
        return folder.list((dir, name) -> name.endsWith(".pdf"));
    }

    /**
     * A PDF viewer installed on the device, so the chooser the app opens resolves.
     */
    public static void installPdfViewer() throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Chooser");
        // The activity is registered with an ACTION_CHOOSER filter in the DEFAULT category, which
        // implicit start intents match, so resolving the app's chooser intent finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
