/*
 * Robolectric tests for the JobActivity navigation drawer. Each test imports a sample job and
 * opens the activity on the job details screen. It then taps every menu entry in turn and checks
 * which fragment sits in the main window. select opens the drawer, expands the survey codes group
 * when its entry is hidden, and taps the entry; slide then advances the drawer animation so the
 * tap takes effect. menuItems keeps only MenuItem children of the menu container, so index
 * positions count entries alone.
 */
package com.obvatra.connectedsurveyor.job.common;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.attachements.AttachmentsFragment;
import com.obvatra.connectedsurveyor.job.checklist.CheckListFragment;
import com.obvatra.connectedsurveyor.job.common.menu.MenuItem;
import com.obvatra.connectedsurveyor.job.detail.JobDetailsFragment;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.DocsToBeDeliveredFragment;
import com.obvatra.connectedsurveyor.job.infocard.InfocardFragment;
import com.obvatra.connectedsurveyor.job.legalMentions.LegalMentionsFragment;
import com.obvatra.connectedsurveyor.job.memoranda.MemorandaFragment;
import com.obvatra.connectedsurveyor.job.personalnotes.PersonalNotesFragment;
import com.obvatra.connectedsurveyor.job.pii.OutstandingPIIFragment;
import com.obvatra.connectedsurveyor.job.postponement.PostponementFragment;
import com.obvatra.connectedsurveyor.job.requestForSurvey.RFSFragment;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view.JobInformationFragment;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.SurveyCodesFragment;
import com.obvatra.connectedsurveyor.job.timesheet.TimesheetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.click;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startJob;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that startJob has a stored job to open.
        importSampleJob();
    }

    /**
     * The entries in menu order; instructions stay disabled for a job without any.
     */
    @Test
    public void eachMenuEntryOpensItsScreen() {
        JobActivity activity = startJob("JOB_DETAILS_FRAGMENT").get();
        List<MenuItem> menu = menuItems(activity);
        // Index 2 is a group rather than a single screen: its two sub-entries are found by their
        // label ids inside this group view.
        View surveyCodes = menu.get(2);

        select(activity, surveyCodes.findViewById(R.id.label_survey_codes_selection), surveyCodes);
        assertScreen(activity, SurveyCodesFragment.class);
        select(activity, surveyCodes.findViewById(R.id.label_job_information), surveyCodes);
        assertScreen(activity, JobInformationFragment.class);
        // This order must match the menu from index 3 onward: i = 0 selects menu.get(3) and
        // expects PostponementFragment, and i = 10 selects menu.get(13) and expects
        // LegalMentionsFragment.
        Class<?>[] screens = {PostponementFragment.class, CheckListFragment.class, MemorandaFragment.class,
                OutstandingPIIFragment.class, InfocardFragment.class, RFSFragment.class, TimesheetFragment.class,
                DocsToBeDeliveredFragment.class, AttachmentsFragment.class, PersonalNotesFragment.class,
                LegalMentionsFragment.class};
        for (int i = 0; i < screens.length; i++) {
            select(activity, menu.get(3 + i), null);
            assertScreen(activity, screens[i]);
        }
        // The details screen is checked last, after it has been replaced, so the test proves the
        // entry really reopens it rather than relying on it being the starting screen.
        select(activity, menu.get(0), null);
        assertScreen(activity, JobDetailsFragment.class);
    }

    /**
     * Opens the drawer (and the survey codes group when given), then taps the entry.
     */
    private static void select(JobActivity activity, View entry, View group) {
        click(activity.findViewById(R.id.navigation_drawer));
        slide(activity);
        // The group header is tapped only when the sub-entry is not shown. On the first call it is
        // hidden, so the group is expanded. On the second call the group may still be open, and
        // the header is then not tapped again.
        if (group != null && !entry.isShown()) {
            click(group.findViewById(R.id.menu_item));
        }
        click(entry);
        // The second slide lets the drawer close and the fragment transaction run before
        // assertScreen looks at the main window.
        slide(activity);
    }

    /**
     * Runs the frames of the drawer's slide, which Robolectric does not draw.
     */
    private static void slide(JobActivity activity) {
        View drawer = activity.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms give about 960 ms of main-looper time. computeScroll advances the
        // drawer's scroller each frame because no drawing pass does it here.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void assertScreen(JobActivity activity, Class<?> screen) {
        // If main_window holds no fragment this is null, and the next line throws a
        // NullPointerException instead of failing the assertion.
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.main_window);
        assertEquals(screen, shown.getClass());
    }

    private static List<MenuItem> menuItems(JobActivity activity) {
        ViewGroup menu = activity.findViewById(R.id.menu);
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The menu container also holds views that are not entries; filtering them out keeps
            // the indices used by the test aligned with the entries.
            if (menu.getChildAt(i) instanceof MenuItem) {
                items.add((MenuItem) menu.getChildAt(i));
            }
        }
        return items;
    }
}
