package com.obvatra.connectedsurveyor.testutil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/**
 * A job of the new generation stored in mj_database as an import leaves it, and the helpers the
 * screens3 tests use to drive the job screens.
 */
public final class Screens3Fixtures {

    public static final String LOGIN = "jsmith";
    public static final String JOB = "A/123/4";
    public static final String SURVEYOR_ID = "S1";

    private Screens3Fixtures() {
    }

    public static DaoSession db() {
        return CSApplication.getInstance().getDaoSession();
    }

    /**
     * A second session on the same database, to read what is stored rather than the entities the
     * app's session holds in memory.
     */
    public static DaoSession freshDb() {
        return new DaoMaster(db().getDatabase()).newSession();
    }

    public static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTime();
    }

    /**
     * The signed-in user, a job of the app with one lead surveyor, surveyed on 14 May 2019.
     */
    public static Job createJob() {
        DbManagerInstances.reset();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        EventBus.getDefault().removeAllStickyEvents();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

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

        db().getSurveyorDao().insert(new Surveyor(null, SURVEYOR_ID, "John", "Smith", "js@example.com", "SUR", true, null, false, true, JOB));
        return job;
    }

    public static RefCertificatePart createCertificatePart(String asmsId, String name, int order, String letter) {
        RefCertificatePart part = new RefCertificatePart();
        part.setJobNumber(JOB);
        part.setAsmsId(asmsId);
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

    public static ActivityController<JobActivity> startJob(String fragmentToDisplay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobActivity.class);
        intent.putExtra("JOB", JOB);
        intent.putExtra("FRAGMENT_TO_DISPLAY", fragmentToDisplay);
        ActivityController<JobActivity> controller = Robolectric.buildActivity(JobActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller;
    }

    /**
     * Runs what the main thread has to do, layout passes included.
     */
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

    /**
     * The first view under root whose text is the given one, or null.
     */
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

    /**
     * The row of a list (its direct child) holding the given text, scrolled to when it is off the
     * screen.
     */
    public static View rowWithText(AbsListView list, String text) {
        for (int position = -1; position < list.getCount(); position++) {
            if (position >= 0) {
                list.setSelection(position);
                idle();
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * The child of a layout holding the given text.
     */
    public static View rowWithText(ViewGroup layout, String text) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (findText(layout.getChildAt(i), text) != null) {
                return layout.getChildAt(i);
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * The position in the list of the row holding the given text.
     */
    public static int positionOf(AbsListView list, String text) {
        return list.getPositionForView(rowWithText(list, text));
    }

    /**
     * Draws a stroke on a signature pad, as a finger does.
     */
    public static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 20, 0));
        idle();
    }

    /**
     * The PDF files of a folder (the media scanner's marker file "_" stays there under Robolectric,
     * which never calls the scan back).
     */
    public static String[] pdfs(File folder) {
        return folder.list((dir, name) -> name.endsWith(".pdf"));
    }

    /**
     * A PDF viewer installed on the device, so the chooser the app opens resolves.
     */
    public static void installPdfViewer() throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Chooser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
