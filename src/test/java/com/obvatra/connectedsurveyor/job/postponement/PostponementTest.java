/*
 * Tests the postponement screen of a seeded checklist job. A survey code, a CS item and a PMS item
 * are postponed to a date chosen in the date picker dialog, and a postponement is cleared. Other
 * tests cover the picker's preset month tabs, the due-date bands that CS items are listed in, and
 * which row an NPSS check marks. Most tests use the job that setUp seeds and opens, while two
 * re-import the sample job with edited XML and start the activity on it. Stored dates are compared
 * as yyyy-MM-dd strings, so only the calendar day counts.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.CSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItemDao;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCodeDao;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.testutil.JobFixtures;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.SURVEY;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.db;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.row;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.seedJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.settle;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.shown;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.shows;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.tap;
import static com.obvatra.connectedsurveyor.testutil.ChecklistJobFixtures.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PostponementTest {

    /**
     * Replaced by the tests that start the sample job, so the helpers act on whichever screen is
     * current.
     */
    private JobActivity activity;

    @Before
    public void openPostponement() {
        seedJob();
        activity = startJob("POSTPONEMENT_FRAGMENT");
    }

    /** Picks 15 January 2027 in the date picker of the row and checks the alert that confirms it. */
    private Dialog openPicker(String rowText) {
        tap(row(activity, rowText).findViewById(R.id.picker_date), "date picker");
        // The picker opens as a dialog, so it is the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    private void postponeRowTo15January2027(String rowText) {
        Dialog picker = openPicker(rowText);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2027, 0, 15);
        // ok is clicked directly, and settle runs pending work before the alert is looked for.
        picker.findViewById(R.id.ok).performClick();
        settle();
        // The alert writes the date as day, short month and year: 15 Jan 2027.
        assertTrue(shows(activity, activity.getString(R.string.has_been_postponed_to, "15 Jan 2027")));
    }

    private static SurveyCode storedSurvey() {
        // unique() expects at most one survey code with the seeded SURVEY id.
        return db().getSurveyCodeDao().queryBuilder().where(SurveyCodeDao.Properties.AsmsId.eq(SURVEY)).unique();
    }

    private static String day(Date date) {
        // Locale.ENGLISH keeps the output independent of the device locale, and the time of day is
        // dropped.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    private void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        settle();
    }

    @Test
    public void aSurveyCodeIsPostponedToThePickedDate() {
        postponeRowTo15January2027("AS - Annual survey");
        assertEquals("2027-01-15", day(storedSurvey().getPostponedDate()));
        // The alert is the parent of the confirmation text, and its first child names the
        // postponed code, ending with AS.
        ViewGroup alert = (ViewGroup) textView(activity.getWindow().getDecorView(), activity.getString(R.string.has_been_postponed_to, "15 Jan 2027"), true).getParent();
        assertTrue(((TextView) alert.getChildAt(0)).getText().toString().endsWith("AS"));
    }

    @Test
    public void noDateClearsThePostponement() {
        postponeRowTo15January2027("AS - Annual survey");
        // Reopening the picker on the same row and choosing no_date leaves no postponed date
        // stored.
        openPicker("AS - Annual survey").findViewById(R.id.no_date).performClick();
        settle();
        assertNull(storedSurvey().getPostponedDate());
    }

    @Test
    public void aPresetTabPicksADateCountedFromToday() {
        Dialog picker = openPicker("AS - Annual survey");
        // The preset tab's label comes from the date_picker_plus_months plural, with 6 as both the
        // quantity and the argument.
        tap(textView(picker.getWindow().getDecorView(), activity.getResources().getQuantityString(R.plurals.date_picker_plus_months, 6, 6), true), "+6 months");
        picker.findViewById(R.id.ok).performClick();
        settle();
        // The expected date is today plus 6 months via Calendar.add, which clamps the day: 31
        // August becomes the last day of February.
        Calendar inSixMonths = Calendar.getInstance();
        inSixMonths.add(Calendar.MONTH, 6);
        assertEquals(day(inSixMonths.getTime()), day(storedSurvey().getPostponedDate()));
    }

    /**
     * Opened on the sample's CS item 101 from its NPSS check, then on another part whose item 103
     * sits at the same place: that row is not marked.
     */
    @Test
    public void anotherPartDoesNotMarkTheRowAtTheSamePlace() throws Exception {
        // Adds a second part, P2 Machinery, with survey S5 and CS item 103. Item 101 gets a
        // postDate of 2019-12-01, item 103 is added with a due date of 2020-01-01, and S5 is
        // selected.
        JobFixtures.importSampleJob("ref.xml", "</RefCertificatePart>", "</RefCertificatePart><RefCertificatePart certificatePartIntegrationId=\"P2\" name=\"Machinery\" useCode=\"MA\" order=\"2\" applicable=\"true\">"
                        + "<RefSurvey integrationId=\"S5\" code=\"MS\" description=\"Machinery survey\" type=\"A\" order=\"5\" applicable=\"true\"/><RefCsItem integrationId=\"103\" name=\"Main engine\" number=\"1\"/></RefCertificatePart>",
                "var.xml", "\"101\" done=\"false\"", "\"101\" done=\"false\" postDate=\"2019-12-01\"",
                "var.xml", "</CsItems>", "<CsItem csItemIntegrationId=\"103\" done=\"false\" dueDate=\"2020-01-01\" csListHeaderResult1=\"false\" csListHeaderResult2=\"false\""
                        + " csListHeaderResult3=\"false\" csListHeaderResult4=\"false\"/></CsItems>",
                "var.xml", "</Surveys>", "<Survey integrationId=\"S5\" selected=\"true\"/></Surveys>");
        activity = JobFixtures.startJob(JobFixtures.SAMPLE_JOB, "INFOCARD_FRAGMENT").get();
        tap(activity.findViewById(R.id.npss_checks_button), "NPSS checks");
        // Tapping the error row filled in with 1 opens the postponement screen with the matching
        // row marked.
        tap(activity, activity.getString(R.string.npss_error_postponement_csitem_postpone_before_due_date, 1));
        // A marked row has the red rounded background, and the drawable's shadow tells which
        // resource that background was created from.
        assertEquals(R.drawable.rectangle_with_red_rounded_corners, shadowOf(row(activity, "1 - Fore peak tank").findViewById(R.id.container).getBackground()).getCreatedFromResId());
        ((Spinner) shown(activity, R.id.spinner_certif)).setSelection(1);
        settle();
        ((ExpandableListView) shown(activity, R.id.expandable_listview_postponed_cs_items)).expandGroup(2);
        settle();
        // The plain rounded background means that the row is not marked.
        assertEquals(R.drawable.rectangle_with_rounded_corners, shadowOf(row(activity, "1 - Main engine").findViewById(R.id.container).getBackground()).getCreatedFromResId());
    }

    /** The sample job ends on 15 May 2019: an item due on 15 August 2019 opens the 3 to 6 months band. */
    @Test
    public void aCsItemDueOnABandBoundaryIsListed() throws Exception {
        // Moves the item due on 2021-01-01 to 2019-08-15.
        JobFixtures.importSampleJob("var.xml", "dueDate=\"2021-01-01\"", "dueDate=\"2019-08-15\"");
        activity = JobFixtures.startJob(JobFixtures.SAMPLE_JOB, "POSTPONEMENT_FRAGMENT").get();
        selectTab(1);
        ((ExpandableListView) shown(activity, R.id.expandable_listview_postponed_cs_items)).expandGroup(1);
        settle();
        assertTrue(shows(activity, "2 - Aft peak tank"));
    }

    @Test
    public void aCsItemIsPostponedToThePickedDate() {
        selectTab(1);
        postponeRowTo15January2027("12 - Main engine crankcase");
        // For CS items the picked date is stored as the new post date of item 501.
        assertEquals("2027-01-15", day(db().getCSItemDao().queryBuilder()
                .where(CSItemDao.Properties.CsItemAsmsId.eq(501L)).unique().getNewPostDate()));
    }

    @Test
    public void aPmsItemIsPostponedToThePickedDate() {
        selectTab(2);
        postponeRowTo15January2027("7 - Fuel pump");
        // For PMS items the picked date is stored as the postpone date of item 601.
        assertEquals("2027-01-15", day(db().getPMSItemDao().queryBuilder()
                .where(PMSItemDao.Properties.PmsItemAsmsId.eq(601L)).unique().getPostponeDate()));
    }
}
