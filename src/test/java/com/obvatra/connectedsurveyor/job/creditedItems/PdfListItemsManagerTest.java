package com.obvatra.connectedsurveyor.job.creditedItems;

import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartment;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ItemSubChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.SubChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.managers.PdfListItemsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.CHAPTER;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.SUBCHAPTER;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.db;
import static com.obvatra.connectedsurveyor.testutil.Screens2Fixtures.seedJob;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PdfListItemsManagerTest {

    @Test
    public void creditedAndOutstandingItemsAreGroupedByChapterAndSubchapter() {
        seedJob();
        Item item = new Item();
        item.setJobNumber(JOB);
        item.setItemAsmsId("IT-1");
        item.setMergeableStatus("Done");
        db().getItemDao().insert(item);
        Job job = new DBJobManager().getJobForJobNumber(JOB);

        List<PdfItemViewBean> credited = PdfListItemsManager.getInstance().getListItemsViewBean(job, true);
        assertEquals(1, credited.size());
        assertEquals("Annual survey", credited.get(0).getTitle());
        ChapterCreditedItemViewBean chapter = credited.get(0).getChapterCreditedItemViewBeanList().get(0);
        assertEquals(CHAPTER, chapter.getName());
        SubChapterCreditedItemViewBean subchapter = chapter.getSubChapterCreditedItemViewBeanList().get(0);
        assertEquals(SUBCHAPTER, subchapter.getName());
        ItemSubChapterCreditedItemViewBean line = subchapter.getItemSubChapterCreditedItemViewBeanList().get(0);
        assertEquals(1, subchapter.getItemSubChapterCreditedItemViewBeanList().size());
        assertEquals("A01", line.getCode());
        assertEquals(JOB, line.getCompletedInJob());

        item.setMergeableStatus("Not done");
        db().getItemDao().update(item);
        List<PdfItemViewBean> outstanding = PdfListItemsManager.getInstance().getListItemsViewBean(job, false);
        assertEquals("A01", outstanding.get(0).getChapterCreditedItemViewBeanList().get(0)
                .getSubChapterCreditedItemViewBeanList().get(0).getItemSubChapterCreditedItemViewBeanList().get(0).getCode());
        assertEquals(0, PdfListItemsManager.getInstance().getListItemsViewBean(job, true).get(0)
                .getChapterCreditedItemViewBeanList().size());

        // A ballast tank of the item's compartment annex is done in this job, the item itself is not.
        db().getItemToCompartmentDao().insert(new ItemToCompartment(null, JOB, null, "IT-7", JOB, 101L));
        ItemSubChapterCreditedItemViewBean tanks = PdfListItemsManager.getInstance().getListItemsViewBean(job, true).get(0)
                .getChapterCreditedItemViewBeanList().get(0).getSubChapterCreditedItemViewBeanList().get(0).getItemSubChapterCreditedItemViewBeanList().get(0);
        assertEquals("A07", tanks.getCode());
        assertEquals("Not yet completed", tanks.getCompletedInJob());
    }
}
