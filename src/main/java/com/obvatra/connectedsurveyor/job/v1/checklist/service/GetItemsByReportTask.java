/*
 * Loads the report view beans for a job on a worker thread through ItemManagerV1 and announces the
 * outcome on the default EventBus. doInBackground does the lookup. onPostExecute runs on the main
 * thread and wraps the returned list in a ReportsDataReadyEventV1. If the task is cancelled, an
 * ErrorEvent with a null argument is posted instead, so listeners see either data or an error.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.service;

import android.os.AsyncTask;

import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemManagerV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ReportsDataReadyEventV1;
import com.obvatra.connectedsurveyor.login.events.ErrorEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GetItemsByReportTask extends AsyncTask<Void, Void, ArrayList<ReportViewBeanV1>> {

    private final JobV1 mJob;

    public GetItemsByReportTask(JobV1 job) {
        mJob = job;
    }

    @Override
    protected ArrayList<ReportViewBeanV1> doInBackground(Void... params) {
        // Runs off the main thread, so the lookup must not touch views.
        return ItemManagerV1.getReportsForJobNumber(mJob);
    }

    @Override
    protected void onPostExecute(ArrayList<ReportViewBeanV1> items) {
        EventBus.getDefault().post(new ReportsDataReadyEventV1(items));
    }

    @Override
    protected void onCancelled(ArrayList<ReportViewBeanV1> items) {
        // The partial result passed in is ignored.
        EventBus.getDefault().post(new ErrorEvent(null));
    }
}
