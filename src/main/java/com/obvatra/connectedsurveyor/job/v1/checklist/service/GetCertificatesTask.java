/*
 * Loads the certificate parts for one job number on a worker thread through ItemManagerV1 and
 * announces the outcome on the default EventBus. doInBackground does the lookup. onPostExecute
 * runs on the main thread and posts a CertificatesDataReadyEventV1 carrying whatever list the
 * manager returned. If the task is cancelled, an ErrorEvent with a null argument is posted
 * instead. Subscribers must be registered before the task completes to receive either event.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.service;

import android.os.AsyncTask;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemManagerV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.CertificatesDataReadyEventV1;
import com.obvatra.connectedsurveyor.login.events.ErrorEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GetCertificatesTask extends AsyncTask<Void, Void, ArrayList<CertificatePartViewBeanV1>> {

    private final String mJobNumber;

    public GetCertificatesTask(String jobNumber) {
        mJobNumber = jobNumber;
    }

    @Override
    protected ArrayList<CertificatePartViewBeanV1> doInBackground(Void... params) {
        // Runs off the main thread, so the lookup must not touch views.
        return ItemManagerV1.getCsPmsCertificatesForJobNumber(mJobNumber);
    }

    @Override
    protected void onPostExecute(ArrayList<CertificatePartViewBeanV1> items) {
        EventBus.getDefault().post(new CertificatesDataReadyEventV1(items));
    }

    @Override
    protected void onCancelled(ArrayList<CertificatePartViewBeanV1> items) {
        // The partial result passed in is ignored.
        EventBus.getDefault().post(new ErrorEvent(null));
    }
}
