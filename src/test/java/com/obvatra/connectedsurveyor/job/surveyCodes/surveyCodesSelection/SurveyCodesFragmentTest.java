/*
 * Robolectric tests of the survey code selection screen: selecting codes and an occasional code's
 * scope, filtering by search, bulk unselect setting regeneration flags, and a jump to a code from
 * the NPSS checks. Each test imports the sample job, sometimes after text rewrites of ref.xml and
 * var.xml. It then starts JobActivity on a fragment and opens the selection panel by clicking
 * RelativeLayoutSelection. Results are read back through DBSurveyCodesManager by use code. Rows
 * are found by the text they show, so only rows that are currently laid out can be reached.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.testutil.SignInSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.click;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.findText;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.idle;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.rowWithText;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.storedJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SurveyCodesFragmentTest {

    @Test
    public void codesAndTheScopeOfAnOccasionalCodeAreSelectedAndStored() throws Exception {
        importSampleJob();
        JobActivity activity = startJob("SURVEY_CODE_FRAGMENT").get();
        // The panel must be open before a tab is chosen; tab 2 is the one listing IS and OS here.
        click(activity.findViewById(R.id.RelativeLayoutSelection));
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Lets the list rebuild for the chosen tab before rows are searched.
        idle();

        tap(row(activity, "IS").findViewById(R.id.ContentRow));
        tap(row(activity, "OS").findViewById(R.id.ContentRow));
        // The scope button opens a dialog listing the codes that can serve as the scope; IS is
        // picked and saved.
        click(row(activity, "OS").findViewById(R.id.scope_code));
        Dialog scopes = ShadowDialog.getLatestDialog();
        click(findRow((ViewGroup) scopes.findViewById(R.id.listViewScope), "IS").findViewById(R.id.scopeRow));
        click(scopes.findViewById(R.id.buttonSave));

        storedJob();
        assertTrue(surveyCode("IS").getSelected());
        assertTrue(surveyCode("OS").getSelected());
        // The chosen scope is stored as the scope code's own use code.
        assertEquals("IS", surveyCode("OS").getSelectedScope());

        // a code's details open with its time frame
        click(row(activity, "IS").findViewById(R.id.details_code));
        // The details dialog lists one time frame for IS.
        assertEquals(1, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.timeFrameLayout)).getChildCount());
    }

    @Test
    public void aSearchKeepsToItsMatchesWhenAKeystrokeKeepsTheirNumber() throws Exception {
        importSampleJob();
        JobActivity activity = startJob("SURVEY_CODE_FRAGMENT").get();
        click(activity.findViewById(R.id.RelativeLayoutSelection));
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();

        search(activity, "A");
        // The second keystroke narrows "A" to "AS"; the list must then show AS and drop IS even if
        // the result count text is unchanged.
        search(activity, "AS");
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.expandable_listview);
        assertNotNull(findText(list, "AS"));
        assertNull(findText(list, "IS"));
    }

    @Test
    public void aBulkUnselectMarksTheListsForRegenerationForAMergeableCodeAfterTheFirst() throws Exception {
        // IS, selected and in its window, comes before the mergeable AS in the To do list
        importSampleJob("ref.xml", "type=\"A\"", "type=\"Periodical\"", "ref.xml", "type=\"I\" order=\"2\"", "type=\"Periodical\" order=\"0\"",
                "var.xml", "selected=\"false\" groupQualified=\"true\" dueDate=\"2020-12-01\"", "selected=\"true\" groupQualified=\"true\" dueDate=\"2019-06-01\"");
        JobActivity activity = startJob("SURVEY_CODE_FRAGMENT").get();
        click(activity.findViewById(R.id.RelativeLayoutSelection));
        // Boolean.TRUE.equals treats both null and false as not flagged before the bulk action.
        assertFalse(Boolean.TRUE.equals(storedJob().getCreditedNeedRegenerate()));

        // The To do select-all box unselects every code in that list; both regeneration flags must
        // then be TRUE.
        click(activity.findViewById(R.id.checkBoxAllToDo));
        assertFalse(surveyCode("AS").getSelected());
        assertEquals(Boolean.TRUE, storedJob().getCreditedNeedRegenerate());
        assertEquals(Boolean.TRUE, storedJob().getOutstandingNeedRegenerate());
    }

    @Test
    public void theSurveyToDoLinkOfTheNpssChecksScrollsToItsCodeInALaterPart() throws Exception {
        // a second part whose four overdue codes follow the annual survey AS in the To do list
        String surveys = "", states = "";
        for (String code : new String[]{"MA", "MB", "MC", "MD"}) {
            // order is the second letter's offset from 'A', so MA=0, MB=1, MC=2 and MD=3, keeping
            // the four codes in letter order within the part.
            surveys += "<RefSurvey integrationId=\"" + code + "\" code=\"" + code + "\" type=\"Periodical\" order=\"" + (code.charAt(1) - 'A') + "\" applicable=\"true\"/>";
            states += "<Survey integrationId=\"" + code + "\" selected=\"false\" groupQualified=\"true\" dueDate=\"2018-06-01\"/>";
        }
        // Adds part P2, "Machinery", with the four codes after a closing part tag in ref.xml, and
        // adds their states before the closing Surveys tag in var.xml.
        importSampleJob("ref.xml", "type=\"A\"", "type=\"Periodical\"", "ref.xml", "</RefCertificatePart>", "</RefCertificatePart>"
                + "<RefCertificatePart certificatePartIntegrationId=\"P2\" name=\"Machinery\" useCode=\"MP\" order=\"2\">" + surveys + "</RefCertificatePart>",
                "var.xml", "</Surveys>", states + "</Surveys>");
        // Set before the activity starts, so its views are created in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        JobActivity activity = startJob("INFOCARD_FRAGMENT").get();
        click(activity.findViewById(R.id.npss_checks_button));
        ExpandableListView checks = (ExpandableListView) activity.findViewById(R.id.npss_checks_list);
        // The check row is found by its formatted warning text for MA, which must match the string
        // resource exactly.
        View row = rowWithText(checks, activity.getString(R.string.npss_warning_survey_overdue_not_selected, "MA"));
        // getPositionForView gives the flat position that performItemClick needs for an expandable
        // list.
        checks.performItemClick(row, checks.getPositionForView(row), 0);
        idle();

        ViewGroup codes = (ViewGroup) activity.findViewById(R.id.expandable_listview);
        // Child 0 is the first laid-out row, so MA appearing there shows the list scrolled to it.
        assertNotNull(findText(codes.getChildAt(0), "MA"));
    }

    /** Types a query in the search box and waits for the list to show its result. */
    private static void search(JobActivity activity, String text) throws InterruptedException {
        // Clearing the count first lets waitFor tell the new result from the old one; without it
        // the wait could end on the previous query's count.
        TextView results = (TextView) activity.findViewById(R.id.count_results);
        results.setText("");
        type(activity.findViewById(R.id.editTextSearch), text);
        SignInSupport.waitFor(() -> results.length() > 0);
    }

    /**
     * A tap, which a disabled row would ignore.
     */
    private static void tap(View view) {
        // click would report success on a disabled row too, so the enabled state is asserted
        // first.
        assertTrue(view.isEnabled());
        click(view);
    }

    private static SurveyCode surveyCode(String useCode) {
        // Looks up the job's reference code by use code and returns its per-job state.
        return DBSurveyCodesManager.getInstance().getRefSurveyCodeForUseCode(useCode, JOB).getSurveyCode();
    }

    private static View row(JobActivity activity, String useCode) {
        return findRow((ViewGroup) activity.findViewById(R.id.listView), useCode);
    }

    private static View findRow(ViewGroup list, String text) {
        // Scans only the current children, so a row scrolled out of view is not found and the test
        // fails with the text it looked for.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
