package com.obvatra.connectedsurveyor.testutil;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.JobDao;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A job of the new generation in mj_database as an import leaves it, the job's shared folder,
 * and the helpers the screens4 tests drive the job screens with.
 */
public final class Screens4Fixtures {

    public static final String LOGIN = "jsmith";
    public static final String JOB = "A/123/4";
    public static final String SAMPLE_JOB = SyncDesktopFixture.JOB_IN_DB;

    private Screens4Fixtures() {
    }

    public static DaoSession db() {
        return CSApplication.getInstance().getDaoSession();
    }

    /** Reads the database again rather than greenDAO's cached entities. */
    public static DaoSession freshDb() {
        db().clear();
        return db();
    }

    public static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTime();
    }

    /**
     * What every screens4 test starts from: the database managers, event bus and FileProvider
     * roots of an earlier test dropped, ButterKnife clicks on, background tasks run at once, the permissions granted.
     */
    private static void prepare() {
        DbManagerInstances.reset();
        forgetEventBus();
        enableButterKnifeClicks();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // On a tablet the public folders (Documents, Download) lie in the external storage the
        // app's FileProvider serves; Robolectric puts them elsewhere unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Ends a screens4 test: what the main looper still holds runs, and FileProvider forgets this
     * test's folders (later tests in the JVM have their own).
     */
    public static void endTest() {
        idle();
        forgetFileProviderRoots();
    }

    /** The signed-in user and an app-owned job surveyed on 14 May 2019. */
    public static Job createJob() {
        prepare();
        User user = new User(null, LOGIN, "John Smith", "hash", null, new Date(), "");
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


    /** The sample's certificate comes with its Neptune expiry date (1 Jan 2024), not yet confirmed. */
    public static final String[] NEPTUNE_EXPIRY_TO_CONFIRM = {"var.xml", "expiryDate=\"2024-01-01\"", "expiryDateNeptune=\"2024-01-01\""};

    /**
     * The sample job of stubs/desktop-drop (MRS/19/0042: certificate C1 Classification with part
     * P1 Hull, annual survey selected), as the desktop program drops it with the given edits
     * (file, text, replacement, ...), imported by a first synchronization as the job list gets it.
     * Tests using it run with {@code @Config(shadows = SyncDesktopFixture.PublicStorage.class)}.
     */
    public static Job importSampleJob(String... edits) throws Exception {
        prepare();
        SyncDesktopFixture desktop = new SyncDesktopFixture();
        try {
            CSApplication.getInstance().activateSynchronization();
            File folder = desktop.file("toApp/" + SyncDesktopFixture.JOB);
            FileUtils.copyDirectory(new File("stubs/desktop-drop/" + SyncDesktopFixture.JOB), folder);
            for (int i = 0; i < edits.length; i += 3) {
                File file = new File(folder, edits[i]);
                FileUtils.writeStringToFile(file, FileUtils.readFileToString(file, "UTF-8").replace(edits[i + 1], edits[i + 2]), "UTF-8");
            }
            desktop.write("toApp/jobToAppList", SyncDesktopFixture.JOB + "=N");
            desktop.awaitStatus(SynchronizationStatus.SUCCESS_IMPORT);
            // The status is posted on the process-wide bus: wait for this import's own feedback.
            desktop.awaitFile("toApp/feedback");
            CSApplication.getInstance().stopSynchronization();
        } finally {
            desktop.release();
        }
        return freshDb().getJobDao().queryBuilder().where(JobDao.Properties.JobNumber.eq(SAMPLE_JOB)).unique();
    }

    /**
     * The default EventBus is process-wide: activities an earlier test left started would still
     * take this test's events (and its sticky events would still be there). A new bus is made.
     */
    private static void forgetEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife's click debouncer switches clicks off until a runnable posted to the clicked
     * view runs; a test that ends before it runs leaves every later ButterKnife click ignored.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enableAgain = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("ENABLE_AGAIN");
            enableAgain.setAccessible(true);
            ((Runnable) enableAgain.get(null)).run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps the folders it serves in a static cache; Robolectric keeps static fields
     * between tests while each test has new folders.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Docs/ConnectedSurveyors/<login>/Files/<job_>/<folder>: the job's folder shared with the desktop program. */
    public static File jobFolder(String folder) {
        return jobFolder(JOB, folder);
    }

    public static File jobFolder(String jobNumber, String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ConnectedSurveyors/"
                + CSApplication.getInstance().getUser_2().getUserLogin() + "/Files/" + jobNumber.replace("/", "_") + "/" + folder);
    }

    public static ActivityController<JobActivity> startJob(String fragmentToDisplay) {
        return startJob(JOB, fragmentToDisplay);
    }

    public static ActivityController<JobActivity> startJob(String jobNumber, String fragmentToDisplay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobActivity.class);
        intent.putExtra("JOB", jobNumber);
        intent.putExtra("FRAGMENT_TO_DISPLAY", fragmentToDisplay);
        ActivityController<JobActivity> controller = Robolectric.buildActivity(JobActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static <T extends android.app.Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller;
    }

    /** Runs what the main thread has to do, layout passes included. */
    public static void idle() {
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

    /** Draws a stroke on a signature pad, as a finger does. */
    public static void sign(View pad) {
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 120, 20, 0));
        idle();
    }

    /** Picks a day (month 1-12) in the date picker the activity has just opened, and confirms it. */
    public static void pickDate(android.app.Activity activity, int year, int month, int dayOfMonth) {
        android.app.DialogFragment picker = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        ((android.widget.DatePicker) picker.getDialog().findViewById(com.obvatra.connectedsurveyor.R.id.date_picker)).updateDate(year, month - 1, dayOfMonth);
        click(picker.getDialog().findViewById(com.obvatra.connectedsurveyor.R.id.ok));
    }

    /** The first view under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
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

    /** The row of a list (its direct child) holding the given text. */
    public static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * What the microphone gives the recorder: Robolectric's MediaRecorder records nothing, so the
     * segment file it was told to write gets one second of AAC sound in an MP4 container.
     */
    public static void microphoneSpeaksInto(File segment) throws IOException {
        File adts = File.createTempFile("mic", ".aac");
        try (FileOutputStream out = new FileOutputStream(adts)) {
            // 43 ADTS frames (AAC LC, 44.1 kHz, mono) of 1024 samples each, about one second.
            for (int i = 0; i < 43; i++) {
                int length = 7 + 8;
                out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) 0x50, (byte) (0x40 | (length >> 11)),
                        (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC});
                out.write(new byte[8]);
            }
        }
        Movie movie = new Movie();
        movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(adts)));
        Container mp4 = new DefaultMp4Builder().build(movie);
        try (FileChannel channel = new RandomAccessFile(segment, "rw").getChannel()) {
            mp4.writeContainer(channel);
        }
        adts.delete();
    }
}
