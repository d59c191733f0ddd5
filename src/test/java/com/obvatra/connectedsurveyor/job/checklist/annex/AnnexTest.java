/*
 * Robolectric tests of the checklist annex screens for compartments, hatch covers, hatch covers
 * for operational test and transverse sections, on a landscape tablet-sized screen. Before each
 * test seedJob fills the database with a checklist job; each test opens an annex for an item code
 * the way the checklist does, acts on rows with tap and settle, and then queries the tables
 * through their DAO query builders to check what the screen stored. The hatch cover tests go
 * through the adapter's selection and done flow, and the last test reaches a transverse annex from
 * the job checklist to check the language handed to speech recognition for remarks.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverDao;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTableDao;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartment;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartmentDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTableDao;
import com.obvatra.connectedsurveyor.job.checklist.annex.compartment.CompartmentAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.HatchCoverAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.HatchCoverOptAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.transverse.TransverseSectionAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.testutil.JobFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.obvatra.connectedsurveyor.testutil.JobFixtures.SAMPLE_JOB;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.startNext;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.PMS_SURVEY;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.SURVEY;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.db;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.itemView;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.row;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.seedJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.settle;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.shows;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give every test a 1280 by 800 dp landscape screen, so the layouts picked are
 * those for that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AnnexTest {

    @Before
    public void setUp() {
        // Every test starts from the seeded checklist job; the dictation test also imports the
        // sample job on top of it.
        seedJob();
    }

    /** Opens the annex of an item as the checklist does on a tap on its annex link. */
    private static Activity open(Class<? extends Activity> annex, String itemCode) {
        Intent intent = new Intent(CSApplication.getInstance(), annex);
        // The annex gets the item's view bean under ITEM_NUMBER, as the checklist passes it.
        intent.putExtra("ITEM_NUMBER", itemView(itemCode));
        Activity activity = Robolectric.buildActivity(annex, intent).setup().get();
        // Queued work is settled before returning so the rows are in place for row lookups.
        settle();
        return activity;
    }

    @Test
    public void compartmentsAreSelectedAndDone() {
        Activity annex = open(CompartmentAnnexActivity.class, "A07");
        // Selected is tapped before done, as each annex row is expected to allow done only on a
        // selected row.
        tap(row(annex, "No.1 WBT").findViewById(R.id.selected), "selected");
        tap(row(annex, "No.1 WBT").findViewById(R.id.done), "done");

        // The link row for item IT-7 and compartment 101 must carry the job as doneInJob, and
        // compartment 102, never tapped, must have no link row at all.
        ItemToCompartment stored = db().getItemToCompartmentDao().queryBuilder()
                .where(ItemToCompartmentDao.Properties.ItemAsmsId.eq("IT-7"),
                        ItemToCompartmentDao.Properties.CompartmentAsmsId.eq(101L)).unique();
        assertEquals(JOB, stored.getDoneInJob());
        assertEquals(0, db().getItemToCompartmentDao().queryBuilder()
                .where(ItemToCompartmentDao.Properties.CompartmentAsmsId.eq(102L)).count());
    }

    @Test
    public void uncheckingTheCompartmentFilterDisablesTheRows() {
        Activity annex = open(CompartmentAnnexActivity.class, "A07");
        ((CheckBox) annex.findViewById(R.id.filter_compartement)).setChecked(false);
        // The rows are redrawn after the filter is switched off, before their enabled state is
        // read.
        settle();
        assertFalse(annex.findViewById(R.id.select_all).isEnabled());
        assertFalse(row(annex, "No.1 WBT").findViewById(R.id.selected).isEnabled());
    }

    @Test
    public void hatchCoversAreSelectedAndDone() {
        Activity annex = open(HatchCoverAnnexActivity.class, "A08");
        // Order matters: the hatch cover adapter enables done only for a selected cover.
        tap(row(annex, "Hatch No.1").findViewById(R.id.selected), "selected");
        tap(row(annex, "Hatch No.1").findViewById(R.id.done), "done");

        HatchCover cover = db().getHatchCoverDao().queryBuilder()
                .where(HatchCoverDao.Properties.HatchCoverAsmsId.eq("HC-1")).unique();
        HatchCoverStatusTable status = db().getHatchCoverStatusTableDao().queryBuilder()
                .where(HatchCoverStatusTableDao.Properties.HatchId.eq("HC-1"),
                        HatchCoverStatusTableDao.Properties.ItemAsmsId.eq("IT-8")).unique();
        // The stored cover has both done and selected set, and the item's status row records the
        // job as doneInJob.
        assertTrue(cover.getIsDone());
        assertTrue(cover.getIsSelectedincloseupannex());
        assertEquals(JOB, status.getDoneInJob());
        // HC-2 was never tapped, so it has no status row for any item.
        assertEquals(0, db().getHatchCoverStatusTableDao().queryBuilder()
                .where(HatchCoverStatusTableDao.Properties.HatchId.eq("HC-2")).count());
    }

    @Test
    public void hatchCoversStayOpenWhileAnotherSurveyIsUnfinished() {
        // The item belongs to two selected mergeable surveys; only the first one is complete.
        RefItem item = db().getRefItemDao().queryBuilder().where(RefItemDao.Properties.ItemAsmsId.eq("IT-8")).unique();
        // Listing both survey ids ties item IT-8 to both surveys.
        item.setSurveys(SURVEY + "," + PMS_SURVEY);
        db().getRefItemDao().update(item);
        RefSurveyCode unfinished = db().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.AsmsId.eq(PMS_SURVEY)).unique();
        // PMS_SURVEY is made mergeable while its status is left as seeded, so it counts as
        // unfinished.
        unfinished.setMergeable(true);
        db().getRefSurveyCodeDao().update(unfinished);
        RefSurveyCode complete = db().getRefSurveyCodeDao().queryBuilder().where(RefSurveyCodeDao.Properties.AsmsId.eq(SURVEY)).unique();
        // With only SURVEY marked Complete the rows must not be locked, which shows as enabled
        // selected checkboxes on both covers.
        complete.getSurveyCode().setMergeableStatus("Complete");
        db().getSurveyCodeDao().update(complete.getSurveyCode());

        Activity annex = open(HatchCoverAnnexActivity.class, "A08");
        assertTrue(row(annex, "Hatch No.1").findViewById(R.id.selected).isEnabled());
        assertTrue(row(annex, "Hatch No.2").findViewById(R.id.selected).isEnabled());
    }

    @Test
    public void hatchCoversToTestAreSelectedAndFiltered() {
        // Item A10 opens the operational test annex, which keeps its own selection flag on the
        // cover.
        Activity annex = open(HatchCoverOptAnnexActivity.class, "A10");
        tap(row(annex, "Hatch No.2").findViewById(R.id.selected), "selected");
        ((Spinner) annex.findViewById(R.id.selected)).setSelection(2);
        // Spinner position 2 filters the list; the asserts expect only the selected cover to
        // remain shown.
        settle();

        assertTrue(db().getHatchCoverDao().queryBuilder()
                .where(HatchCoverDao.Properties.HatchCoverAsmsId.eq("HC-2")).unique().getIsSelectedinOperationaltestannex());
        // Exactly one status row exists for IT-10, the one created for the tapped cover.
        assertEquals(1, db().getHatchCoverStatusTableDao().queryBuilder()
                .where(HatchCoverStatusTableDao.Properties.ItemAsmsId.eq("IT-10")).count());
        assertTrue(shows(annex, "Hatch No.2"));
        assertFalse(shows(annex, "Hatch No.1"));
    }

    @Test
    public void transverseSectionsAreFilledAndDone() {
        Activity annex = open(TransverseSectionAnnexActivity.class, "A09");
        ((EditText) row(annex, "01").findViewById(R.id.frame_number)).setText("Fr. 112");
        ((CheckBox) row(annex, "01").findViewById(R.id.done)).performClick();
        // The frame number is typed before done is clicked, and both are read back from the stored
        // section row.
        settle();

        // Ordering by annexRowId makes get(0) the row with the lowest annex row id.
        TransverseSectionTable first = db().getTransverseSectionTableDao().queryBuilder()
                .where(TransverseSectionTableDao.Properties.ItemAsmsId.eq("IT-9"))
                .orderAsc(TransverseSectionTableDao.Properties.AnnexRowId).list().get(0);
        assertEquals("Fr. 112", first.getFrameNumber());
        assertEquals(JOB, first.getDoneInJob());
    }

    @Test
    public void aTransverseSectionRemarkIsDictated() throws Exception {
        // The sample job is imported with an extra item I4 of annex type TRA-SEC in ref.xml, one
        // transverse section row for it in var.xml and the report language given as English.
        importSampleJob("ref.xml", "</RefSubChapter>", "<RefItem itemIntegrationId=\"I4\" code=\"1.4\" type=\"01\" annexType=\"TRA-SEC\">"
                        + "<Description>Transverse sections</Description><RefItemSurvey id=\"S1\"/></RefItem></RefSubChapter>",
                "var.xml", "</Items>", "<Item itemIntegrationId=\"I4\" itemStatus=\"NONE\"><TransverseSection annexRowId=\"0\"/></Item></Items>",
                "var.xml", "reportLanguage=\"en_EN\"", "reportLanguage=\"English\"");
        // The job opens on its checklist, and the taps go down to the item's annex link.
        JobActivity checklist = JobFixtures.startJob(SAMPLE_JOB, "CHECKLIST_FRAGMENT").get();
        tap(checklist, "Hull checklist");
        tap(checklist, "Hull");
        tap(checklist, checklist.getString(R.string.checklist_annex));
        // Each next screen is built from the intent the previous one started, so the path runs
        // through the app's own intents.
        Activity annex = startNext(checklist, TransverseSectionAnnexActivity.class).get();
        tap(annex.findViewById(R.id.remark), "remark");
        RemarkActivity remark = startNext(annex, RemarkActivity.class).get();
        tap(remark.findViewById(R.id.talk), "microphone");

        // Recognition is not run in-process; the recognizer intent is read as the next activity
        // the remark screen started.
        Intent speech = shadowOf(remark).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The job's English report language must reach the recognizer as en_GB.
        assertEquals("en_GB", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }
}
