/*
 * Loads the report view beans for one job on an AsyncTask worker thread and hands them to the main
 * thread. On completion it posts ReportsDataReadyEvent, and on cancellation it posts
 * ErrorEvent(null), both on the default EventBus, so listeners must be registered there to receive
 * either.
 */
package com.obvatra.connectedsurveyor.job.checklist.service;

import android.os.AsyncTask;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.events.ReportsDataReadyEvent;
import com.obvatra.connectedsurveyor.login.events.ErrorEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Retrieve Reports linked to a job
 */
public class GetItemsByReportTask extends AsyncTask<Void, Void, ArrayList<ReportViewBean>>
{
    /** The job for which you want the reports */
    private final Job mJob;

    /**
     * Constructor
     * @param job The job whose reports are retrieved
     */
    public GetItemsByReportTask(Job job)
    {
        mJob = job;
    }


    @Override
    protected ArrayList<ReportViewBean> doInBackground(Void... params)
    {
        // Receives the whole Job object, not only its number.
        return ItemManager.getReportsForJobNumber(mJob);
    }

    @Override
    protected void onPostExecute(ArrayList<ReportViewBean> reports)
    {
        EventBus.getDefault().post(new ReportsDataReadyEvent(reports));
    }

    @Override
    protected void onCancelled(ArrayList<ReportViewBean> reports)
    {
        // AsyncTask calls this instead of onPostExecute after cancellation, so subscribers receive
        // one event or the other.
        EventBus.getDefault().post(new ErrorEvent(null));
    }
}
