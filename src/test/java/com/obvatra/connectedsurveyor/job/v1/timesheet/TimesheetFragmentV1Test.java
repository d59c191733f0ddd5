/*
 * Fills in a surveyor's timesheet day by day and saves it, then generates and signs it. It checks
 * the stored rows, the shown totals and the PDF. The test sets the default time zone so that the
 * clock reads an afternoon hour, and puts the zone back afterwards because the setting applies to
 * the whole JVM. The signature activity is built from the recorded intent and awaited, and the job
 * activity is restarted to show what was generated.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.SignatureActivityV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.utils.TimesheetUtilsV1;
import com.obvatra.connectedsurveyor.testutil.ShadowPdfDocumentV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;
import com.obvatra.connectedsurveyor.testutil.V1Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.itextpdf.text.pdf.PdfReader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocumentV1.class)
public class TimesheetFragmentV1Test {

    /**
     * Saved when the test instance is created, before the test changes the default zone.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    private static void type(JobActivityV1 activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Uses the default zone, so the hour matches the one the test set.
     */
    private static String time(Date date) {
        return " at " + new SimpleDateFormat("HH:mm").format(date);
    }

    @After
    public void tearDown() {
        // Without this step, the shifted zone would remain for later tests in the same JVM.
        TimeZone.setDefault(mZone);
    }

    @Test
    public void aSurveyorsDaysAreFilledAndStoredThenTheTimesheetIsGeneratedAndSigned() throws Exception {
        // The tablet's clock reads 14:xx, an afternoon time
        TimeZone.setDefault(new SimpleTimeZone((int) (14 - System.currentTimeMillis() / 3600000 % 24) * 3600000, "PM"));
        // The zone set above is offset by 14 hours minus the current UTC hour, so local time is
        // 14:xx; at 09:30 UTC, for example, the offset is +5 h and local time is 14:30.
        JobV1 survey = V1Fixtures.insertJob(true);
        // The end date is the start plus nine days, which makes ten days counting both ends.
        survey.setSurveyEndDate(new Date(survey.getSurveyStartDate().getTime() + 9 * 24L * 3600 * 1000));
        V1Fixtures.session().getJobDao().update(survey); // ten days of survey, one PDF page
        ActivityController<JobActivityV1> controller = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("TIMESHEET_FRAGMENT")).setup();
        JobActivityV1 activity = controller.get();
        View root = activity.findViewById(R.id.main_window);
        shadowOf(Looper.getMainLooper()).idle();

        View surveyorButton = V1Screens.withText(root, "John Doe");
        // withText finds a text inside the surveyor button, and climbing until the parent is
        // scroll_content reaches the container's clickable child.
        while (((View) surveyorButton.getParent()).getId() != R.id.scroll_content) {
            surveyorButton = (View) surveyorButton.getParent();
        }
        surveyorButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.travel_time, "2");
        type(activity, R.id.sea_attendance, "1");
        // Each of the ten spinner positions selects a day, and idling lets that day's fields load
        // before 0.75 is typed, for 10 × 0.75 = 7.5 hours.
        for (int i = 0; i < 10; i++) {
            ((Spinner) activity.findViewById(R.id.day_spinner)).setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            type(activity, R.id.periodical_survey, "0.75");
        }
        activity.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TimeSheetV1 timeSheet = V1Fixtures.stored().getTimeSheetDao().loadAll().get(0);
        assertEquals(V1Fixtures.SURVEYOR, timeSheet.getSurveyorId());
        assertNotNull(timeSheet.getCompletionDate());
        // Sea attendance is stored on the timesheet, while travel and periodical hours are stored
        // on each day.
        assertEquals(1f, timeSheet.getSeaAttendanceHours(), 0f);
        List<DayToTimeSheetV1> days = V1Fixtures.stored().getDayToTimeSheetDao().loadAll();
        assertEquals(10, days.size()); // the ten days of the survey
        float periodical = 0, travel = 0;
        for (DayToTimeSheetV1 day : days) {
            periodical += day.getPeriodicalSurvey();
            travel += day.getTravelTime();
        }
        // The totals over all days must be 7.5 periodical hours from the ten entries and the 2
        // travel hours typed once.
        assertEquals(7.5f, periodical, 0f);
        assertEquals(2f, travel, 0f);
        assertEquals("7.5", ((TextView) activity.findViewById(R.id.timesheet_ps)).getText().toString());
        // time() gives " at HH:mm" from the stored date; under the 14:xx zone that reads " at
        // 14:..", which a 12-hour display would not match.
        assertTrue(((TextView) activity.findViewById(R.id.completion_date)).getText().toString().endsWith(time(timeSheet.getCompletionDate())));

        activity.findViewById(R.id.generate_and_sign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.undersigned_name, "Ann Lee");
        type(activity, R.id.acting_capacity, "Master");
        type(activity, R.id.signature_place, "Le Havre");
        activity.findViewById(R.id.sign).performClick();
        Intent signing = shadowOf(activity).getNextStartedActivity();
        // The signing intent must carry TIMESHEET_FRAGMENT set to true.
        assertTrue(signing.getBooleanExtra("TIMESHEET_FRAGMENT", false));

        SignatureActivityV1 signature = Robolectric.buildActivity(SignatureActivityV1.class, signing).setup().get();
        V1Screens.sign(signature.findViewById(R.id.signature_pad));
        signature.findViewById(R.id.buttonGenerate).performClick();
        V1Screens.waitUntilFinished(signature);

        String pdf = TimesheetUtilsV1.getInstance().getLastTimesheetGenerated(activity, V1Fixtures.JOB).getPathFilePDF();
        // All ten days must fit on one page of the written PDF.
        assertEquals(1, new PdfReader(pdf).getNumberOfPages());
        assertTrue(pdf.contains(V1Fixtures.USER));

        controller.pause().stop().restart().resume(); // back from the signature
        // The job row is reloaded after the restart to compare the stored generation date and
        // undersigned name.
        JobV1 job = V1Fixtures.stored().getJobDao().load(V1Fixtures.JOB);
        assertTrue(((TextView) activity.findViewById(R.id.generation_date)).getText().toString().endsWith(time(job.getTimeSheetGenerationDate())));
        assertEquals("Ann Lee", job.getTimeSheetUndersigned());
    }
}
