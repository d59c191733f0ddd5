package com.obvatra.connectedsurveyor.testutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus.SUCCESS_IMPORT;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sample job of stubs/desktop-drop imported by a first synchronization, as the job list gets
 * it, with a second country (Italy, port Genoa), its surveyor as lead surveyor (role SUR) and
 * qualified for the surveys, the annual survey (AS) mergeable, an occasional survey code (OS)
 * whose scope can take the intermediate survey (IS) and the CS item results the postponement
 * screen reads; and the helpers the screens1 tests use to drive JobActivity and its screens. Tests using it run with
 * {@code @Config(shadows = SyncDesktopFixture.PublicStorage.class)}.
 */
public final class Screens1Fixtures {

    public static final String JOB = SyncDesktopFixture.JOB_IN_DB;

    private Screens1Fixtures() {
    }

    public static void importJob() throws Exception {
        DbManagerInstances.reset();
        dropEventBus();
        enableButterKnifeClicks();
        SyncDesktopFixture desktop = new SyncDesktopFixture();
        try {
            CSApplication.getInstance().activateSynchronization();
            File folder = desktop.file("toApp/" + SyncDesktopFixture.JOB);
            FileUtils.copyDirectory(new File("stubs/desktop-drop/" + SyncDesktopFixture.JOB), folder);
            replace(new File(folder, "ref.xml"), "<RefPort ", "<RefCountry id=\"IT\" name=\"Italy\" currencyId=\"EUR\"/>\n"
                    + "  <RefPort id=\"ITGOA\" countryId=\"IT\" name=\"Genoa\"/>\n  <RefPort ");
            replace(new File(folder, "ref.xml"), "description=\"Annual survey\"", "description=\"Annual survey\" mergeable=\"true\"");
            replace(new File(folder, "ref.xml"), "rangeBefore=\"6\" rangeAfter=\"6\"/>",
                    "rangeBefore=\"6\" rangeAfter=\"6\" scopable=\"true\"/>\n"
                    + "      <RefSurvey integrationId=\"S4\" code=\"OS\" description=\"Occasional survey\" type=\"Occasional\" order=\"4\" occasional=\"true\" applicable=\"true\"/>");
            replace(new File(folder, "var.xml"), "<CsItem ", "<CsItem csListHeaderResult1=\"false\" csListHeaderResult2=\"false\" "
                    + "csListHeaderResult3=\"false\" csListHeaderResult4=\"false\" ");
            replace(new File(folder, "var.xml"), "<Role id=\"R1\"/>", "<Role id=\"SUR\"/>");
            replace(new File(folder, "var.xml"), "</Surveys>",
                    "  <Survey integrationId=\"S4\" selected=\"false\" groupQualified=\"false\"/>\n    </Surveys>");
            replace(new File(folder, "var.xml"), "groupQualified=\"false\"", "groupQualified=\"true\"");
            FileUtils.writeStringToFile(desktop.file("toApp/jobToAppList"), SyncDesktopFixture.JOB + "=N\n", "UTF-8");
            desktop.awaitStatus(SUCCESS_IMPORT);
            CSApplication.getInstance().stopSynchronization();
        } finally {
            desktop.release();
        }
    }

    /**
     * EventBus.getDefault() is a process-wide instance: the screens of earlier tests, never
     * stopped, would still receive this test's events (and its sticky events would be left over).
     */
    private static void dropEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * ButterKnife ignores every click (all views alike) from one click until the main looper runs
     * the runnable that enables them again; a test that ended in between would leave them off.
     */
    private static void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static void replace(File file, String what, String by) throws Exception {
        FileUtils.writeStringToFile(file, FileUtils.readFileToString(file, "UTF-8").replace(what, by), "UTF-8");
    }

    /**
     * Reads the database again rather than greenDAO's cached entities.
     */
    public static Job storedJob() {
        CSApplication.getInstance().getDaoSession().clear();
        return DBJobManager.getInstance().getJobForJobNumber(JOB);
    }

    public static ActivityController<JobActivity> startJob(String fragmentToDisplay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobActivity.class);
        intent.putExtra("JOB", JOB);
        intent.putExtra("FRAGMENT_TO_DISPLAY", fragmentToDisplay);
        return start(JobActivity.class, intent);
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller;
    }

    /**
     * Starts the activity the given one has just asked for.
     */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> activityClass) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !activityClass.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(activityClass.getSimpleName() + " was not started, got " + next);
        }
        return start(activityClass, next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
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
}
