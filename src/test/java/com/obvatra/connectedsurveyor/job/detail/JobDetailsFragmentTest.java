/*
 * Checks that the job details screen shows the imported sample job's ship, place, port, owner, IMO
 * number, lead surveyor and phone. A second test checks that a job whose requester phone is null
 * in the database still opens, with an empty phone field.
 */
package com.obvatra.connectedsurveyor.job.detail;

import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.db;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.storedJob;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JobDetailsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a freshly imported sample job.
        importSampleJob();
    }

    @Test
    public void showsTheImportedJob() {
        JobActivity activity = startJob("JOB_DETAILS_FRAGMENT").get();

        assertEquals("MV SAMPLE STAR", text(activity, R.id.toolbar_title));
        assertEquals("Marseille, berth 12", text(activity, R.id.place_text));
        assertEquals("Marseille", text(activity, R.id.port_text));
        assertEquals("Blue Line Shipping", text(activity, R.id.owner_text));
        assertEquals("9123456", text(activity, R.id.imo_text));
        assertEquals("Jean Martin", text(activity, R.id.lead_surveyor_text));
        assertEquals("+33491000000", text(activity, R.id.phone_text));
    }

    /** A job stored without a requester phone, as the desktop sends one whose requester has none. */
    @Test
    public void aJobWithoutRequesterPhoneOpens() {
        Job job = storedJob();
        // The stored row is changed before startJob, so the activity reads the null value when it
        // loads the job.
        job.setRequesterPhone(null);
        db().getJobDao().update(job);
        JobActivity activity = startJob("JOB_DETAILS_FRAGMENT").get();

        assertEquals("MV SAMPLE STAR", text(activity, R.id.toolbar_title));
        // A null phone is shown as an empty string, and the screen still loads normally.
        assertEquals("", text(activity, R.id.phone_text));
    }

    private static String text(JobActivity activity, int id) {
        // Works only for ids of TextViews; any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
