/*
 * Carries the finished list of report beans, stored by reference in a final field.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;

import java.util.ArrayList;

public class ReportsDataReadyEventV1 {
    public final ArrayList<ReportViewBeanV1> result;

    public ReportsDataReadyEventV1(ArrayList<ReportViewBeanV1> result) {
        this.result = result;
    }
}
