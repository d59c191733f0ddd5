/*
 * Pairs a Flag with a JobViewBean, both set once in the constructor; mFlag is not final but has no
 * setter, so neither changes after construction.
 */
package com.obvatra.connectedsurveyor.job.common.events;

import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.job.list.JobViewBean;

public class ShowDialogFlagEvent {

    private Flag mFlag;

    private final JobViewBean job;

    public ShowDialogFlagEvent(Flag flag, JobViewBean job){
        this.mFlag = flag;
        this.job = job;
    }

    public Flag getFlag() {
        return mFlag;
    }

    public JobViewBean getJob() {
        return job;
    }
}
