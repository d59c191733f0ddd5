/*
 * Carries a list of report beans in a final field, keeping the list reference rather than a copy.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;

import java.util.ArrayList;

public class ReportsDataReadyEvent {

    public final ArrayList<ReportViewBean> result;

    public ReportsDataReadyEvent(ArrayList<ReportViewBean> result) {
        this.result = result;
    }

}
