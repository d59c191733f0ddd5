/*
 * Sets up the state that job screen tests start from, and gives them helpers that drive screens
 * under Robolectric. createJob and importSampleJob both call prepare first, then store a job,
 * either directly through greenDAO or through a full desktop synchronization. start, click, type
 * and sign each end by idling the main looper, so the test sees the screen after its posted work
 * has run. findText and rowWithText locate views by their visible text, and subclasses reuse these
 * statics with their own job data.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.DaoMaster;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.JobDao;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job screen tests start from (a job of the new generation in mj_database: one written
 * as an import leaves it, or the sample drop imported by a first synchronization) and the helpers
 * they drive the job screens with. The screens' fixtures extend it.
 */
public class JobFixtures {

    public static final String LOGIN = "jsmith";
    public static final String JOB = "A/123/4";
    /**
     * The database form of the sample job number; the drop's folder uses underscores instead
     * (SyncDesktopFixture.JOB).
     */
    public static final String SAMPLE_JOB = SyncDesktopFixture.JOB_IN_DB;

    protected JobFixtures() {
    }

    public static DaoSession db() {
        // The application's own session, whose cache holds the entities the screens loaded, so
        // reads through it may return those cached objects instead of the stored rows.
        return CSApplication.getInstance().getDaoSession();
    }

    /** A second session on the same database: it reads what is stored, not the app's cached entities. */
    public static DaoSession freshDb() {
        return new DaoMaster(db().getDatabase()).newSession();
    }

    public static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, time included, before the date is set, so the result is
        // local midnight and two calls for the same day are equal.
        calendar.clear();
        // Calendar months start at 0: day(y, 5, d) sets month index 4.
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTime();
    }

    /**
     * Static state of earlier tests dropped, background tasks run at once, the permissions granted,
     * and the public folders (Documents, Download) in the external storage the app's FileProvider
     * serves, as on a tablet (Robolectric puts them elsewhere unless told).
     */
    private static void prepare() {
        TestState.reset();
        // The background part of each AsyncTask then runs on the calling thread instead of a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Ends a test: what the main looper still holds runs, and its static state is dropped. */
    public static void endTest() {
        // Unlike a bare idle, this advances the looper clock by 50 ms, so posts delayed within
        // that span also run before the reset.
        idle();
        TestState.reset();
    }

    /** The signed-in user and an app-owned job surveyed on 14 May 2019. */
    public static Job createJob() {
        prepare();
        User user = new User(null, LOGIN, "John Smith", "hash", null, new Date(), "");
        // The user is stored before the job, which takes the user's id through setUserId.
        DBUserManager.getInstance().insertOrUpdateByLogin(user);

        Job job = new Job();
        job.setJobNumber(JOB);
        job.setUserId(user.getId());
        job.setSystemOwner("APP");
        job.setShipName("NORTH STAR");
        job.setShipRegisterNumber("12345A");
        job.setShipCurrentFlagId("AGO");
        job.setShipInitialFlagId("AGO");
        job.setReportLanguage("English");
        job.setPlaceOfSurvey("Le Havre");
        job.setSurveyCenter("Le Havre");
        job.setRequesterEmail("owner@example.com");
        job.setSurveyStartDate(day(2019, 5, 14));
        job.setSurveyEndDate(day(2019, 5, 14));
        job.setIsConversion(false);
        db().getJobDao().insert(job);
        return job;
    }

    /** The sample's certificate expiry date as the surveyor leaves it once confirmed. */
    public static final String[] EXPIRY_CONFIRMED = {"var.xml", "expiryDateNeptune=\"2024-01-01\"", "expiryDate=\"2024-01-01\" expiryDateNeptune=\"2024-01-01\""};

    /**
     * The sample job of stubs/desktop-drop (MRS/19/0042), as the desktop program drops it with the
     * given edits (file, text, replacement, ...), imported by a first synchronization as the job
     * list gets it.
     */
    public static Job importSampleJob(String... edits) throws Exception {
        prepare();
        SyncDesktopFixture desktop = new SyncDesktopFixture();
        try {
            // The sequence is activate, send the drop, wait for the import status, wait for the
            // feedback file, stop; each wait advances the main looper 3 s at a time and fails
            // after a minute of real time.
            CSApplication.getInstance().activateSynchronization();
            desktop.sendSample(edits);
            desktop.awaitStatus(SynchronizationStatus.SUCCESS_IMPORT);
            // The status is posted on the process-wide bus: wait for this import's own feedback.
            desktop.awaitFile("toApp/feedback");
            CSApplication.getInstance().stopSynchronization();
        } finally {
            // Unregisters the fixture from the EventBus even when a wait fails, so it does not go
            // on collecting statuses during later tests.
            desktop.release();
        }
        // Read through freshDb so the Job returned reflects the rows the import wrote; unique()
        // gives null when no job carries the sample number.
        return freshDb().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(SAMPLE_JOB)).unique();
    }

    public static ActivityController<JobActivity> startJob(String fragmentToDisplay) {
        return startJob(JOB, fragmentToDisplay);
    }

    /** Opens the job on the given screen, as the job list does. */
    public static ActivityController<JobActivity> startJob(String jobNumber, String fragmentToDisplay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobActivity.class);
        intent.putExtra("JOB", jobNumber);
        intent.putExtra("FRAGMENT_TO_DISPLAY", fragmentToDisplay);
        return start(JobActivity.class, intent);
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // idle then runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller;
    }

    /** Starts the activity the given one has just asked for. */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> activityClass) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees the next start, and a second call for the same start finds nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or the started component is another class; the message
        // shows the intent found, or null.
        if (next == null || !activityClass.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(activityClass.getSimpleName() + " was not started, got " + next);
        }
        return start(activityClass, next);
    }

    /** Runs what the main thread has to do, layout passes included. */
    public static void idle() {
        // Advances the looper clock by 50 ms and runs every task due by then; tasks posted for
        // later stay queued until a later idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void type(View view, String text) {
        ((EditText) view).setText(text);
        idle();
    }

    /** The first view under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        // The search is depth first, parent before children, so the first match in layout order
        // wins; contentEquals compares characters only, so a styled text matches its plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (its direct child) holding the given text, scrolled to when it is off the screen. */
    public static View rowWithText(AbsListView list, String text) {
        // Pass -1 checks the rows already laid out, without scrolling; each later pass selects one
        // position, idles so the list lays out around it, and checks again. For a list of 3 items
        // the passes are -1, 0, 1, 2, then the AssertionError.
        for (int position = -1; position < list.getCount(); position++) {
            if (position >= 0) {
                list.setSelection(position);
                idle();
            }
            View row = childWithText(list, text);
            if (row != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The child of a layout holding the given text. */
    public static View rowWithText(ViewGroup layout, String text) {
        View row = childWithText(layout, text);
        if (row == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return row;
    }

    /**
     * Returns the direct child that contains the match, not the TextView itself, so callers get
     * the whole row to click or inspect.
     */
    private static View childWithText(ViewGroup layout, String text) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (findText(layout.getChildAt(i), text) != null) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    /** Draws a stroke on a signature pad, as a finger does. */
    public static void sign(View pad) {
        // Times 10 ms apart from the current uptime and points moving right give the pad a down,
        // two moves and an up as one stroke; the final idle runs what the pad posts in response.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 20, 0));
        idle();
    }
}
