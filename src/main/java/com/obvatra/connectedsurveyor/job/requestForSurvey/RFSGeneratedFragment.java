/*
 * Shows a request for survey whose PDF already exists, as a child of RFSFragment. onCreateView
 * takes the job and the last RFS from the parent and fills the labels. It also picks a flag image
 * from the RFS language and passes the PDF's file to MediaScannerUtil. Taps can list the survey
 * codes, open the PDF, or start an email with the PDF attached to the job's requester. Editing
 * first asks for confirmation in a dialog, then posts an EditRFSGeneratedEvent so that the parent
 * deletes the PDF and swaps this view out.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.requestForSurvey.dialogs.RFSEditDialog;
import com.obvatra.connectedsurveyor.job.requestForSurvey.dialogs.RFSSurveyCodeListDialog;
import com.obvatra.connectedsurveyor.job.requestForSurvey.events.EditRFSGeneratedEvent;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class RFSGeneratedFragment extends Fragment {

    /**
     * The fields are package-private so the view binder in the same package can assign them. They
     * are set in onCreateView and cleared in onDestroyView.
     */
    @Bind(R.id.edit)
    Button mButtonEdit;



    @Bind(R.id.visualise_pdf)
    TextView mTextViewVisualisePDF;

    @Bind(R.id.send)
    Button mButtonSend;

    @Bind(R.id.scope_survey_code)
    TextView mScopeCodes;


    @Bind(R.id.generationInfo)
    TextView mLastGenerationDate;

    @Bind(R.id.generationFlag)
    ImageView mFlag;

    @Bind(R.id.jobnumber_text)
    TextView mJobNumber;

    @Bind(R.id.place_survey_text)
    TextView mPlaceSurvey;

    @Bind(R.id.ship_text)
    TextView mShipName;

    @Bind(R.id.register_text)
    TextView mShipRegister;

    @Bind(R.id.undersigned_text)
    TextView mUndersignedName;

    @Bind(R.id.role_text)
    TextView mUndersignedRole;

    @Bind(R.id.leader_text)
    TextView mLeaderSurveyor;

    /**
     * This is the same instance the parent holds, so changes the parent makes, such as clearing
     * pathFilePDF, are visible here.
     */
    RFSObject mRFSObject;

    private Job mJob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_generated_rfs, container, false);
        ButterKnife.bind(this, rootView);

        // The cast throws ClassCastException unless this fragment is hosted as a child of an
        // RFSFragment.
        mJob = ((RFSFragment)getParentFragment()).mJob;
        mRFSObject =  ((RFSFragment)getParentFragment()).mRFSObjectLastGenerated;
        mScopeCodes.setText(mRFSObject.listSurveyCodes);

        // time must start with four digits in HHMM form. For example, "0930" becomes "09:30" and
        // is formatted with the date and language into the string resource.
        mLastGenerationDate.setText(getString(R.string.last_generation_value, mRFSObject.dateInsidePDF,(mRFSObject.time.substring(0,2)+":"+mRFSObject.time.substring(2,4)), mRFSObject.language));
        // Only "FR" gives the French flag, and any other code gives the English one. language must
        // be non-null here and in the line above.
        mFlag.setImageResource(mRFSObject.language.equals("FR") ? R.drawable.ic_rfs_fr : R.drawable.ic_rfs_en);

        mJobNumber.setText(mRFSObject.mJobNumber);
        mLeaderSurveyor.setText(mRFSObject.surveyorLead);
        mPlaceSurvey.setText(mRFSObject.mPlaceOfSurvey);
        mShipName.setText(mRFSObject.mShipName);
        mShipRegister.setText(mRFSObject.mShipRegisterNumber);
        mUndersignedName.setText(mRFSObject.mUndersignedName);
        mUndersignedRole.setText(mRFSObject.mRole);

        // pathFilePDF must be non-null, because new File(null) throws NullPointerException.
        MediaScannerUtil.updateForFolder(new File(mRFSObject.pathFilePDF));

        return rootView;
    }

    /**
     * Opens a dialog listing the codes, and passes the job number along with them.
     */
    @OnClick(R.id.scope_survey_code)
    public void showListCodes()
    {
        // Codes are split on commas and the spaces after them, so "A, B" gives "A" and "B".
        RFSSurveyCodeListDialog rfsSurveyCodeListDialog = new RFSSurveyCodeListDialog(getActivity(), Arrays.asList(mRFSObject.listSurveyCodes.split(",\\s*")),mJob.getJobNumber());
        rfsSurveyCodeListDialog.show();
    }

    @OnClick(R.id.edit)
    public void showEditView()
    {
        // The confirmation dialog's No button only dismisses it.
        final RFSEditDialog rfsEditDialog = new RFSEditDialog(getActivity());
        rfsEditDialog.setNo(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rfsEditDialog.dismiss();
            }
        });

        rfsEditDialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes dismisses the dialog, then posts the event. RFSFragment's subscriber deletes
                // the PDF and replaces this fragment, but it receives the event only while it is
                // started.
                rfsEditDialog.dismiss();
                EventBus.getDefault().post(new EditRFSGeneratedEvent());
            }
        });

        rfsEditDialog.show();

    }


    @OnClick(R.id.visualise_pdf)
    public void previewPDF()
    {
        // The PDF is opened using the absolute path stored on the RFS.
        PdfUtils.readPdfwithAbsolutePath(mRFSObject.pathFilePDF, getActivity());
    }

    @OnClick(R.id.send)
    public void sendFinalRFS()
    {
        // A null requester email becomes "", so sendPDF is always given a non-null recipient
        // string.
        String mail = mJob.getRequesterEmail() != null ? mJob.getRequesterEmail() : "";

        // The subject joins ship name and register number, for example "Aurora - 12345 - Request
        // for survey". The body is empty and the RFS PDF is the attachment.
        PdfUtils.sendPDF(getActivity(),
                mail,
                mJob.getShipName() + " - " + mJob.getShipRegisterNumber() + " - Request for survey",
                "",
                mRFSObject.pathFilePDF);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so no view references outlive the destroyed view.
        ButterKnife.unbind(this);
    }
}
