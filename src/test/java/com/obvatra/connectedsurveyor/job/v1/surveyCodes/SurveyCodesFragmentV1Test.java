/*
 * Selects a survey code and its scope on the survey codes screen, then checks both on the stored
 * rows and on the badge. The row helper searches a list's children for a code label, so it serves
 * both the main list and the list in the scope dialog.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyCodesFragmentV1Test {

    /** The shown row of the list whose code label reads code. */
    private static View row(ListView list, String code) {
        // Idling binds pending rows first; only laid-out children are searched, so a code scrolled
        // off screen is not found.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.textViewLabelCode);
            if (label != null && code.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Failing here names the missing code and stops the test at once.
        throw new AssertionError(code + " not listed");
    }

    private static SurveyCodeV1 stored(String useCode) {
        // Stored codes are found by an AsmsId of "A-" plus the code, so "OCC" is read from
        // "A-OCC".
        return V1Fixtures.stored().getSurveyCodeDao().queryBuilder()
                .where(SurveyCodeDaoV1.Properties.AsmsId.eq("A-" + useCode)).unique();
    }

    @Test
    public void surveyCodesAndTheirScopeAreSelectedAndStored() {
        V1Fixtures.insertJob(false);
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("SURVEY_CODE_FRAGMENT")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select(); // certificates
        ListView list = (ListView) activity.findViewById(R.id.listView);

        row(list, "OCC").findViewById(R.id.checkBox).performClick();
        assertTrue(stored("OCC").getSelected());
        // HUL was not ticked, so only OCC becomes selected.
        assertFalse(stored("HUL").getSelected());

        row(list, "OCC").findViewById(R.id.scope_code).performClick();
        // The scope picker is the latest dialog shown.
        Dialog scopes = ShadowDialog.getLatestDialog();
        assertNotNull(scopes);
        ListView scopeList = (ListView) scopes.findViewById(R.id.listViewScope);
        row(scopeList, "HUL").findViewById(R.id.checkBox).performClick();
        // Saving the dialog stores the ticked scope on OCC.
        scopes.findViewById(R.id.buttonSave).performClick();

        assertEquals("HUL", stored("OCC").getSelectedScope());
        // The badge must read 1 after a single code is selected.
        assertEquals("1", ((TextView) activity.findViewById(R.id.textViewBadge)).getText().toString());
    }
}
