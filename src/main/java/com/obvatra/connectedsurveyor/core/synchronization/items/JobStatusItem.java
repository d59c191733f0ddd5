/*
 * Pairs a job number with a sync status string and a sync date. The second constructor builds one
 * from a JobActionItem, taking its plain job number (not the database form) and its date, and
 * adding the given status.
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.util.Date;

public class JobStatusItem {

    private String jobNumber;

    private String syncStatus;

    private Date syncDate;

    public JobStatusItem(String jobNumber, String syncStatus, Date syncDate) {
        this.jobNumber = jobNumber;
        this.syncStatus = syncStatus;
        this.syncDate = syncDate;
    }


    public JobStatusItem(JobActionItem jobActionItem, String syncStatus){
        NullCheckUtils.checkObject(jobActionItem,"jobActionItem");
        this.jobNumber = jobActionItem.getJobNumber();
        this.syncStatus = syncStatus;
        this.syncDate = jobActionItem.getDate();
    }


    public String getSyncStatus() {
        return syncStatus;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * syncDate must be non-null here, or toString throws NullPointerException; the three-argument
     * constructor stores it without any check.
     */
    @Override
    public String toString() {
        return jobNumber + "=" + syncStatus +
                "-" + syncDate.toString();
    }
}
