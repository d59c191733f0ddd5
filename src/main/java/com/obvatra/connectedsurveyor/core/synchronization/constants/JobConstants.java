/*
 * Shared file names and job master values for job synchronization. UpdateAppJobListCommand writes
 * APP_JOB_LIST_FILENAME beside the app folder. TestsJobCommand writes JOB_TEST_FILENAME.
 * UpdateJobMasterCommand stores JOB_MASTER_APP as a job's master.
 */
package com.obvatra.connectedsurveyor.core.synchronization.constants;

public class JobConstants
{
    public static final String JOB_TOKEN = "=";

    public static final String JOB_VAR_FILENAME = "var.xml";

    public static final String JOB_REF_FILENAME = "ref.xml";

    public static final String JOB_TEST_FILENAME = "SyncTestMyJobs.xml";

    public static final String APP_JOB_LIST_FILENAME = "appJobList";

    public static final String JOB_TO_APP_LIST_FILENAME = "jobToAppList";

    public static final String JOB_TO_LOCAL_LIST_FILENAME = "jobToLocalList";

    public static final String JOB_TO_TEST_LIST_FILENAME = "jobToTestList";

    public static final String JOB_TO_APP_UPGRADE_FILENAME = "jobToAppForUpgrade";

    public static final String JOB_FEEDBACK_FILENAME = "feedback";

    public static final String JOB_LOCAL_FEEDBACK_FILENAME = "feedbackLocal";

    public static final String JOB_INITIAL_SHIP_STATUS_FILENAME = "InitialShipStatus.pdf";

    /**
     * The master values are stored as plain strings, so a comparison must match these exact
     * uppercase texts.
     */
    public static final String JOB_MASTER_LOCAL = "LOCAL";

    public static final String JOB_MASTER_APP = "APP";

    public static final String JOB_MASTER_NONE = "NONE";

    public static final String DATE_SEPARATOR_TOKEN = "-";
}
