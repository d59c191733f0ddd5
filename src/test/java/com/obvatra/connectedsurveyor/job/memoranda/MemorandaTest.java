/*
 * Runs one memo through its whole life on the memoranda screen of a started job: it is added,
 * edited and then deleted, and the database and the list are checked after each step. Each add or
 * edit click starts the detail activity. writeMemo drives that activity and hands its result back,
 * so writeMemo must come right after the click that starts the detail screen.
 */
package com.obvatra.connectedsurveyor.job.memoranda;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.memoranda.view.MemorandaDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.obvatra.connectedsurveyor.testutil.LeadSurveyorJobFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MemorandaTest {

    /**
     * Set by the test itself, not by setUp. tearDown takes it down in the Android lifecycle order:
     * pause, then stop, then destroy.
     */
    private ActivityController<JobActivity> mController;

    @Before
    public void setUp() {
        createJob();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    @Test
    public void aMemoIsCreatedEditedAndDeleted() {
        mController = startJob("MEMORANDA_FRAGMENT");
        JobActivity activity = mController.get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.memorandas_listview);

        click(activity.findViewById(R.id.add_memo));
        writeMemo(activity, "Renew the liferaft certificate");
        // Row 0 is the memo just written, because the table holds a single row, as the count check
        // after deletion confirms.
        Memoranda memo = freshDb().getMemorandaDao().loadAll().get(0);
        assertEquals(Long.valueOf(1), memo.getAsmsId());
        assertEquals("Renew the liferaft certificate", memo.getMemoDescription());
        assertEquals(day(2019, 5, 14), memo.getMemoIssueDate());
        assertTrue(memo.getIsNew());
        // The job's first memo is numbered 1, so the number shown on its row ends with 1.
        assertTrue(((TextView) rowWithText(list, "Renew the liferaft certificate").findViewById(R.id.memo_number)).getText().toString().endsWith("1"));

        // Edit starts the detail activity again, which gives writeMemo a new intent to pick up.
        click(rowWithText(list, "Renew the liferaft certificate").findViewById(R.id.edit));
        writeMemo(activity, "Renew the liferaft certificate within 3 months");
        assertEquals("Renew the liferaft certificate within 3 months", freshDb().getMemorandaDao().loadAll().get(0).getMemoDescription());

        click(rowWithText(list, "Renew the liferaft certificate within 3 months").findViewById(R.id.delete));
        // The memo is only deleted once the warning dialog is confirmed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.warning_ok_button));
        List<Memoranda> memos = freshDb().getMemorandaDao().loadAll();
        assertEquals(1, memos.size());
        // Deletion keeps the row in the table with isDeleted set, yet the memo is no longer
        // listed.
        assertTrue(memos.get(0).getIsDeleted());
        assertNull(findText(list, "Renew the liferaft certificate within 3 months"));
    }

    /**
     * Types the description in the memo screen the list opened, validates, and hands the result
     * back to the list.
     */
    private void writeMemo(JobActivity activity, String description) {
        // Takes the intent that the last click started, so it must be read before anything else
        // starts an activity.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        ActivityController<MemorandaDetailActivity> controller = start(MemorandaDetailActivity.class, detail);
        type(controller.get().findViewById(R.id.description_edit_text), description);
        click(controller.get().findViewById(R.id.validate_button));
        // Robolectric does not pass a finished activity's result back by itself, so the detail
        // screen's result code and intent are delivered to the job activity here.
        shadowOf(activity).receiveResult(detail, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
        // Lets the work posted while handling the result run before the caller checks the list.
        idle();
    }
}
