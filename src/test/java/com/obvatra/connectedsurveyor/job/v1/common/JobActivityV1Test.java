/*
 * Checks that JobActivityV1 opens on each screen tag, stores a flag handed to it as a sticky
 * event, and keeps the shown fragment when the navigation drawer closes. Each test stores a job
 * with V1Fixtures, builds the activity from V1Fixtures.open(tag) and compares the fragment in
 * main_window. Robolectric does not animate the drawer, so slide steps its scroll frame by frame
 * while it advances the looper clock.
 */
package com.obvatra.connectedsurveyor.job.v1.common;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.job.v1.checklist.CheckListFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.common.menu.MenuItemV1;
import com.obvatra.connectedsurveyor.job.v1.detail.JobDetailsFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.list.InstructionsFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.pii.OutstandingPIIFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.RFSFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.SurveyCodesFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.TimesheetFragmentV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.obvatra.connectedsurveyor.testutil.JobFixtures.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobActivityV1Test {

    @Test
    public void opensOnEachOfTheSevenScreensOfTheV1JobMenu() {
        V1Fixtures.insertJob(true);
        // The two arrays run in parallel: tags[i] must open screens[i], so a new screen goes into
        // both at the same index.
        String[] tags = {"JOB_DETAILS_FRAGMENT", "INSTRUCTION_FRAGMENT", "SURVEY_CODE_FRAGMENT", "CHECKLIST_FRAGMENT",
                "PII_FRAGMENT", "RFS_FRAGMENT", "TIMESHEET_FRAGMENT"};
        Class<?>[] screens = {JobDetailsFragmentV1.class, InstructionsFragmentV1.class, SurveyCodesFragmentV1.class,
                CheckListFragmentV1.class, OutstandingPIIFragmentV1.class, RFSFragmentV1.class, TimesheetFragmentV1.class};
        for (int i = 0; i < tags.length; i++) {
            ActivityController<JobActivityV1> controller = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open(tags[i])).setup();
            JobActivityV1 activity = controller.get();
            Fragment shown = activity.getFragmentManager().findFragmentById(R.id.main_window);
            // The tag is the assertion message, so a failure names the screen.
            assertEquals(tags[i], screens[i], shown.getClass());
            assertEquals(V1Fixtures.SHIP, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
            // The complement joins a fixture code, three spaces and the job number.
            assertEquals("12345A   " + V1Fixtures.JOB, ((TextView) activity.findViewById(R.id.toolbar_title_complement)).getText().toString());
            // Each activity is taken to destroy before the next is built, so only one job activity
            // is live at a time.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aFlagChosenOnTheFlagScreenIsStoredForThisJobOnly() {
        V1Fixtures.insertJob(false);
        // The flag is posted sticky before the activity starts, so it is waiting when the activity
        // subscribes.
        EventBus.getDefault().postSticky(DBFlagManager.getInstance().getFlagById("ABW"));
        Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("JOB_DETAILS_FRAGMENT")).setup();

        assertEquals("ABW", V1Fixtures.stored().getJobDao().load(V1Fixtures.JOB).getShipCurrentFlagId());
        // The activity must remove the sticky flag once it has stored it.
        assertNull(EventBus.getDefault().getStickyEvent(Flag.class)); // a V1 job opened later keeps its own flag
    }

    /** The drawer closed without a new entry, or on the entry shown, leaves that screen as it is. */
    @Test
    public void theScreenShownStaysWhenTheDrawerClosesOnIt() {
        V1Fixtures.insertJob(true);
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("TIMESHEET_FRAGMENT")).setup().get();
        Fragment timesheet = shown(activity);
        // The drawer is opened, and back then closes it with no entry chosen.
        click(activity.findViewById(R.id.navigation_drawer));
        slide(activity);
        activity.onBackPressed();
        slide(activity);
        // assertSame compares instances, so a recreated fragment of the same class would fail.
        assertSame(timesheet, shown(activity));

        activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("INSTRUCTION_FRAGMENT")).setup().get();
        // survey_code_button moves from instructions to survey codes, which then becomes the
        // screen shown.
        click(activity.findViewById(R.id.survey_code_button));
        Fragment surveyCodes = shown(activity);
        click(activity.findViewById(R.id.navigation_drawer));
        slide(activity);
        // Entry 2 is survey codes, the screen already shown.
        click(menuEntry(activity, 2));
        slide(activity);
        assertSame(surveyCodes, shown(activity));
        // An alpha of 1 means the screen is fully visible and was not left faded.
        assertEquals(1f, surveyCodes.getView().getAlpha(), 0f);
    }

    private static Fragment shown(JobActivityV1 activity) {
        return activity.getFragmentManager().findFragmentById(R.id.main_window);
    }

    /** The menu entry at that position: details, instructions, survey codes, checklist... */
    private static View menuEntry(JobActivityV1 activity, int position) {
        ViewGroup menu = activity.findViewById(R.id.menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only MenuItemV1 children count, and the post-decrement stops on the position-th of
            // them; for position 2 the checks read 2, then 1, then 0, so the third entry is
            // returned. With too few entries, null is returned.
            if (menu.getChildAt(i) instanceof MenuItemV1 && position-- == 0) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the frames of the drawer's slide, which Robolectric does not draw. */
    private static void slide(JobActivityV1 activity) {
        View drawer = activity.findViewById(R.id.drawer_layout);
        // Sixty frames of 16 ms move the clock 960 ms; computeScroll advances the drawer each
        // frame, so its open or close completes and its callbacks run.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
