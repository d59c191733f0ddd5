/*
 * Tests the item detail by filling checklist items and checking what the database stores. Setup
 * opens the detail on "Hatch coamings sound". The filling test then moves forward with save plus
 * next, so each step assumes which kind of item comes next in the seeded job. The order is a
 * button answer, a text field, a spinner with a field, a fixed table and a variable table. The
 * remark test drives the remark screen and hands its result back to the job screen.
 */
package com.obvatra.connectedsurveyor.job.checklist;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Cell;
import com.obvatra.connectedsurveyor.core.database.objects.CellDao;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.db;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.openChapter;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.editTexts;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.seedJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.settle;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.shown;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.storedItem;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ItemDetailTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity from setup.
     */
    private JobActivity activity;

    @Before
    public void openTheFirstAnsweredItem() {
        seedJob();
        activity = startJob("CHECKLIST_FRAGMENT");
        openChapter(activity);
        tap(activity, "Hatch coamings sound");
    }

    @Test
    public void fillingEachKindOfItemIsStored() {
        // The first item, IT-2, is answered with the "no" button; the assert below expects it
        // stored as radio button 2.
        tap(activity, activity.getString(R.string.no));
        save();

        ((EditText) shown(activity, R.id.alphanumeric_field)).setText("12.5");
        save();

        ((Spinner) shown(activity, R.id.yes_no_spinner)).setSelection(2);
        // Settle before the field is looked up, so the spinner change is handled first.
        settle();
        ((EditText) shown(activity, R.id.alphanumeric_field)).setText("30");
        save();

        // The table's edit texts come in order; the first two get the fixed-table values checked
        // for IT-5.
        List<EditText> fixed = editTexts(shown(activity, R.id.table_container));
        fixed.get(0).setText("8.1");
        fixed.get(1).setText("8.3");
        save();

        List<EditText> variable = editTexts(shown(activity, R.id.table_container));
        variable.get(0).setText("Frame 12");
        variable.get(1).setText("2");
        // The last item is only saved: there is no later item to move to.
        tap(activity, activity.getString(R.string.checklist_save));

        // The items IT-2 to IT-6 follow the order of the save and next steps above; any change to
        // that order breaks these checks.
        assertEquals(Integer.valueOf(2), storedItem("IT-2").getSelectedRadioBtn());
        assertEquals("12.5", storedItem("IT-3").getResult());
        assertEquals(Integer.valueOf(2), storedItem("IT-4").getSelectedRadioBtn());
        assertEquals("30", storedItem("IT-4").getResult());
        assertEquals(list("8.1", "8.3"), cells("IT-5"));
        assertEquals(list("Frame 12", "2"), cells("IT-6"));
    }

    @Test
    public void aDictatedOrTypedRemarkIsStored() {
        // Status button first, then the remark link, which starts RemarkActivity for a result.
        tap(activity, activity.getString(R.string.sr));
        tap(shown(activity, R.id.remark), "remark");

        // Robolectric does not launch started activities, so the request is captured and
        // RemarkActivity is built from its intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, request.intent).setup().get();
        ((EditText) remark.findViewById(R.id.edit_text)).setText("Coaming wasted at frame 40");
        remark.findViewById(R.id.buttonSaveAndClose).performClick();
        // The remark screen's result is handed back by hand, as the platform would on closing it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        settle();

        assertEquals("SR", storedItem("IT-2").getItemStatus());
        assertEquals("Coaming wasted at frame 40", storedItem("IT-2").getRemark());
    }

    /**
     * Save must come before next; next alone would move on without storing.
     */
    private void save() {
        tap(activity, activity.getString(R.string.checklist_save));
        tap(activity, activity.getString(R.string.checklist_next_item));
    }

    /**
     * Ordered by row, then column, so the values come in the table's reading order.
     */
    private static List<String> cells(String itemAsmsId) {
        List<String> values = new ArrayList<>();
        for (Cell cell : db().getCellDao().queryBuilder().where(CellDao.Properties.ItemAsmsId.eq(itemAsmsId))
                .orderAsc(CellDao.Properties.Row, CellDao.Properties.Column).list()) {
            values.add(cell.getValue());
        }
        return values;
    }

    private static List<String> list(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }
}
