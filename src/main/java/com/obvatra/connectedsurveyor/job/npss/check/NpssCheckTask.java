/*
 * Runs the NPSS checks for one job off the main thread and reports the outcome on the default
 * EventBus. doInBackground calls NpssCheckUtils.checkNpss, and its map of category to checks is
 * posted in an NpssChecksReadyEvent once done.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import android.content.Context;
import android.os.AsyncTask;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.login.events.ErrorEvent;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NpssCheckTask extends AsyncTask<Void, Void, LinkedHashMap<String, List<NpssCheckViewBean>>> {

    private final Job mJob;
    private final Context mContext;

    public NpssCheckTask(Job job, Context context) {
        super();
        this.mJob = job;
        this.mContext = context;
    }

    @Override
    protected LinkedHashMap<String, List<NpssCheckViewBean>> doInBackground(Void... params) {
        return NpssCheckUtils.checkNpss(mContext, mJob);
    }

    @Override
    protected void onPostExecute(LinkedHashMap<String, List<NpssCheckViewBean>> npssCheckViewBeans) {
        EventBus.getDefault().post(new NpssChecksReadyEvent(npssCheckViewBeans));
    }

    /**
     * On cancellation subscribers get an ErrorEvent with a null argument and no result map.
     */
    @Override
    protected void onCancelled(LinkedHashMap<String, List<NpssCheckViewBean>> npssCheckViewBeans) {
        EventBus.getDefault().post(new ErrorEvent(null));
    }

}
