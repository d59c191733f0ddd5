/*
 * Pairs a job number with a sync status and a date, either given directly or taken from a
 * JobActionItemV1 together with a status the caller supplies.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.items;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.util.Date;

public class JobStatusItemV1 {

    private String jobNumber;
    private String syncStatus;
    private Date syncDate;

    public JobStatusItemV1(String jobNumber, String syncStatus, Date syncDate) {
        this.jobNumber = jobNumber;
        this.syncStatus = syncStatus;
        this.syncDate = syncDate;
    }

    public JobStatusItemV1(JobActionItemV1 jobActionItemV1, String status) {

        NullCheckUtils.checkObject(jobActionItemV1, "jobActionItem");

        // This copies the underscore form of the job number rather than getJobNumberForDB, and it
        // reuses the action's date as the sync date.
        this.jobNumber = jobActionItemV1.getJobNumber();
        this.syncStatus = status;
        this.syncDate = jobActionItemV1.getDate();
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    @Override
    public String toString() {
        // syncDate has no getter and is read only here.
        return jobNumber + "=" + syncStatus + "-" + syncDate.toString();
    }
}
