/*
 * Event carrying the job list entry whose menu should open; the reference is final.
 */
package com.obvatra.connectedsurveyor.job.list.events;

import com.obvatra.connectedsurveyor.job.list.JobViewBean;

public class ShowJobMenuEvent {

    public final JobViewBean mJob;

    public ShowJobMenuEvent(JobViewBean job) {
        mJob = job;
    }
}
