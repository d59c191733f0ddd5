/*
 * Robolectric tests of a job's timesheet screen. Entering a surveyor's hours stores a TimeSheet
 * and its DayToTimeSheet rows and shows totals on that surveyor's button. Generating first writes
 * a preview PDF to app storage and opens it through a chooser. Once signed in SignatureActivity,
 * the PDF is written to public Documents and the job's generation date is shown. setUp shifts the
 * default time zone and creates the job. tearDown destroys mController and restores the zone, so
 * every test must assign mController.
 */
package com.obvatra.connectedsurveyor.job.timesheet;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheetDao;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheetDao;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.obvatra.connectedsurveyor.testutil.LeadSurveyorJobFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = ShadowPdfDocumentV1.class)
public class TimesheetTest {

    private ActivityController<JobActivity> mController;
    /**
     * Captured when the instance is built, before setUp changes the zone, so tearDown can put it
     * back; JUnit builds a new instance for each test.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // The tablet's clock reads 14:xx, an afternoon time
        TimeZone.setDefault(new SimpleTimeZone((int) (14 - System.currentTimeMillis() / 3600000 % 24) * 3600000, "PM"));
        createJob();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        TimeZone.setDefault(mZone);
    }

    private static String time(Date date) {
        // SimpleDateFormat uses the default zone set in setUp, so it formats the same local time
        // that the screen shows.
        return " at " + new SimpleDateFormat("HH:mm").format(date);
    }

    @Test
    public void aSurveyorsDaysAreFilledStoredAndTotalled() {
        mController = startJob("TIMESHEET_FRAGMENT");
        JobActivity activity = mController.get();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.scroll_content);
        // The surveyor's button, found by name, opens that surveyor's day form.
        click(rowWithText(buttons, "John Smith"));

        type(activity.findViewById(R.id.periodical_survey), "6.5");
        type(activity.findViewById(R.id.overtime_half), "1");
        type(activity.findViewById(R.id.travel_time), "2");
        type(activity.findViewById(R.id.sea_attendance), "1");
        // Not a number: the former value stays
        type(activity.findViewById(R.id.overtime_full), "1..");
        // The field was empty before, so rejecting "1.." leaves it empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.overtime_full)).getText().toString());
        click(activity.findViewById(R.id.validate));

        // freshDb reads what was saved; unique() expects one sheet for the surveyor.
        TimeSheet timeSheet = freshDb().getTimeSheetDao().queryBuilder().where(TimeSheetDao.Properties.SurveyorId.eq(SURVEYOR_ID)).unique();
        assertNotNull(timeSheet.getCompletionDate());
        assertEquals(1f, timeSheet.getSeaAttendanceHours(), 0f);
        List<DayToTimeSheet> days = freshDb().getDayToTimeSheetDao().queryBuilder()
                .where(DayToTimeSheetDao.Properties.TimeSheetId.eq(timeSheet.getTimeSheetId())).list();
        assertEquals(1, days.size());
        // The hours go into one day row, dated on the fixture's day.
        assertEquals(day(2019, 5, 14), days.get(0).getDate());
        assertEquals(6.5f, days.get(0).getPeriodicalSurvey(), 0f);
        assertEquals(2f, days.get(0).getTravelTime(), 0f);

        // Back on the main screen, the surveyor's button shows the totals and the completion
        View button = rowWithText((ViewGroup) activity.findViewById(R.id.scroll_content), "John Smith");
        assertEquals("6.5", ((TextView) button.findViewById(R.id.timesheet_ps)).getText().toString());
        // The half overtime typed as 1 shows as "1" in the ot_50 total, with no decimal for a
        // whole number.
        assertEquals("1", ((TextView) button.findViewById(R.id.timesheet_ot_50)).getText().toString());
        assertEquals("2", ((TextView) button.findViewById(R.id.total_travel_time)).getText().toString());
        assertEquals(View.VISIBLE, button.findViewById(R.id.completion_date).getVisibility());
        // The completion label ends with " at HH:mm" of the stored completion date in the shifted
        // zone.
        assertTrue(((TextView) button.findViewById(R.id.completion_date)).getText().toString().endsWith(time(timeSheet.getCompletionDate())));
    }

    @Test
    public void theTimesheetIsPreviewedThenWrittenOnceSigned() throws Exception {
        // A sheet with id 7 and one day linked to it are stored first, so the screen opens with
        // data to print.
        TimeSheet timeSheet = new TimeSheet();
        timeSheet.setJobNumber(JOB);
        timeSheet.setTimeSheetId(7L);
        timeSheet.setSurveyorId(SURVEYOR_ID);
        timeSheet.setSeaAttendanceHours(0f);
        timeSheet.setThickMeasAttendanceHours("0.0");
        db().getTimeSheetDao().insert(timeSheet);
        db().getDayToTimeSheetDao().insert(new DayToTimeSheet(null, JOB, 7L, day(2019, 5, 14), 8f, 0f, 0f, 0f, 1f));
        // Done before the job screen starts, which then starts a chooser for the preview.
        installPdfViewer();
        mController = startJob("TIMESHEET_FRAGMENT");
        JobActivity activity = mController.get();

        click(activity.findViewById(R.id.generate_and_sign));
        type(activity.findViewById(R.id.undersigned_name), "Peter Brown");
        type(activity.findViewById(R.id.acting_capacity), "Master");
        // The preview link of the signature form (the main screen, hidden behind it, has one too)
        click(((View) activity.findViewById(R.id.sign).getParent()).findViewById(R.id.visualise_pdf));

        // The preview goes to app-specific external storage, not to the public Documents folder
        // used once signed.
        File preview = new File(activity.getExternalFilesDir(null), "ConnectedSurveyors/" + LOGIN + "/Files/A_123_4/Attachments");
        assertEquals(1, pdfs(preview).length);
        assertTrue(pdfs(preview)[0].startsWith("A-123-4_TIMESHEET_"));
        // The preview is opened through a chooser wrapping an intent typed application/pdf.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        click(activity.findViewById(R.id.sign));
        // The job screen goes to the background as it would behind the signature screen, so
        // restart().resume() below reloads it.
        mController.pause().stop();
        Intent signIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), signIntent.getComponent().getClassName());
        ActivityController<SignatureActivity> signature = start(SignatureActivity.class, signIntent);
        sign(signature.get().findViewById(R.id.signature_pad));
        click(signature.get().findViewById(R.id.buttonGenerate));

        assertTrue(signature.get().isFinishing());
        File signed = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "ConnectedSurveyors/" + LOGIN + "/Files/A_123_4/Attachments");
        assertEquals(1, pdfs(signed).length);
        assertTrue(pdfs(signed)[0].startsWith("A-123-4_TIMESHEET_"));

        // Back on the timesheet, the generation date is stored and shown
        mController.restart().resume();
        idle();
        // The generation date is read from the first stored job, the only one created.
        Date generated = freshDb().getJobDao().queryBuilder().list().get(0).getTimeSheetGenerationDate();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.generation_date).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.generation_date)).getText().toString().endsWith(time(generated)));
    }
}
