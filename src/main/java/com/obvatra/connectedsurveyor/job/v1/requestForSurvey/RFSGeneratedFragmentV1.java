/*
 * Shows the details of a request-for-survey record that already has a PDF, as a child of
 * RFSFragmentV1, and offers actions on it. onCreateView binds views, then takes the job and last
 * record straight from the parent's public fields, so the parent must have loaded them first and
 * the record must be non-null, which the parent ensures by adding this fragment only when the
 * record and its PDF path exist. Editing confirms through a dialog and posts
 * EditRFSGeneratedEventV1 on the default EventBus, where the started parent deletes the PDF and
 * swaps in the no-generated view. The other actions open the PDF, send it by email, or list its
 * survey codes.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey;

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
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.PdfUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.dialogs.RFSEditDialogV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.dialogs.RFSSurveyCodeListDialogV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.events.EditRFSGeneratedEventV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state beyond what it reads from the parent in onCreateView, so a new instance is built
 * each time the parent switches to this view.
 */
public class RFSGeneratedFragmentV1 extends Fragment {

    private JobV1 mJob;
    RFSObjectV1 mRFSObject;

    /******************************************************************************
     * Communications with UI View
     */

    @Bind(R.id.scope_survey_code) TextView mScopeCodes;
    @Bind(R.id.generationInfo) TextView mLastGenerationDate;
    @Bind(R.id.generationFlag) ImageView mFlag;
    @Bind(R.id.edit) Button mButtonEdit;
    @Bind(R.id.send) Button mButtonSend;
    @Bind(R.id.visualise_pdf) TextView mTextViewVisualisePDF;
    @Bind(R.id.jobnumber_text) TextView mJobNumber;
    @Bind(R.id.place_survey_text) TextView mPlaceSurvey;
    @Bind(R.id.ship_text) TextView mShipName;
    @Bind(R.id.register_text) TextView mShipRegister;
    @Bind(R.id.undersigned_text) TextView mUndersignedName;
    @Bind(R.id.role_text) TextView mUndersignedRole;
    @Bind(R.id.leader_text) TextView mLeaderSurveyor;

    /******************************************************************************
     * Override methods
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generated_rfs, container, false);
        ButterKnife.bind(this, view);

        // The cast assumes the parent is RFSFragmentV1; used elsewhere it would throw
        // ClassCastException.
        mJob = ((RFSFragmentV1)getParentFragment()).mJob;
        mRFSObject = ((RFSFragmentV1)getParentFragment()).mRFSObjectLastGenerated;

        // if this fragment is loaded correctly it will be always calculated properly the last rfs generated.

        // Set data to the view
        mScopeCodes.setText(mRFSObject.listSurveyCodes);
        // time must hold at least four characters in HHMM form, for example "0930" shows as
        // "09:30"; a shorter value makes substring throw.
        mLastGenerationDate.setText(getString(R.string.last_generation_value,mRFSObject.dateInsidePDF, mRFSObject.time.substring(0,2)+":"+mRFSObject.time.substring(2,4), mRFSObject.language));
        // Only "FR" gets the French flag; every other language code, including lowercase "fr",
        // falls back to the English one, and language must be non-null.
        mFlag.setImageResource(mRFSObject.language.equals("FR") ? R.drawable.ic_rfs_fr : R.drawable.ic_rfs_en);
        mJobNumber.setText(mRFSObject.mJobNumber);
        mLeaderSurveyor.setText(mRFSObject.surveyorLead);
        mPlaceSurvey.setText(mRFSObject.mPlaceOfSurvey);
        mShipName.setText(mRFSObject.mShipName);
        mShipRegister.setText(mRFSObject.mShipRegisterNumber);
        mUndersignedName.setText(mRFSObject.mUndersignedName);
        mUndersignedRole.setText(mRFSObject.mRole);

        return view;
    }

    /******************************************************************************
     * Events view
     */

    @OnClick(R.id.scope_survey_code)
    public void showListCodes() {
        // Codes are split on commas with spaces kept, so "A1, B2" gives "A1" and " B2", and an
        // empty string gives one empty entry.
        new RFSSurveyCodeListDialogV1(getActivity(), Arrays.asList(mRFSObject.listSurveyCodes.split(",")), mJob.getJobNumber()).show();
    }

    @OnClick(R.id.edit)
    public void showEditView() {
        final RFSEditDialogV1 dialog = new RFSEditDialogV1(getActivity());
        dialog.setNo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before posting; the parent's subscriber runs on this thread,
        // deletes the PDF and replaces this fragment with the no-generated one.
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Edit
                EventBus.getDefault().post(new EditRFSGeneratedEventV1());

            }
        });
        dialog.show();
    }

    @OnClick (R.id.visualise_pdf)
    public void previewPDF(){
        PdfUtilsV1.readPdfwithAbsolutePath(mRFSObject.pathFilePDF,getActivity());
    }

    @OnClick (R.id.send)
    public void sendFinalRFS(){
        // A null requester email becomes an empty recipient rather than stopping the send, and the
        // attachment name is built from the record's job number, date and time.
        PdfUtilsV1.sendPDF(
                getActivity(),
                mJob.getRequesterEmail() != null ? mJob.getRequesterEmail() : "",
                PdfUtilsV1.getRFSFileName(mRFSObject.mJobNumber, mRFSObject.date, mRFSObject.time),
                "",
                mRFSObject.pathFilePDF
        );
    }

    /******************************************************************************
     * Override methods
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is gone, so the view references are not kept
        // past this point.
        ButterKnife.unbind(this);
    }
}
