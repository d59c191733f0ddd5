/*
 * Carries a clicked chapter along with a report and the list of reports passed with it. All three
 * are final public fields fixed at construction, and the list is kept by reference.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;

import java.util.ArrayList;

public class ChapterClickedEventV1 {
    public final ChapterViewBeanV1 mChapter;
    public final ReportViewBeanV1 mReport;
    public final ArrayList<ReportViewBeanV1> mReports;

    public ChapterClickedEventV1(ChapterViewBeanV1 chapter, ReportViewBeanV1 report, ArrayList<ReportViewBeanV1> reports) {
        mChapter = chapter;
        mReport = report;
        mReports = reports;
    }
}
