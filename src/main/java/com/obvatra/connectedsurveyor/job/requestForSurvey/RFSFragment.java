/*
 * Shows the request-for-survey screen for one job by placing one of two child fragments in
 * R.id.fragment_rfs. The choice depends on whether the last stored RFS for the job has a PDF path.
 * onCreateView loads the job and that RFS using the "JOB" argument. The child fragments read mJob
 * and mRFSObjectLastGenerated straight from this parent, so both must be set before a child view
 * is created. Between onStart and onStop the fragment is registered on the default EventBus. A
 * sticky SignatureEvent found in onStart reloads the RFS and shows the generated view, and an
 * EditRFSGeneratedEvent deletes the PDF and goes back to the no-PDF view.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.requestForSurvey.events.EditRFSGeneratedEvent;
import com.obvatra.connectedsurveyor.job.requestForSurvey.events.SignatureEvent;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.obvatra.connectedsurveyor.job.requestForSurvey.utils.RFSUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RFSFragment extends Fragment {

    /**
     * Last RFS stored for this job, or null. RFSGeneratedFragment reads it directly and needs it
     * non-null with a PDF path.
     */
    public RFSObject mRFSObjectLastGenerated;

    /**
     * Job found by job number. Child fragments read it directly from this field.
     */
    public Job mJob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rfs, container, false);
        ButterKnife.bind(this, rootView);

        // The fragment must be created with arguments holding the job number under "JOB", or
        // getArguments() gives nothing to read.
        String jobNumber = getArguments().getString("JOB");

        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        mRFSObjectLastGenerated = RFSUtils.getInstance().getLastRFSGenerated(getActivity().getApplicationContext(), jobNumber);

        // The generated view is chosen only when both the object and its PDF path are non-null. A
        // stored RFS whose path is null still gets the no-PDF view.
        if(mRFSObjectLastGenerated != null && mRFSObjectLastGenerated.pathFilePDF != null)
        {
            loadGeneratedRFSView();
        }
        else
        {
            loadNoGeneratedRFSView();
        }

        return rootView;
    }

    public void loadGeneratedRFSView()
    {
        RFSGeneratedFragment rfsGeneratedFragment = new RFSGeneratedFragment();
        // replace keeps a single child in the container. commit only schedules the change, so the
        // child's onCreateView runs after the parent's fields above are already set.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_rfs, rfsGeneratedFragment).commit();
    }

    public void loadNoGeneratedRFSView()
    {
        RFSNoGeneratedFragment rfsNoGeneratedFragment = new RFSNoGeneratedFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_rfs, rfsNoGeneratedFragment).commit();
    }

    /**
     * Delivered only while registered, between onStart and onStop. RFSGeneratedFragment posts this
     * event when the user confirms an edit.
     */
    @Subscribe
    public void OnEvent(EditRFSGeneratedEvent event)
    {
        if(mRFSObjectLastGenerated != null && mRFSObjectLastGenerated.pathFilePDF != null)
        {
            // The file is deleted only if it exists, and the path is then cleared in memory so
            // later checks treat the RFS as having no PDF.
            File fileToDelete = new File(mRFSObjectLastGenerated.pathFilePDF);
            if(fileToDelete.exists()) {
                fileToDelete.delete();
            }
            mRFSObjectLastGenerated.pathFilePDF = null;
        }
        loadNoGeneratedRFSView();
        // After the view switch, saveSignedRFS is called with null for this job number.
        RFSUtils.getInstance().saveSignedRFS(getActivity().getApplicationContext(), null, mJob.getJobNumber());
    }


    @Override
    public void onStart() {
        super.onStart();
        // The sticky event can be posted while this fragment is stopped. Removing it here means it
        // is acted on only once, and the RFS is reloaded because its stored state may have
        // changed.
        if(EventBus.getDefault().getStickyEvent(SignatureEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(SignatureEvent.class);
            mRFSObjectLastGenerated = RFSUtils.getInstance().getLastRFSGenerated(getActivity().getApplicationContext(), mJob.getJobNumber());
            loadGeneratedRFSView();
        }
        else if(mRFSObjectLastGenerated != null && mRFSObjectLastGenerated.pathFilePDF == null)
        {
            RFSUtils.getInstance().saveSignedRFS(getActivity().getApplicationContext(), null, mJob.getJobNumber());
        }
        // Registration comes after the sticky check, so the check above is the only place that
        // handles the SignatureEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so a stopped fragment gets no events and is not
        // held by the bus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
