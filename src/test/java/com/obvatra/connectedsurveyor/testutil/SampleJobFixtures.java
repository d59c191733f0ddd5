/*
 * Points the JobFixtures helpers at the imported sample job: JOB here hides the base constant, and
 * startJob(String) opens the sample job instead of the base one. storedJob clears the app
 * session's cache before loading, so it returns the job as stored after a screen changed it.
 */
package com.obvatra.connectedsurveyor.testutil;

import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.robolectric.android.controller.ActivityController;

/**
 * The sample job of stubs/desktop-drop (importSampleJob), as the job list gets it, for the tests
 * that work on it.
 */
public final class SampleJobFixtures extends JobFixtures {

    public static final String JOB = SAMPLE_JOB;

    private SampleJobFixtures() {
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
