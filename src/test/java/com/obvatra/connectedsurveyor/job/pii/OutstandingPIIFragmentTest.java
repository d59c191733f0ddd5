/*
 * Covers the outstanding PII screen of a job. It lists PII under their certificate parts, marks
 * them dealt with in this job or a previous one, extends or upgrades them to a picked limit date,
 * and deletes an upgrade. setUp builds two parts and three PII, starts the job on that screen and
 * keeps the list, so every test works on the same rows, found by their "type number" labels.
 * Extensions and upgrades are stored as new PII linked to their source by number, and newPIIFrom
 * finds them. pickLimitDate completes the dialog that an extend or upgrade click opened.
 */
package com.obvatra.connectedsurveyor.job.pii;

import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPIIDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OutstandingPIIFragmentTest {

    /**
     * Kept so that tests can find rows by PII number and reload the same records by id.
     */
    private OutstandingPII mHullRec;
    private OutstandingPII mHullObs;
    private OutstandingPII mMachineryRec;
    private ActivityController<JobActivity> mController;
    private ExpandableListView mList;

    @Before
    public void setUp() {
        createJob();
        // Machinery is created before Hull but has order 2, so the list must sort parts by that
        // order, not by when they were created.
        RefCertificatePart machinery = createCertificatePart("P2", "Machinery", 2, "B");
        RefCertificatePart hull = createCertificatePart("P1", "Hull", 1, "A");
        mMachineryRec = createPII(machinery, 1, "Rec", "Renew the gasket of the sea chest");
        mHullRec = createPII(hull, 1, "Rec", "Repair the fore peak bulkhead");
        mHullObs = createPII(hull, 2, "Obs", "Paint the deck");
        mController = startJob("PII_FRAGMENT");
        mList = (ExpandableListView) mController.get().findViewById(R.id.listViewPII);
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    @Test
    public void listsThePIIPerCertificatePart() {
        // One group per certificate part, so 2 here.
        assertEquals(2, mList.getExpandableListAdapter().getGroupCount());
        // Parts in their order, each followed by its own PII
        int hull = positionOf(mList, "Hull");
        int machinery = positionOf(mList, "Machinery");
        assertTrue(hull < positionOf(mList, "Rec " + mHullRec.getPiiNumber()));
        assertTrue(positionOf(mList, "Obs " + mHullObs.getPiiNumber()) < machinery);
        assertTrue(machinery < positionOf(mList, "Rec " + mMachineryRec.getPiiNumber()));
        assertNotNull(findText(rowWithText(mList, "Rec " + mMachineryRec.getPiiNumber()), "Renew the gasket of the sea chest"));
    }

    @Test
    public void dealtWithInThisJobAndInAPreviousJobAreStored() {
        click(rowWithText(mList, "Rec " + mHullRec.getPiiNumber()).findViewById(R.id.dealt_with_current));
        // Unlike dealt_with_current, this opens a dialog asking for the number of the job in which
        // the PII was dealt with.
        click(rowWithText(mList, "Rec " + mMachineryRec.getPiiNumber()).findViewById(R.id.dealt_with_previous));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.creation_job_number_text), "B/200/3");
        click(dialog.findViewById(R.id.buttonSave));

        OutstandingPII current = freshDb().getOutstandingPIIDao().load(mHullRec.getId());
        assertTrue(current.getDealtWith());
        // Dealing with it in the current job stores this job's number, JOB, while a previous job
        // stores the typed number.
        assertEquals(JOB, current.getDealWithInJob());
        OutstandingPII previous = freshDb().getOutstandingPIIDao().load(mMachineryRec.getId());
        assertTrue(previous.getDealtWith());
        assertEquals("B/200/3", previous.getDealWithInJob());

        // Unticking "dealt with in this job" makes the PII outstanding again
        click(rowWithText(mList, "Rec " + mHullRec.getPiiNumber()).findViewById(R.id.dealt_with_current));
        assertFalse(freshDb().getOutstandingPIIDao().load(mHullRec.getId()).getDealtWith());
    }

    @Test
    public void extendedToAPickedDateAndUpgradedAreStored() {
        click(rowWithText(mList, "Rec " + mHullRec.getPiiNumber()).findViewById(R.id.extend));
        // The picker counts months from 0, so 11 is December. The stored limit date is 20 December
        // 2019, which day builds with months counted from 1.
        pickLimitDate(2019, 11, 20);

        OutstandingPII extension = newPIIFrom(OutstandingPIIDao.Properties.DefNumExtend, mHullRec.getPiiNumber());
        assertEquals(day(2019, 12, 20), extension.getLimitDate());
        assertEquals("Rec", extension.getType());
        assertEquals(JOB, extension.getJobCreationNumber());
        OutstandingPII source = freshDb().getOutstandingPIIDao().load(mHullRec.getId());
        // The source PII is kept, flagged as extended and counted as dealt with.
        assertTrue(source.getIsExtend());
        assertTrue(source.getDealtWith());

        // An observation upgraded becomes a recommendation
        click(rowWithText(mList, "Obs " + mHullObs.getPiiNumber()).findViewById(R.id.upgrade));
        // Month 0 picks 15 January 2020.
        pickLimitDate(2020, 0, 15);
        OutstandingPII upgrade = newPIIFrom(OutstandingPIIDao.Properties.DefNumUpgraded, mHullObs.getPiiNumber());
        assertEquals("Rec", upgrade.getType());
        // numbered after the extension, as both are stored as Rec
        assertEquals(JOB + "-A1R", extension.getPiiNumber());
        assertEquals(JOB + "-A2R", upgrade.getPiiNumber());
        assertTrue(freshDb().getOutstandingPIIDao().load(mHullObs.getId()).getIsUpgraded());
        // Both new PII are listed under their part
        assertNotNull(rowWithText(mList, "Rec " + upgrade.getPiiNumber()));
    }

    @Test
    public void deletingAnUpgradedPIIReopensTheOneItUpgraded() {
        click(rowWithText(mList, "Obs " + mHullObs.getPiiNumber()).findViewById(R.id.upgrade));
        pickLimitDate(2020, 0, 15);
        OutstandingPII upgrade = newPIIFrom(OutstandingPIIDao.Properties.DefNumUpgraded, mHullObs.getPiiNumber());

        // Deleting asks for confirmation through a yes button.
        click(rowWithText(mList, "Rec " + upgrade.getPiiNumber()).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));

        // The upgrade is removed from the table, not just flagged.
        assertEquals(null, freshDb().getOutstandingPIIDao().load(upgrade.getId()));
        OutstandingPII parent = freshDb().getOutstandingPIIDao().load(mHullObs.getId());
        // The parent loses both its upgraded and its dealt-with flags, and its row shows
        // Outstanding again.
        assertFalse(parent.getIsUpgraded());
        assertFalse(parent.getDealtWith());
        TextView status = (TextView) rowWithText(mList, "Obs " + mHullObs.getPiiNumber()).findViewById(R.id.status);
        assertEquals("Outstanding", status.getText().toString());
    }

    /**
     * Completes the extend or upgrade dialog that is open and saves it. The month counts from 0,
     * as DatePickerDialog expects, and the date goes straight to the picker's day callback instead
     * of being tapped in its calendar. Idling then lets the choice reach the dialog before save is
     * clicked.
     */
    private void pickLimitDate(int year, int month, int dayOfMonth) {
        // Captured first, because clicking the date field opens the picker on top of it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.limit_date));
        DatePickerDialog picker = (DatePickerDialog) mController.get().getFragmentManager().findFragmentByTag("");
        picker.onDayOfMonthSelected(year, month, dayOfMonth);
        idle();
        click(dialog.findViewById(R.id.buttonSave));
    }

    /**
     * Returns the one new PII whose given link column equals the source number. The size check
     * fails the test if the action created none or more than one.
     */
    private OutstandingPII newPIIFrom(de.greenrobot.dao.Property link, String piiNumber) {
        List<OutstandingPII> list = freshDb().getOutstandingPIIDao().queryBuilder()
                .where(OutstandingPIIDao.Properties.NewPII.eq(true), link.eq(piiNumber)).list();
        assertEquals(1, list.size());
        return list.get(0);
    }
}
