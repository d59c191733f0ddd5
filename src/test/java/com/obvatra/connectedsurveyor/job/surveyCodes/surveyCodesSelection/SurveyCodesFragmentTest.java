package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obvatra.connectedsurveyor.testutil.Screens1Fixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.Screens1Fixtures.click;
import static com.obvatra.connectedsurveyor.testutil.Screens1Fixtures.findText;
import static com.obvatra.connectedsurveyor.testutil.Screens1Fixtures.idle;
import static com.obvatra.connectedsurveyor.testutil.Screens1Fixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.Screens1Fixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.Screens1Fixtures.storedJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SurveyCodesFragmentTest {

    @Before
    public void setUp() throws Exception {
        importSampleJob();
    }

    @Test
    public void codesAndTheScopeOfAnOccasionalCodeAreSelectedAndStored() {
        JobActivity activity = startJob("SURVEY_CODE_FRAGMENT").get();
        click(activity.findViewById(R.id.RelativeLayoutSelection));
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();

        tap(row(activity, "IS").findViewById(R.id.ContentRow));
        tap(row(activity, "OS").findViewById(R.id.ContentRow));
        click(row(activity, "OS").findViewById(R.id.scope_code));
        Dialog scopes = ShadowDialog.getLatestDialog();
        click(findRow((ViewGroup) scopes.findViewById(R.id.listViewScope), "IS").findViewById(R.id.scopeRow));
        click(scopes.findViewById(R.id.buttonSave));

        storedJob();
        assertTrue(surveyCode("IS").getSelected());
        assertTrue(surveyCode("OS").getSelected());
        assertEquals("IS", surveyCode("OS").getSelectedScope());

        // a code's details open with its time frame
        click(row(activity, "IS").findViewById(R.id.details_code));
        assertEquals(1, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.timeFrameLayout)).getChildCount());
    }

    /**
     * A tap, which a disabled row would ignore.
     */
    private static void tap(View view) {
        assertTrue(view.isEnabled());
        click(view);
    }

    private static SurveyCode surveyCode(String useCode) {
        return DBSurveyCodesManager.getInstance().getRefSurveyCodeForUseCode(useCode, JOB).getSurveyCode();
    }

    private static View row(JobActivity activity, String useCode) {
        return findRow((ViewGroup) activity.findViewById(R.id.listView), useCode);
    }

    private static View findRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
