/*
 * Drives the checklist screen of a job end to end under Robolectric, using fixture data from
 * V1Fixtures and checking the stored DAO rows. Each test stores a job, builds JobActivityV1 on the
 * checklist tag and waits for the tabs that load in the background. It then taps through rows,
 * detail screens, remark and annex activities, and the CS/PMS tab. Activities opened for a result
 * are never run by the framework: the test builds each one from the captured intent, clicks save,
 * and passes its result code and intent back to the job activity by hand. The helpers row, waitFor
 * and openCsPmsTab all pump the main looper, so views posted from background work appear.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemToCompartmentDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.PMSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPMSItemV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.v1.checklist.annex.AnnexActivityV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemListSearchResultFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.SquareLogoAndTextLayoutV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.remark.RemarkActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;
import com.obvatra.connectedsurveyor.testutil.V1Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1920dp") // a tablet: the rows of the checklist are all shown
public class CheckListFragmentV1Test {

    /**
     * Reads the stored item row for an ASMS id; greenDAO's unique() returns null when no row
     * matches and throws when more than one does.
     */
    private static ItemV1 stored(String asmsId) {
        return V1Fixtures.stored().getItemDao().queryBuilder().where(ItemDaoV1.Properties.ItemAsmsId.eq(asmsId)).unique();
    }

    /** The row of the list showing text, or null. */
    private static View row(ListView list, String text) {
        // Idling first lets adapter updates queued on the main thread bind their rows before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        View found = V1Screens.withText(list, text);
        // withText can match a nested TextView, so the loop climbs parents until it reaches the
        // direct child of the list, the whole row, where callers find controls such as item_result
        // or annex; when the text is absent, found stays null and null is returned.
        while (found != null && found.getParent() != list) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** Runs the main looper until the view shows (the lists load in the background). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T waitFor(JobActivityV1 activity, int id) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about five seconds in all; the sleep lets the
        // background load finish, and idle() runs what it posted. If the view never appears, the
        // final findViewById returns null and the caller's cast or click fails there.
        for (int i = 0; i < 100 && activity.findViewById(id) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (T) activity.findViewById(id);
    }

    @Test
    public void generalItemsTakeAResultAndARemarkWithFilterAndSearch() throws Exception {
        // The job is stored before the activity is built, because the screen reads it while
        // setting up.
        V1Fixtures.insertJob(true);
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("CHECKLIST_FRAGMENT")).setup().get();
        // The level-2 tabs exist only once the background load has posted them, so clicking
        // earlier would hit null.
        waitFor(activity, R.id.tabs_level_2);
        ((CSTabLayout) activity.findViewById(R.id.tabs_level_2)).getTabs().get(1).getView().performClick(); // full checklist
        // This list instance is kept for the later row lookups, after the search and the filter.
        ListView list = (ListView) activity.findViewById(R.id.listview);

        // SR on the first item, then its remark
        ((CSTabLayout) row(list, "HUL001").findViewById(R.id.item_result)).getTabs().get(1).getView().performClick();
        // Tab 1 of the row's result control sets SR and asks for a remark through
        // startActivityForResult, which the shadow records instead of running.
        ShadowActivity.IntentForResult remark = shadowOf(activity).getNextStartedActivityForResult();
        RemarkActivityV1 remarkActivity = Robolectric.buildActivity(RemarkActivityV1.class, remark.intent).setup().get();
        ((EditText) remarkActivity.findViewById(R.id.edit_text)).setText("Pitting at frame 12");
        remarkActivity.findViewById(R.id.buttonSaveAndClose).performClick();
        // The remark is stored only once the result reaches the job activity, so the asserts below
        // come after this hand-off.
        shadowOf(activity).receiveResult(remark.intent, shadowOf(remarkActivity).getResultCode(), shadowOf(remarkActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen takes taps again
        // Status and remark are read back from the stored row, which shows that both the tap and
        // the remark reached the database.
        assertEquals("SR", stored("IT1").getItemStatus());
        assertEquals("Pitting at frame 12", stored("IT1").getRemark());

        // search the other item
        ((EditText) activity.findViewById(R.id.editTextSearch)).setText("HUL002");
        // The search replaces the checklist content with ItemListSearchResultFragmentV1; the
        // one-second idle lets that transaction and the query finish.
        activity.findViewById(R.id.imageViewSearch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ItemListSearchResultFragmentV1.class, activity.getFragmentManager().findFragmentById(R.id.check_list_content).getClass());
        View results = activity.findViewById(R.id.result_list_view);
        assertNotNull(V1Screens.withText(results, "HUL002"));
        // HUL001 must be absent from the results, which shows that the list is filtered to the
        // search text.
        assertNull(V1Screens.withText(results, "HUL001"));
        // Going back restores the checklist whose list the later row() calls still use.
        activity.findViewById(R.id.last_screen_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // only the unticked items
        activity.findViewById(R.id.filter_header).performClick();
        // With the unticked filter, HUL001 now holds SR and drops out while HUL002 stays; the
        // indicator must show that a filter is on.
        activity.findViewById(R.id.filter_unticked).performClick();
        activity.findViewById(R.id.filter_apply).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_indicator).getVisibility());
        assertNull(row(list, "HUL001"));
        assertNotNull(row(list, "HUL002"));

        // the other item's detail: SR, then its remark
        ((EditText) activity.findViewById(R.id.editTextSearch)).setText(""); // its row, not the search box, shows the code
        // Tapping the row's container opens the item's detail in check_list_content, in place of
        // the list.
        row(list, "HUL002").findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View detail = activity.getFragmentManager().findFragmentById(R.id.check_list_content).getView();
        ((CSTabLayout) detail.findViewById(R.id.item_result)).getTabs().get(1).getView().performClick();
        // The detail's result control starts the same remark flow as the row, and the shadow
        // captures it the same way.
        remark = shadowOf(activity).getNextStartedActivityForResult();
        remarkActivity = Robolectric.buildActivity(RemarkActivityV1.class, remark.intent).setup().get();
        ((EditText) remarkActivity.findViewById(R.id.edit_text)).setText("Wastage at frame 14");
        remarkActivity.findViewById(R.id.buttonSaveAndClose).performClick();
        shadowOf(activity).receiveResult(remark.intent, shadowOf(remarkActivity).getResultCode(), shadowOf(remarkActivity).getResultIntent());
        // The second item ends with the same status and its own remark, both set from its detail
        // rather than its row.
        assertEquals("SR", stored("IT2").getItemStatus());
        assertEquals("Wastage at frame 14", stored("IT2").getRemark());
    }

    @Test
    public void csItemsAndCompartmentsAreTickedAndStored() throws Exception {
        V1Fixtures.insertJob(true);
        // The CS item stored here is the one ticked at the end of the test.
        V1Fixtures.insertCsItem();
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("CHECKLIST_FRAGMENT")).setup().get();
        waitFor(activity, R.id.tabs_level_2);

        // the compartment of the plain item, in its annex
        ((CSTabLayout) activity.findViewById(R.id.tabs_level_2)).getTabs().get(1).getView().performClick();
        // The annex control of the plain item's row opens AnnexActivityV1 for a result.
        row((ListView) activity.findViewById(R.id.listview), "HUL001").findViewById(R.id.annex).performClick();
        ShadowActivity.IntentForResult annex = shadowOf(activity).getNextStartedActivityForResult();
        AnnexActivityV1 annexActivity = Robolectric.buildActivity(AnnexActivityV1.class, annex.intent).setup().get();
        // The annex activity has its own list under list_view, and row() works on it too.
        View tank = row((ListView) annexActivity.findViewById(R.id.list_view), "Ballast tank 1");
        // Ticking the box links IT1 to compartment 301; a count of exactly one shows the link was
        // written once.
        tank.findViewById(R.id.selected).performClick();
        assertEquals(1, V1Fixtures.stored().getItemToCompartmentDao().queryBuilder()
                .where(ItemToCompartmentDaoV1.Properties.ItemAsmsId.eq("IT1"), ItemToCompartmentDaoV1.Properties.CompartmentAsmsId.eq(301)).count());

        // the CS item of the certificate part
        ListView certificates = openCsPmsTab(activity);
        // Clicking the first certificate tile fills the content area with its CS items; idle binds
        // them before the row lookup.
        V1Screens.first(certificates, SquareLogoAndTextLayoutV1.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row((ListView) activity.findViewById(R.id.list_view), "1A - Main engine").findViewById(R.id.done).performClick();
        // Comparing with Boolean.TRUE also fails on a null value.
        assertEquals(Boolean.TRUE, V1Fixtures.stored().getCSItemDao().loadAll().get(0).getDone());
    }

    /** A PMS item of the job whose reference leaves credited-in-term blank is stored as not confirmed. */
    @Test
    public void aPmsItemWithoutCreditedInTermLeavesTheCsPmsTabWorking() throws Exception {
        V1Fixtures.insertJob(true);
        V1Fixtures.insertCsItem();
        // The reference PMS item goes straight into the session before the activity loads, so the
        // tab builds the job's PMS item from it.
        V1Fixtures.session().getRefPMSItemDao().insert(new RefPMSItemV1(null, V1Fixtures.JOB, 601, "Bilge pump", "CP1", null, 1, false));
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("CHECKLIST_FRAGMENT")).setup().get();
        waitFor(activity, R.id.tabs_level_2);

        ListView certificates = openCsPmsTab(activity);
        // A filled certificate list shows the tab opened past the blank field.
        assertNotNull(V1Screens.first(certificates, SquareLogoAndTextLayoutV1.class));
        // Item 601 is the one inserted above, and FALSE rather than null is what its blank field
        // must become.
        PMSItemV1 stored = V1Fixtures.stored().getPMSItemDao().queryBuilder().where(PMSItemDaoV1.Properties.PmsItemAsmsId.eq(601)).unique();
        assertEquals(Boolean.FALSE, stored.getConfirmedInTerm());
    }

    /** An item of a tank annex without the NA choice has two result tabs, in its row and in its detail. */
    @Test
    public void anAnnexItemWithoutNaShowsAndOpens() throws Exception {
        V1Fixtures.insertJob(true);
        // IT1's reference is changed and saved before the activity is built, so its row binds with
        // naAvailable false.
        RefItemV1 plain = V1Fixtures.session().getRefItemDao().queryBuilder().where(RefItemDaoV1.Properties.ItemAsmsId.eq("IT1")).unique();
        plain.setNaAvailable(false);
        V1Fixtures.session().getRefItemDao().update(plain);
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("CHECKLIST_FRAGMENT")).setup().get();
        waitFor(activity, R.id.tabs_level_2);
        ((CSTabLayout) activity.findViewById(R.id.tabs_level_2)).getTabs().get(1).getView().performClick();
        View row = row((ListView) activity.findViewById(R.id.listview), "HUL001");
        // Two tabs, not three, means the row leaves out the NA choice.
        assertEquals(2, ((CSTabLayout) row.findViewById(R.id.item_result)).getTabs().size());

        // Opening the detail checks the same rule where the result control is built a second time.
        row.findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View detail = activity.getFragmentManager().findFragmentById(R.id.check_list_content).getView();
        assertEquals(2, ((CSTabLayout) detail.findViewById(R.id.item_result)).getTabs().size());
    }

    /** Selects the CS/PMS tab and waits for its certificate list to fill. */
    private static ListView openCsPmsTab(JobActivityV1 activity) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Polls up to 100 times, 50 ms apart, until the content fragment's list exists and has
        // children; the fragment's view is null until its transaction runs, which is why the null
        // check is needed. At the limit the list may still be null or empty, and the caller's
        // assertions fail there.
        ListView certificates = null;
        for (int i = 0; i < 100 && (certificates == null || certificates.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            View csPms = activity.getFragmentManager().findFragmentById(R.id.check_list_content).getView();
            certificates = csPms == null ? null : (ListView) csPms.findViewById(R.id.listview);
        }
        return certificates;
    }
}
