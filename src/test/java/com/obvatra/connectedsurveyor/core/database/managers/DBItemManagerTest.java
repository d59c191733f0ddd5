/*
 * Checks which items of a job count as credited for the NPSS: an item must have a row in the annex
 * table for its type whose doneInJob is the job itself. Three items are inserted with reference
 * items of two annex types, but only TS1 and HC1 get annex rows done in J1, so TS2 must not come
 * back.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;

import com.obvatra.connectedsurveyor.testutil.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBItemManagerTest {

    @Before
    public void dropManagersOfAnEarlierDatabase() {
        // Runs before each test, ahead of every getInstance call the test makes.
        TestState.reset();
    }

    @Test
    public void itemsWhoseAnnexRowsAreDoneInTheJobAreCreditedForTheNpss() {
        DaoSession session = CSApplication.getInstance().getDaoSession();
        // In this test, TRA-SEC items are paired with rows in the transverse section table and
        // HAT-COV items with rows in the hatch cover status table.
        List<RefItem> refItems = Arrays.asList(refItem("TS1", "TRA-SEC"), refItem("HC1", "HAT-COV"), refItem("TS2", "TRA-SEC"));
        for (RefItem refItem : refItems) {
            Item item = new Item();
            item.setJobNumber("J1");
            item.setItemAsmsId(refItem.getItemAsmsId());
            session.getItemDao().insert(item);
        }
        TransverseSectionTable section = new TransverseSectionTable();
        section.setJobNumber("J1");
        section.setItemAsmsId("TS1");
        // doneInJob equal to the job number is what lets TS1 be credited.
        section.setDoneInJob("J1");
        session.getTransverseSectionTableDao().insert(section);
        HatchCoverStatusTable status = new HatchCoverStatusTable();
        status.setJobNumber("J1");
        status.setItemAsmsId("HC1");
        status.setDoneInJob("J1");
        session.getHatchCoverStatusTableDao().insert(status);

        List<String> credited = new ArrayList<>();
        for (Item item : DBItemManager.getInstance().getCreditedItemsForNPSSInAsmsIds("J1", refItems)) {
            credited.add(item.getItemAsmsId());
        }
        // The result keeps the order of refItems, and TS2, which has no annex row, is absent.
        assertEquals(Arrays.asList("TS1", "HC1"), credited);
    }

    private RefItem refItem(String asmsId, String annexType) {
        RefItem refItem = new RefItem();
        refItem.setJobNumber("J1");
        refItem.setItemAsmsId(asmsId);
        refItem.setAnnexType(annexType);
        return refItem;
    }
}
