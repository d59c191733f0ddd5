/*
 * Carries a job-menu choice on the event bus as an entry key plus the job; each constructor sets
 * only one of mJob or mJobV1 and leaves the other null.
 */
package com.obvatra.connectedsurveyor.job.list.events;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;

public class JobMenuDialogEntrySelectedEvent {

    public Job mJob;
    public JobV1 mJobV1;
    public final String mEntrySelected;

    public JobMenuDialogEntrySelectedEvent(Job job, String entrySelected) {
        mJob = job;
        mEntrySelected = entrySelected;
    }

    public JobMenuDialogEntrySelectedEvent(JobV1 jobV1, String entrySelected) {
        mJobV1 = jobV1;
        mEntrySelected = entrySelected;
    }

}
