/*
 * Bundles a chapter bean with a single report bean and a list of report beans, all stored by
 * reference in final public fields.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;

import java.util.ArrayList;

public class ChapterClickedEvent {

    public final ChapterViewBean mChapter;

    public final ReportViewBean mReport;

    public final ArrayList<ReportViewBean> mReports;

    public ChapterClickedEvent(ChapterViewBean chapter, ReportViewBean report, ArrayList<ReportViewBean> reports) {
        mChapter = chapter;
        mReport = report;
        mReports = reports;
    }
}
