/*
 * Tests PdfListItemsManager and the credited items PDF. The first test seeds a checklist job and
 * checks how items are grouped into survey, chapter, sub-chapter and item view beans, for both the
 * credited and the outstanding lists. The PDF tests import a sample job with edited XML, tap the
 * generate button on the documents screen, and inspect the text captured by the shadows declared
 * here. PdfText appends every drawn string to LINES, and PdfLayout records in FAINT any layout
 * drawn with no size or a see-through colour. Both lists are static, so each test clears them
 * before generating.
 */
package com.obvatra.connectedsurveyor.job.creditedItems;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartment;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.ItemSubChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.SubChapterCreditedItemViewBean;
import com.obvatra.connectedsurveyor.job.creditedItems.managers.PdfListItemsManager;
import com.obvatra.connectedsurveyor.testutil.ShadowPdfDocumentV1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static com.obvatra.connectedsurveyor.testutil.JobFixtures.SAMPLE_JOB;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.click;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.endTest;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.rowWithText;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.CHAPTER;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.SUBCHAPTER;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.db;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.seedJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
public class PdfListItemsManagerTest {

    @Test
    public void creditedAndOutstandingItemsAreGroupedByChapterAndSubchapter() {
        // seedJob provides JOB with CHAPTER and SUBCHAPTER. Item IT-1 with status "Done" is what
        // makes A01 credited.
        seedJob();
        Item item = new Item();
        item.setJobNumber(JOB);
        item.setItemAsmsId("IT-1");
        item.setMergeableStatus("Done");
        db().getItemDao().insert(item);
        Job job = new DBJobManager().getJobForJobNumber(JOB);

        // true asks for the credited list. It holds one entry per survey, here the single "Annual
        // survey".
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

        // After the item is switched to "Not done", it appears in the outstanding list (false),
        // and the credited survey keeps its entry but has no chapters.
        item.setMergeableStatus("Not done");
        db().getItemDao().update(item);
        List<PdfItemViewBean> outstanding = PdfListItemsManager.getInstance().getListItemsViewBean(job, false);
        assertEquals("A01", outstanding.get(0).getChapterCreditedItemViewBeanList().get(0)
                .getSubChapterCreditedItemViewBeanList().get(0).getItemSubChapterCreditedItemViewBeanList().get(0).getCode());
        assertEquals(0, PdfListItemsManager.getInstance().getListItemsViewBean(job, true).get(0)
                .getChapterCreditedItemViewBeanList().size());

        // A ballast tank of the item's compartment annex is done in this job, the item itself is not.
        db().getItemToCompartmentDao().insert(new ItemToCompartment(null, JOB, null, "IT-7", JOB, 101L));
        // The tank's completion alone brings A07 into the credited list, but its completedInJob
        // reports the item's own state, not the job number.
        ItemSubChapterCreditedItemViewBean tanks = PdfListItemsManager.getInstance().getListItemsViewBean(job, true).get(0)
                .getChapterCreditedItemViewBeanList().get(0).getSubChapterCreditedItemViewBeanList().get(0).getItemSubChapterCreditedItemViewBeanList().get(0);
        assertEquals("A07", tanks.getCode());
        assertEquals("Not yet completed", tanks.getCompletedInJob());
    }

    /**
     * The lines of text the PDF pages draw, in order: legacy graphics gives a page canvas no room to
     * draw in. The page canvas class is shadowed too, as earlier tests have already set its shadow.
     */
    @Implements(Canvas.class)
    public static class PdfText extends ShadowLegacyCanvas {
        /**
         * Strings in the order they were drawn. Being static, the list outlives each test, which
         * is why the tests clear it before generating.
         */
        static final List<String> LINES = new ArrayList<>();
        /** Texts laid out at no positive size or in a colour that is not opaque. */
        static final List<String> FAINT = new ArrayList<>();

        /**
         * The PDF page canvas class is matched by name, and this subclass inherits every override
         * below, so page drawing is recorded too.
         */
        @Implements(className = "android.graphics.pdf.PdfDocument$PdfCanvas")
        public static class Page extends PdfText {
        }

        @Implementation
        @Override
        protected boolean getClipBounds(Rect bounds) {
            // 595 by 842 points is an A4 page. Returning true reports a non-empty clip, so text
            // layouts go on to draw their lines.
            bounds.set(0, 0, 595, 842);
            return true;
        }

        @Implementation
        @Override
        protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            // Only the start to end slice is recorded, so each drawn run adds exactly one entry.
            LINES.add(text.subSequence(start, end).toString());
        }

        @Implementation
        protected void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
            // Text runs drawn through this path are recorded the same way as drawText, so the
            // order in LINES stays complete.
            LINES.add(text.subSequence(start, end).toString());
        }
    }

    /**
     * Checks the paint a layout draws with as it draws: legacy graphics hands the canvas a blank
     * copy. The static layout's shadow extends it, as a shadow follows its class's hierarchy.
     */
    @Implements(Layout.class)
    public static class PdfLayout {
        @RealObject
        Layout layout;

        @Implementation
        protected void draw(Canvas canvas) {
            // The check is made on the layout's own paint. For example, a text size of 0, or a
            // colour with alpha 128, adds the text to FAINT; an opaque colour has alpha 255.
            if (layout.getPaint().getTextSize() <= 0 || Color.alpha(layout.getPaint().getColor()) != 255) {
                PdfText.FAINT.add(layout.getText().toString());
            }
            // Calls the real Layout.draw so its lines still reach the canvas and PdfText records
            // them. Without this call the shadow would swallow the drawing and LINES would lose
            // all laid-out text.
            reflector(LayoutDraw.class, layout).draw(canvas);
        }

        @Implements(StaticLayout.class)
        public static class Static extends PdfLayout {
        }
    }

    @ForType(Layout.class)
    interface LayoutDraw {
        @Direct
        void draw(Canvas canvas);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land", shadows = {ShadowPdfDocumentV1.class, PdfText.class, PdfText.Page.class, PdfLayout.class, PdfLayout.Static.class})
    public void theCreditedListCarriesLongTablesOverAndDatesEarlierCompartments() throws Exception {
        // 52 more Deck items, each credited in a job of its own: the sub-chapter and the jobs
        // table run over several pages. A tank of item 1.2 was done in MRS/18/0007.
        StringBuilder refItems = new StringBuilder();
        StringBuilder items = new StringBuilder();
        List<String> codes = new ArrayList<>();
        // i runs from 10 to 61, giving 52 items with codes 2.10 to 2.61. Each was previously done
        // in its own job, MRS/18/0010 to MRS/18/0061.
        for (int i = 10; i < 62; i++) {
            codes.add("2." + i);
            refItems.append("<RefItem itemIntegrationId=\"X" + i + "\" code=\"2." + i + "\" type=\"01\"><Description>Item " + i
                    + " examined along its whole length with all its fittings</Description><RefItemSurvey id=\"S1\"/></RefItem>");
            items.append("<Item itemIntegrationId=\"X" + i + "\" mergeableStatus=\"Previous\" previousDoneInJob=\"MRS/18/00" + i + "\"/>");
        }
        // Edits are given as triples of file, text to find and replacement. They append the
        // RefItems to the sub-chapter and give item 1.2 the TK-SRV annex type. They also add the
        // Items, compartment 501 with frames 10 to 20, its annex instance in MRS/18/0007, and that
        // previous job dated 2018-06-01.
        importSampleJob("ref.xml", "</RefSubChapter>", refItems + "</RefSubChapter>",
                "ref.xml", "code=\"1.2\"", "code=\"1.2\" annexType=\"TK-SRV\"",
                "var.xml", "<Items>", "<Items>" + items,
                "var.xml", "</ServiceNotations>", "</ServiceNotations><CompartmentLibrary><Compartment id=\"501\" name=\"No.1 WBT\" useId=\"WB\" initialFrame=\"10\" finalFrame=\"20\"/></CompartmentLibrary>",
                "var.xml", "selectedRadioBtn=\"0\"><Remark></Remark>", "selectedRadioBtn=\"0\"><Remark></Remark><Annex><AnnexInstance compartmentId=\"501\" jobNumber=\"MRS/18/0007\"/></Annex>",
                "var.xml", "</JobDefData>", "</JobDefData><PreviousJob jobNumber=\"MRS/18/0007\" surveyDate=\"2018-06-01\"/>");
        ActivityController<JobActivity> controller = startJob(SAMPLE_JOB, "DOCS_TO_BE_DELIVERED_FRAGMENT");
        JobActivity activity = controller.get();
        // Cleared after the activity has started, so that only text drawn for the PDF is compared.
        PdfText.LINES.clear();
        PdfText.FAINT.clear();
        click(rowWithText((ListView) activity.findViewById(R.id.list_view), activity.getString(R.string.list_credited_items)).findViewById(R.id.generate));

        // All 52 codes must appear exactly once and in order, even though the table runs over
        // several pages.
        assertEquals(codes, PdfText.LINES.stream().filter(line -> line.startsWith("2.")).collect(Collectors.toList()));
        assertTrue(PdfText.LINES.contains(activity.getString(R.string.doc_bottom_label, "ANNUAL SURVEY", "15/05/2019", SAMPLE_JOB)));
        assertTrue(PdfText.LINES.stream().noneMatch(line -> line.startsWith("Outstanding items")));
        // The frames cell "10 - 20" must be followed by the job that did the tank and its date:
        // 2018-06-01 is printed as "01/06/2018".
        int frames = PdfText.LINES.indexOf("10 - 20");
        assertEquals(Arrays.asList("MRS/18/0007", "01/06/2018"), PdfText.LINES.subList(frames + 1, frames + 3));
        // The jobs table, on the cover and its continuation, and the compartment table are readable.
        assertTrue(PdfText.LINES.containsAll(Arrays.asList("MRS/18/0010", "MRS/18/0061", "No.1 WBT")));
        // An empty list means every layout was drawn at a positive size in an opaque colour.
        assertEquals(new ArrayList<>(), PdfText.FAINT);
        // Tears down the activity and the test state, so the static shadows and the imported job
        // do not affect later tests.
        controller.pause().stop().destroy();
        endTest();
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land", shadows = {ShadowPdfDocumentV1.class, PdfText.class, PdfText.Page.class})
    public void anItemWithMoreTanksThanAPageHoldsEndsTheCreditedList() throws Exception {
        // 60 ballast tanks of item 1.2 were done in MRS/18/0007: their table is longer than a page.
        StringBuilder tanks = new StringBuilder();
        StringBuilder done = new StringBuilder();
        // Builds 60 compartments with ids 501 to 560, named No.1 WBT to No.60 WBT, all done in
        // MRS/18/0007.
        for (int i = 1; i <= 60; i++) {
            tanks.append("<Compartment id=\"" + (500 + i) + "\" name=\"No." + i + " WBT\" useId=\"WB\" initialFrame=\"10\" finalFrame=\"20\"/>");
            done.append("<AnnexInstance compartmentId=\"" + (500 + i) + "\" jobNumber=\"MRS/18/0007\"/>");
        }
        importSampleJob("ref.xml", "code=\"1.2\"", "code=\"1.2\" annexType=\"TK-SRV\"",
                "var.xml", "</ServiceNotations>", "</ServiceNotations><CompartmentLibrary>" + tanks + "</CompartmentLibrary>",
                "var.xml", "selectedRadioBtn=\"0\"><Remark></Remark>", "selectedRadioBtn=\"0\"><Remark></Remark><Annex>" + done + "</Annex>",
                "var.xml", "</JobDefData>", "</JobDefData><PreviousJob jobNumber=\"MRS/18/0007\" surveyDate=\"2018-06-01\"/>");
        ActivityController<JobActivity> controller = startJob(SAMPLE_JOB, "DOCS_TO_BE_DELIVERED_FRAGMENT");
        JobActivity activity = controller.get();
        PdfText.LINES.clear();
        click(rowWithText((ListView) activity.findViewById(R.id.list_view), activity.getString(R.string.list_credited_items)).findViewById(R.id.generate));

        // "No.1 WBT" appears once, so the tank table is not repeated. "No.60 WBT" is present, so
        // its last row is reached across the page break.
        assertEquals(1, PdfText.LINES.stream().filter(line -> line.equals("No.1 WBT")).count());
        assertTrue(PdfText.LINES.contains("No.60 WBT"));
        controller.pause().stop().destroy();
        endTest();
    }
}
