package com.obvatra.connectedsurveyor.job.checklist;

import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.db;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.openChapter;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.seedJob;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.settle;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.shows;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CheckListTest {

    @Before
    public void setUp() {
        seedJob();
    }

    @Test
    public void listsTheItemsByChapterAndByCertificate() {
        JobActivity activity = startJob("CHECKLIST_FRAGMENT");
        openChapter(activity);
        assertTrue(shows(activity, "Hatch coamings sound"));
        assertTrue(shows(activity, "Pitting found"));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        tap(activity, "Hull", false);
        assertTrue(shows(activity, "Main engine crankcase"));
    }

    @Test
    public void filtersAndSearchesTheItems() {
        Item done = new Item();
        done.setJobNumber(JOB);
        done.setItemAsmsId("IT-1");
        done.setItemStatus("WR");
        db().getItemDao().insert(done);
        JobActivity activity = startJob("CHECKLIST_FRAGMENT");

        EditText search = (EditText) activity.findViewById(R.id.editTextSearch);
        search.setText("pitting");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(shows(activity, "Pitting found"));
        assertFalse(shows(activity, "Bilge wells"));

        activity.onBackPressed();
        settle();
        openChapter(activity);
        assertTrue(shows(activity, "General condition of the deck"));
        tap(activity, activity.getString(R.string.filter_title));
        tap(activity, activity.getString(R.string.filter_unticked));
        tap(activity, activity.getString(R.string.filter_apply));
        assertFalse(shows(activity, "General condition of the deck"));
        assertTrue(shows(activity, "Hatch coamings sound"));
    }
}
