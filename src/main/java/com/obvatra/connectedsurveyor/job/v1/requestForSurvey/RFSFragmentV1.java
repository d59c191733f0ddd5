package com.obvatra.connectedsurveyor.job.v1.requestForSurvey;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.events.EditRFSGeneratedEventV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.events.SignatureEventV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.utils.RFSUtilsV1;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This class represents the Request for Survey screen.
 * This class analyse the information generated previously and include the corresponding GeneratedFragment
 * or the NoGeneratedFragment in the screen.
 * @see RFSNoGeneratedFragmentV1
 * @see RFSGeneratedFragmentV1
 */
public class RFSFragmentV1 extends Fragment {

    /**
     * Read directly by the child RFSGeneratedFragmentV1 through getParentFragment(), so it must be
     * set before a child view is created.
     */
    public JobV1 mJob;
    /**
     * Shared with RFSGeneratedFragmentV1; a null pathFilePDF means the last RFS is not generated,
     * and that is the state the NoGenerated view shows.
     */
    public RFSObjectV1 mRFSObjectLastGenerated;

    /******************************************************************************
     * Override methods
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rfs, container, false);
        ButterKnife.bind(this, view);

        // Get JobNumber arguments
        String jobNumber = getArguments().getString("JOB");
        // Loaded before either child is attached, because the children read mJob and the last RFS
        // from this parent in their own onCreateView.
        mJob = new DBJobManagerV1().getJobForJobNumber(jobNumber);
        mRFSObjectLastGenerated = RFSUtilsV1.getInstance().getLastRFSGenerated(getActivity().getApplicationContext(),jobNumber);

        // A saved RFS without a PDF path counts as not generated, so the edit flow can clear the
        // path to send the user back to the form.
        if(mRFSObjectLastGenerated != null && (mRFSObjectLastGenerated.pathFilePDF != null)) {
            // If exists a RFS, load GeneratedRFSView
            loadGeneratedRFSView();
        }else {
            // If not exists any RFS, load NoGeneratedRFSView
            loadNoGeneratedRFSView();
        }

        return view;
    }

    /******************************************************************************
     * Public methods
     */

    /**
     * Include in the screen the Generated Fragment
     */
    public void loadGeneratedRFSView() {
        Fragment fragment = new RFSGeneratedFragmentV1();
        // Uses replace, not add, so switching between the two views never stacks both children in
        // R.id.fragment_rfs.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_rfs, fragment)
                .commit();
    }

    /**
     * Include in the screen the NoGenerated Fragment
     */
    public void loadNoGeneratedRFSView() {
        Fragment fragment = new RFSNoGeneratedFragmentV1();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_rfs, fragment)
                .commit();
    }

    /******************************************************************************
     * Events
     */

    /**
     * Receive the event EditRFSGeneratedEvent when the user want to edit the info.
     */
    @Subscribe
    public void OnEvent(EditRFSGeneratedEventV1 event){
        // Delete PDF
        if ((mRFSObjectLastGenerated != null) && (mRFSObjectLastGenerated.pathFilePDF != null)) {
            // The file is deleted only if it exists, and the path is cleared either way, so a PDF
            // that is already gone still ends in the NoGenerated state.
            File pathFile = new File(mRFSObjectLastGenerated.pathFilePDF);
            if (pathFile.exists()) {
                pathFile.delete();
            }
            // Clearing the path in memory lets onStart see that this RFS was edited and save the
            // unsigned state again.
            mRFSObjectLastGenerated.pathFilePDF = null;
        }

        // Show NoGenerated Fragment
        loadNoGeneratedRFSView();

        // Save new state of RFS
        RFSUtilsV1.getInstance().saveSignedRFS(getActivity().getApplicationContext(),null, mJob.getJobNumber());
    }


    /******************************************************************************
     * Override methods
     */

    @Override
    public void onStart() {
        // The sticky event is checked before registering. A sticky SignatureEventV1 is still
        // removed here, so it cannot switch the view again on the next start.
        super.onStart();

        // Check if signature received to force a change from NoGenerated to Generated view
        if(EventBus.getDefault().getStickyEvent(SignatureEventV1.class)!=null){
            // Remove the event for avoid infinite loop in the onStart method
            EventBus.getDefault().removeStickyEvent(SignatureEventV1.class);
            // Refresh mRFSLastGenerated object to realize the GeneratedRFSView after signature
            mRFSObjectLastGenerated = RFSUtilsV1.getInstance().getLastRFSGenerated(getActivity().getApplicationContext(),mJob.getJobNumber());
            // The RFS is reloaded first because the generated child reads mRFSObjectLastGenerated
            // when its view is created.
            loadGeneratedRFSView();
        }else{
            // Check if the user go back from a GeneratedRFSView and Change to NoGeneratedRFSView
            if((mRFSObjectLastGenerated!= null) && (mRFSObjectLastGenerated.pathFilePDF == null)){
                // Save new state of RFS
                RFSUtilsV1.getInstance().saveSignedRFS(getActivity().getApplicationContext(),null, mJob.getJobNumber());
            }
        }

        // Register EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here pairs with the register at the end of onStart; registering twice without
     * it would throw in EventBus.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
