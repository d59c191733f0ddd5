/*
 * Signs in a known user with job J-002 on flag FRA and opens the job details. It then starts
 * FlagsChangeActivity with the intent FlagsUtils.changeFlag produces and searches for "norway".
 * The test waits for a single match and picks it. Save is enabled only after that pick, and saving
 * needs a confirmation. Once the job screen is resumed, the job's current flag reads NOR.
 */
package com.obvatra.connectedsurveyor.flag;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.testutil.SignInSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlagsChangeActivityTest {

    @After
    public void tearDown() {
        // Runs whether or not the test failed, so the sign-in setup from startTest never reaches
        // the next test.
        SignInSupport.endTest();
    }

    @Test
    public void searchedAndSavedFlagReachesTheJob() throws Exception {
        SignInSupport.startTest();
        SignInSupport.grantStorage();
        User user = SignInSupport.knownUser(SignInSupport.LOGIN, SignInSupport.PASSWORD);
        SignInSupport.job(user, "J-002", "Bravo", "FRA", "APP", new Date(), "Marseille");
        ActivityController<JobActivity> job = Robolectric.buildActivity(JobActivity.class, new Intent()
                .putExtra("JOB", "J-002").putExtra("FRAGMENT_TO_DISPLAY", "JOB_DETAILS_FRAGMENT")).setup();

        // What the job's "change flag" does.
        FlagsUtils.changeFlag(job.get(), "FRA");
        // changeFlag starts an activity instead of changing the flag, so its intent is taken and
        // handed to FlagsChangeActivity by hand.
        Intent change = shadowOf(job.get()).getNextStartedActivity();
        // The job screen is paused and stopped as it would be when covered, so restart and resume
        // at the end take it through the return path.
        job.pause().stop();
        FlagsChangeActivity activity = Robolectric.buildActivity(FlagsChangeActivity.class, change).setup().get();
        ((EditText) activity.findViewById(R.id.editTextSearchFlag)).setText("norway");
        final ListView flags = activity.findViewById(R.id.listViewFlag);
        // The list is polled until the filter leaves one row instead of being read once, so a
        // match that appears after setText is still seen.
        SignInSupport.waitFor(() -> flags.getAdapter().getCount() == 1);
        // Save stays disabled while no flag is picked, even with a search typed.
        assertFalse(activity.findViewById(R.id.buttonSave).isEnabled());
        shadowOf(flags).performItemClick(0);
        assertTrue(activity.findViewById(R.id.buttonSave).isEnabled());
        activity.findViewById(R.id.buttonSave).performClick();
        // Saving opens a confirmation dialog, and the activity finishes only after its OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(activity.isFinishing());

        job.restart().resume();
        assertEquals("NOR", DBJobManager.getInstance().getJobForJobNumber("J-002").getShipCurrentFlagId());
        job.pause().stop();
    }
}
