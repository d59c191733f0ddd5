/*
 * Holds one job action for synchronization: a job number, an action and its date, plus a status
 * that callers set later. The constructor derives the job number in two spellings once, so the
 * getters never recompute them.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.items;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.util.Date;

public class JobActionItemV1 {

    // The internal job number with _ instead of /
    private String jobNumber;
    // The job number with / instead of _ for the database
    private String jobNumberForDB;
    private String action;
    private Date date;

    /**
     * The constructor does not set this field, so it stays null until setActionStatus is called.
     */
    private String actionStatus;

    public JobActionItemV1(String jobNumber, String action, Date date) {
        // The job number is passed to NullCheckUtils before the replace call below dereferences
        // it; action and date are stored without any check.
        NullCheckUtils.checkObject(jobNumber, "jobNumber");

        this.jobNumber = jobNumber;
        // Every underscore is replaced, so "12_34_5" becomes "12/34/5".
        this.jobNumberForDB = jobNumber.replace("_", "/");
        this.action = action;
        this.date = date;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getJobNumberForDB() {
        return jobNumberForDB;
    }

    public String getAction() {
        return action;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return jobNumber + "=" + action;
    }

    public String getActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }
}
