/*
 * Carries one job action: a job number, an action string, a date, and an action status that stays
 * null until setActionStatus is called. The constructor also derives a database form of the job
 * number. toString joins the job number and the action as "number=action".
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.util.Date;

public class JobActionItem {

    private String jobNumber;

    /**
     * Set once in the constructor and never updated afterwards; for example "12_34_5" becomes
     * "12/34/5", because replace swaps every underscore.
     */
    private String jobNumberForDB;

    private String action;

    private Date date;

    private String actionStatus;


    public JobActionItem(String jobNumber, String action, Date date) {
        NullCheckUtils.checkObject(jobNumber, "jobNumber");
        this.jobNumber = jobNumber;
        // The database stores job numbers with '/' instead of '_'
        this.jobNumberForDB = this.jobNumber.replace("_","/");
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
