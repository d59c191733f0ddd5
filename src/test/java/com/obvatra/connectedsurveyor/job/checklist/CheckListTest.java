/*
 * Robolectric tests of the job screen's checklist fragment, each run on one fixed landscape
 * configuration. Each test starts from the seeded job or an imported sample job. Some first change
 * database rows through the DAOs, so the screen is built from the changed data. Each then starts
 * JobActivity on a named fragment and checks the visible text. After each UI action whose effect
 * is asserted, settle is called before checking. The private helpers apply the unticked filter
 * plus a keyboard search, scroll the search results quickly, and store an answer without going
 * through the screen.
 */
package com.obvatra.connectedsurveyor.job.checklist;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.menu.MenuEntriesEnum;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;
import com.obvatra.connectedsurveyor.testutil.JobFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import static com.obvatra.connectedsurveyor.testutil.JobFixtures.SAMPLE_JOB;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.findText;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.REPORT;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.db;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.openChapter;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.seedJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.settle;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.shown;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.shows;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The qualifiers give every test the same 1280x800dp landscape resources, so the same layout
 * variant is inflated on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CheckListTest {

    /**
     * Runs before each test so every test starts from the same stored job; tests that alter rows
     * do it after this and before startJob.
     */
    @Before
    public void setUp() {
        seedJob();
    }

    @Test
    public void listsTheItemsByChapterAndByCertificate() {
        // The string names the fragment the job screen opens on.
        JobActivity activity = startJob("CHECKLIST_FRAGMENT");
        openChapter(activity);
        assertTrue(shows(activity, "Hatch coamings sound"));
        assertTrue(shows(activity, "Pitting found"));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 holds the by-certificate listing; settle lets the tab switch finish before the
        // "Hull" part is tapped.
        settle();
        tap(activity, "Hull", false);
        assertTrue(shows(activity, "Main engine crankcase"));
    }

    @Test
    public void filtersAndSearchesTheItems() {
        // The deck condition item is answered before the screen starts, so the unticked filter
        // below has an answered item to hide.
        markTheDeckConditionDone();
        JobActivity activity = startJob("CHECKLIST_FRAGMENT");

        EditText search = (EditText) activity.findViewById(R.id.editTextSearch);
        search.setText("pitting");
        // Setting the text alone does not search; the search action fires the query, as the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(shows(activity, "Pitting found"));
        assertFalse(shows(activity, "Bilge wells"));

        // Back leaves the search results, and the chapter is reopened so the filter is tried on
        // the normal listing, not on results.
        activity.onBackPressed();
        settle();
        openChapter(activity);
        assertTrue(shows(activity, "General condition of the deck"));
        // Filter dialog: open it, choose unticked, apply; the answered deck item must vanish while
        // the unanswered coamings item stays.
        tap(activity, activity.getString(R.string.filter_title));
        tap(activity, activity.getString(R.string.filter_unticked));
        tap(activity, activity.getString(R.string.filter_apply));
        assertFalse(shows(activity, "General condition of the deck"));
        assertTrue(shows(activity, "Hatch coamings sound"));
    }

    /** A tank annex item without the NA choice has two result tabs, in its row and in its detail. */
    @Test
    public void aTankItemWithoutNaListsAndOpens() {
        // The reference item IT-7 is loaded by its id and must be unique, or unique() fails the
        // test.
        RefItem tanks = db().getRefItemDao().queryBuilder().where(RefItemDao.Properties.ItemAsmsId.eq("IT-7")).unique();
        tanks.setNaAvailable(false);
        // The update writes the changed flag back to the database; without it only the loaded
        // object would change and the screen would still offer NA.
        db().getRefItemDao().update(tanks);
        JobActivity activity = startJob("CHECKLIST_FRAGMENT");
        openChapter(activity);
        assertTrue(shows(activity, "Ballast tanks"));

        tap(activity, "Ballast tanks");
        // The detail's result control must hold exactly two tabs once NA is not available.
        assertEquals(2, ((CSTabLayout) shown(activity, R.id.item_result)).getTabs().size());
    }

    /** A PMS item whose reference leaves credited-in-term blank is listed as not confirmed. */
    @Test
    public void aPmsItemWithoutCreditedInTermIsListed() {
        // The first PMS reference gets a blank credited-in-term; all stored PMS references are
        // then deleted and only this edited one reinserted, so it is the only PMS item listed.
        RefPMSItem pump = db().getRefPMSItemDao().loadAll().get(0);
        pump.setCreditedInTerm(null);
        db().getRefPMSItemDao().deleteAll();
        db().getRefPMSItemDao().insert(pump);
        JobActivity activity = startJob("CHECKLIST_FRAGMENT");
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        tap(activity, "Machinery", false);
        assertTrue(shows(activity, "Fuel pump"));
        // assertFalse unboxes the value, so the job's PMS item must hold a stored false, neither
        // true nor null.
        assertFalse(db().getPMSItemDao().loadAll().get(0).getConfirmedInTerm());
    }

    @Test
    public void theKeyboardSearchOfAChapterKeepsItsFilter() {
        // Answered before start, so the filter applied inside searchUnticked has something to
        // exclude.
        markTheDeckConditionDone();
        JobActivity activity = startJob("CHECKLIST_FRAGMENT");
        openChapter(activity);
        // The unticked filter is applied first and the keyboard search second; the asserts prove
        // the search does not drop the filter.
        searchUnticked(activity, "deck");
        assertTrue(shows(activity, "Deck plating thickness"));
        assertFalse(shows(activity, "General condition of the deck"));
    }

    @Test
    public void theShortcutOfAJobWithoutCsPmsOpensTheGeneralChecklist() {
        // CS items but no survey code selected: the job has no CS/PMS tab.
        for (SurveyCode code : db().getSurveyCodeDao().loadAll()) {
            code.setSelected(false);
            db().getSurveyCodeDao().update(code);
        }
        JobActivity activity = startJob("INFOCARD_FRAGMENT");
        // What the infocard's CS items button does for the hull part.
        activity.displayAsShortCut(MenuEntriesEnum.CHECKLIST, db().getRefCertificatePartDao().loadAll().get(0).getId(), "CERT-HULL", new HashMap<String, List<NpssCheckViewBean>>());
        // The shortcut uses the first stored certificate part's id; settle lets the fragment
        // change finish.
        settle();
        // Seeing REPORT means the general checklist opened in place of a CS/PMS listing.
        assertTrue(shows(activity, REPORT));

        // Back on the General tab's first list is left to the job screen.
        activity.onBackPressed();
        settle();
        // REPORT still shown after back means the back press did not leave the checklist.
        assertTrue(shows(activity, REPORT));
    }

    @Test
    public void theKeyboardSearchOfACertificateKeepsItsFilter() throws Exception {
        // The import rewrites CS item 101 in var.xml from not done to done, giving the certificate
        // listing one ticked item.
        importSampleJob("var.xml", "csItemIntegrationId=\"101\" done=\"false\"", "csItemIntegrationId=\"101\" done=\"true\"");
        // The fixtures' startJob for the sample job returns a controller; get() gives the started
        // activity.
        JobActivity activity = JobFixtures.startJob(SAMPLE_JOB, "CHECKLIST_FRAGMENT").get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        tap(activity, "Hull", false);
        // With item 101 done, the filter must hide "Fore peak tank" while the search still finds
        // the unanswered "Aft peak tank".
        searchUnticked(activity, "peak");
        assertTrue(shows(activity, "Aft peak tank"));
        assertFalse(shows(activity, "Fore peak tank"));
    }

    @Test
    public void theSearchResultsNameTheChapterScrolledTo() throws Exception {
        StringBuilder items = new StringBuilder();
        // Twelve items M1 to M12, coded 2.1 to 2.12, all described "Pump examined", so one search
        // fills the results with many rows under report 2.
        for (int i = 1; i <= 12; i++) {
            items.append("<RefItem itemIntegrationId=\"M").append(i).append("\" code=\"2.").append(i)
                    .append("\" type=\"01\"><Description>Pump examined</Description><RefItemSurvey id=\"S1\"/></RefItem>");
        }
        // The second report is inserted just before the closing ReferenceData tag, with its single
        // chapter "Machinery" holding the twelve items.
        importSampleJob("ref.xml", "</ReferenceData>", "<RefReport reportIntegrationId=\"2\" reportName=\"Machinery checklist\" reportType=\"CHECKLIST\" order=\"2\">"
                + "<RefChapter chapterIntegrationId=\"CH2\" name=\"Machinery\" order=\"1\"><RefSubChapter subChapterIntegrationId=\"SC2\" name=\"Engine room\" order=\"1\">"
                + items + "</RefSubChapter></RefChapter></RefReport></ReferenceData>");
        JobActivity activity = JobFixtures.startJob(SAMPLE_JOB, "CHECKLIST_FRAGMENT").get();
        EditText search = (EditText) activity.findViewById(R.id.editTextSearch);
        search.setText("examined");
        // "examined" matches report 1's item and all twelve report 2 items, so the list is long
        // enough to scroll.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        // Report 1's rows: its chapter, subchapter and item (1 to 3); report 2's chapter is row 5.
        ExpandableListView results = (ExpandableListView) shown(activity, R.id.result_list_view);
        // Once down to the end and back, the rows are built: the label follows a quick scroll.
        results.setSelection(results.getCount() - 1);
        JobFixtures.idle();
        results.setSelection(0);
        JobFixtures.idle();
        View label = ((View) results.getParent()).findViewById(R.id.current_chapter);
        // Row 2 is still inside report 1, so the label must not yet name "Machinery".
        scrollTo(results, 2);
        assertNull(findText(label, "Machinery"));
        scrollTo(results, 5);
        // The label follows only a scroll faster than 10 rows a second: a pause of the JVM retries it.
        for (int tries = 0; tries < 5 && findText(label, "Machinery") == null; tries++) {
            // Selecting row 3 puts the list back before report 2's chapter, so the next quick
            // scroll crosses that chapter again.
            results.setSelection(3);
            JobFixtures.idle();
            scrollTo(results, 5);
        }
        // The label must be shown and name the chapter reached.
        assertTrue(label.isShown());
        assertNotNull(findText(label, "Machinery"));
    }

    /** Scrolls the list down as a quick finger does, till the row is the first one shown. */
    private static void scrollTo(ExpandableListView list, int position) {
        // Moves 10 pixels per step until the first visible row reaches the target; it can stop a
        // little past the target within one step.
        while (list.getFirstVisiblePosition() < position) {
            list.scrollListBy(10);
        }
    }

    /**
     * Keeps the unticked items only, then searches them from the keyboard.
     */
    private static void searchUnticked(JobActivity activity, String text) {
        // Filter dialog: open it, keep unticked items, apply; this must come before the search, as
        // the callers test.
        tap(activity, activity.getString(R.string.filter_title));
        tap(activity, activity.getString(R.string.filter_unticked));
        tap(activity, activity.getString(R.string.filter_apply));

        // The search field is looked up with shown, as the one on screen.
        EditText search = (EditText) shown(activity, R.id.editTextSearch);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Answers the general item "General condition of the deck" with WR. */
    private static void markTheDeckConditionDone() {
        // Stores an answer for IT-1 on job JOB with status WR directly in the database; callers
        // run it before startJob so the screen reads it.
        Item done = new Item();
        done.setJobNumber(JOB);
        done.setItemAsmsId("IT-1");
        done.setItemStatus("WR");
        db().getItemDao().insert(done);
    }
}
