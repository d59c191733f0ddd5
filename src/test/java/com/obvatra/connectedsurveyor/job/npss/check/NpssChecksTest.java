package com.obvatra.connectedsurveyor.job.npss.check;

import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.infocard.InfocardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.obvatra.connectedsurveyor.testutil.Screens4Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class NpssChecksTest {

    private ActivityController<JobActivity> mController;

    @Before
    public void setUp() throws Exception {
        importSampleJob();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        endTest();
    }

    @Test
    public void theChecksListTheErrorsAndARowOpensTheScreenInError() {
        mController = startJob(SAMPLE_JOB, "INFOCARD_FRAGMENT");
        JobActivity activity = mController.get();
        assertTrue(activity.findViewById(R.id.npss_checks_button).isShown());

        click(activity.findViewById(R.id.npss_checks_button));
        ExpandableListView checks = (ExpandableListView) activity.findViewById(R.id.npss_checks_list);
        String notConfirmed = Html.fromHtml(activity.getString(R.string.npss_error_infocard_certificate_expiry_date_not_confirmed, "CLAS")).toString();
        assertTrue(findText(checks, "CERTIFICATE") != null);
        View row = rowWithText(checks, notConfirmed);
        checks.performItemClick(row, checks.getPositionForView(row), 0);
        idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_window) instanceof InfocardFragment);
        View backBar = activity.findViewById(R.id.back_bar);
        assertEquals(activity.getString(R.string.back_npss_checks), ((android.widget.TextView) backBar).getText().toString());
        click(backBar);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_window) instanceof NpssChecksFragment);
    }
}
