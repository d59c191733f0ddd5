package com.obvatra.connectedsurveyor.testutil;

import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.robolectric.android.controller.ActivityController;

/**
 * The screens1 tests work on the sample job of stubs/desktop-drop (importSampleJob), as the job
 * list gets it.
 */
public final class Screens1Fixtures extends JobFixtures {

    public static final String JOB = SAMPLE_JOB;

    private Screens1Fixtures() {
    }

    /** Reads the database again rather than greenDAO's cached entities. */
    public static Job storedJob() {
        db().clear();
        return DBJobManager.getInstance().getJobForJobNumber(JOB);
    }

    public static ActivityController<JobActivity> startJob(String fragmentToDisplay) {
        return startJob(JOB, fragmentToDisplay);
    }
}
