/*
 * Opens the details screen of a stored job and checks that its labels show the V1Fixtures job. It
 * also checks that, while no survey code is chosen, the start button reads as the instructions
 * string and switches main_window to InstructionsFragmentV1.
 */
package com.obvatra.connectedsurveyor.job.v1.detail;

import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.list.InstructionsFragmentV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobDetailsFragmentV1Test {

    private static String text(JobActivityV1 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheJobAndStartItOnItsInstructions() {
        V1Fixtures.insertJob(false);
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("JOB_DETAILS_FRAGMENT")).setup().get();

        // The labels hold more than the value, so they are checked with contains.
        assertTrue(text(activity, R.id.register_label).contains("12345A"));
        assertTrue(text(activity, R.id.imo_label).contains("9100001"));
        assertTrue(text(activity, R.id.place_label).contains("Le Havre"));
        assertEquals("John Doe", text(activity, R.id.lead_surveyor_text));
        assertEquals("Ann Lee", text(activity, R.id.name_text));
        assertEquals("master@ship.test", text(activity, R.id.email_text));

        // no survey code chosen yet: the button starts the job on its instructions
        TextView start = (TextView) activity.findViewById(R.id.start_button);
        // The button's label is compared with the string resource, so the check holds in any
        // locale.
        assertEquals(activity.getString(R.string.instructions), start.getText().toString());
        start.performClick();
        // The fragment switch is posted, so the looper is idled before main_window is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(InstructionsFragmentV1.class, activity.getFragmentManager().findFragmentById(R.id.main_window).getClass());
    }
}
