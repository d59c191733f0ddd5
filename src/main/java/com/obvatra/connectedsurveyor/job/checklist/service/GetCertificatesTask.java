package com.obvatra.connectedsurveyor.job.checklist.service;

import android.os.AsyncTask;

import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.events.CertificatesDataReadyEvent;
import com.obvatra.connectedsurveyor.login.events.ErrorEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Retrieve Certificates linked to a job
 */
public class GetCertificatesTask extends AsyncTask<Void, Void, ArrayList<CertificatePartViewBean>>
{
    /** The job number for which you want the certificates */
    private final String mJobNumber;

    /**
     * Constructor
     * @param jobNumber You need to know which job number you're looking for
     */
    public GetCertificatesTask(String jobNumber)
    {
        mJobNumber = jobNumber;
    }


    @Override
    protected ArrayList<CertificatePartViewBean> doInBackground(Void... params)
    {
        // Runs on a background thread; the database lookup must not happen on the main thread.
        return ItemManager.getCsPmsCertificatesForJobNumber(mJobNumber);
    }

    @Override
    protected void onPostExecute(ArrayList<CertificatePartViewBean> certificates)
    {
        // Delivered on the main thread; subscribers must handle a null list if the lookup returns
        // none.
        EventBus.getDefault().post(new CertificatesDataReadyEvent(certificates));
    }

    @Override
    protected void onCancelled(ArrayList<CertificatePartViewBean> certificates)
    {
        // Cancellation is reported as a generic error with no message, so listeners cannot tell it
        // from other failures.
        EventBus.getDefault().post(new ErrorEvent(null));
    }
}
