package com.obvatra.connectedsurveyor.testutil;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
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
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/**
 * A job of the new generation in mj_database as an import leaves it, the job's shared folder,
 * and the helpers the screens4 tests drive the job screens with.
 */
public final class Screens4Fixtures {

    public static final String LOGIN = "jsmith";
    public static final String JOB = "A/123/4";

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

    /** The signed-in user and an app-owned job surveyed on 14 May 2019. */
    public static Job createJob() {
        DbManagerInstances.reset();
        EventBus.getDefault().removeAllStickyEvents();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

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

    /** Docs/ConnectedSurveyors/<login>/Files/<job_>/<folder>: the job's folder shared with the desktop program. */
    public static File jobFolder(String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "ConnectedSurveyors/" + LOGIN + "/Files/" + JOB.replace("/", "_") + "/" + folder);
    }

    public static ActivityController<JobActivity> startJob(String fragmentToDisplay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobActivity.class);
        intent.putExtra("JOB", JOB);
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
