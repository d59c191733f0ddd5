/*
 * Shows one survey job's details, loaded from the local database by the job number passed in the
 * fragment arguments. onCreateView binds the views, loads the job into mJob and fills every label.
 * It also wires taps: the PDF link opens the stored initial ship status, the other-surveyors label
 * opens a dialog, the phone label opens the dialer, the flag label changes the flag, and the start
 * button posts an EventBus event. The click handlers all read mJob, so they depend on onCreateView
 * having run first. onDestroyView unbinds the views.
 */
package com.obvatra.connectedsurveyor.job.v1.detail;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.ConnectivityUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBInstructionsManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.v1.common.events.CheckListEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.StartJobEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.PdfUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.detail.dialog.SurveyorListDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import org.greenrobot.eventbus.EventBus;

public class JobDetailsFragmentV1 extends Fragment {

    @Bind(R.id.ship_type)
    TextView mShipType;
    @Bind(R.id.register_label)
    TextView mRegister;
    @Bind(R.id.imo_label)
    TextView mIMO;
    @Bind(R.id.port_label)
    TextView mPort;
    @Bind(R.id.place_label)
    TextView mPlace;
    @Bind(R.id.pdf_link)
    TextView mInitialStatusPdf;

    @Bind(R.id.start_date)
    TextView mStartDate;
    @Bind(R.id.end_date)
    TextView mEndDate;

    @Bind(R.id.owner_text)
    TextView mVesselOwner;
    @Bind(R.id.manager_text)
    TextView mVesselManager;
    @Bind(R.id.service_notation_text)
    TextView mVesselServiceNotation;
    @Bind(R.id.marine_center_text)
    TextView mMarineCenter;
    @Bind(R.id.connecting_district_text)
    TextView mConnectingDistrict;

    @Bind(R.id.lead_surveyor_text)
    TextView mLeadSurveyor;
    @Bind(R.id.other_surveyors)
    TextView mOtherSurveyors;

    @Bind(R.id.name_text)
    TextView mRequesterName;
    @Bind(R.id.role_text)
    TextView mRequesterRole;
    @Bind(R.id.phone_text)
    TextView mRequesterPhone;
    @Bind(R.id.email_text)
    TextView mRequesterEmail;

    @Bind(R.id.start_button)
    Button mStartButton;

    /**
     * Set in onCreateView and read later by clickPhone, changeFlag and the anonymous click
     * listeners.
     */
    private JobV1 mJob;
    /**
     * Holds the last surveyor in the job's list whose roles contain "SUR"; stays null when no
     * surveyor has that role, in which case the lead label is left unchanged.
     */
    private SurveyorV1 leadSurveyor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_details_v1, container, false);
        // Must come before any field use below, since binding is what assigns the TextView and
        // Button fields.
        ButterKnife.bind(this, view);
        // Expects a "JOB" string argument; the loaded job is used without a null check, so the job
        // number must exist in the database.
        @SuppressWarnings("ConstantConditions")
        String jobNumber = getArguments().getString("JOB");
        //noinspection ConstantConditions
        mJob = new DBJobManagerV1().getJobForJobNumber(jobNumber);
        mShipType.setText(mJob.getShipServiceNotationsNames());
        mRegister.setText(getString(R.string.ship_register, mJob.getShipRegisterNumber()));
        // A value equal to "null" in any case is treated like a missing one, so the label shows an
        // empty number instead of the literal text "null".
        if (mJob.getShipIMONumber() == null || mJob.getShipIMONumber().isEmpty() || "null".equalsIgnoreCase(mJob.getShipIMONumber()))
            mIMO.setText(getString(R.string.ship_imo, ""));
        else
            mIMO.setText(getString(R.string.ship_imo, mJob.getShipIMONumber()));
        // INVISIBLE keeps the port label's space, so a missing port does not shift the place
        // label.
        if (mJob.getPortName() == null || mJob.getPortName().isEmpty() || "null".equalsIgnoreCase(mJob.getPortName()))
            mPort.setVisibility(View.INVISIBLE);
        else
            mPort.setText(getString(R.string.ship_port, mJob.getPortName()));
        // When place is missing too, both labels become GONE and the row collapses entirely; with
        // a port but no place, only the place label is removed.
        if (mJob.getPlaceOfSurvey() == null || mJob.getPlaceOfSurvey().isEmpty() || "null".equalsIgnoreCase(mJob.getPlaceOfSurvey())) {
            mPlace.setVisibility(View.GONE);
            if (mPort.getVisibility() == View.INVISIBLE)
                mPort.setVisibility(View.GONE);
        } else
            mPlace.setText(getString(R.string.ship_place, mJob.getPlaceOfSurvey()));
        // Slashes in the job number become underscores so the number forms a single folder name,
        // e.g. "AB/12/3" gives "AB_12_3/InitialShipStatus.pdf".
        final String filePath = mJob.getJobNumber().replaceAll("/", "_") + "/InitialShipStatus.pdf";
        // The link stays visible and clickable only when the PDF is present; otherwise it is
        // removed from the layout.
        if (PdfUtilsV1.fileExists(filePath))
            mInitialStatusPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PdfUtilsV1.readPdf(filePath, getActivity());
                }
            });
        else
            mInitialStatusPdf.setVisibility(View.GONE);

        // A missing start or end date is shown as "-".
        if (mJob.getSurveyStartDate() != null)
            mStartDate.setText(MyJobsDateUtils.formatDate(mJob.getSurveyStartDate()));
        else mStartDate.setText("-");
        if (mJob.getSurveyEndDate() != null)
            mEndDate.setText(MyJobsDateUtils.formatDate(mJob.getSurveyEndDate()));
        else
            mEndDate.setText("-");

        mVesselManager.setText(mJob.getShipManagerName());
        mVesselOwner.setText(mJob.getShipOwnerName());
        mVesselServiceNotation.setText(mJob.getShipServiceNotationsNames());
        mMarineCenter.setText(mJob.getMarineCenterName());
        mConnectingDistrict.setText(mJob.getConnectingDistrictName());

        String otherSurveyorString = "", traineeSurveyorString = "";

        // One surveyor can land in several groups if their roles contain several codes. Each other
        // or trainee name ends in a newline, so two SEC surveyors give "A B\nC D\n".
        for (SurveyorV1 surveyor : mJob.getSurveyorList()) {
            if (surveyor.getRoles() != null && surveyor.getRoles().contains("SUR"))
                leadSurveyor = surveyor;
            if (surveyor.getRoles() != null && (surveyor.getRoles().contains("SEC") || surveyor.getRoles().contains("OSU")))
                otherSurveyorString += surveyor.getFirstName() + " " + surveyor.getLastName() + "\n";
            if (surveyor.getRoles() != null && surveyor.getRoles().contains("TRA"))
                traineeSurveyorString += surveyor.getFirstName() + " " + surveyor.getLastName() + "\n";
        }
        if (leadSurveyor != null)
            mLeadSurveyor.setText(leadSurveyor.getFirstName() + " " + leadSurveyor.getLastName());
        // The dialog is offered only when there is at least one other or trainee surveyor;
        // otherwise the label is hidden but keeps its space.
        if (mJob.getSurveyorList() != null && (!otherSurveyorString.equals("") || !traineeSurveyorString.equals(""))) {
            // Copied into final locals because the anonymous listener can only capture final
            // variables.
            final String finalOtherSurveyorString = otherSurveyorString;
            final String finalTrainessSurveyorString = traineeSurveyorString;
            mOtherSurveyors.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SurveyorListDialogV1(getActivity(), leadSurveyor, finalOtherSurveyorString, finalTrainessSurveyorString).show();
                }
            });
        } else
            mOtherSurveyors.setVisibility(View.INVISIBLE);

        mRequesterName.setText(mJob.getRequesterName());
        mRequesterRole.setText(mJob.getRequesterRole());
        // Spaces are stripped so the shown number matches the one dialled in clickPhone; a null
        // requester phone is shown as empty text.
        String phone = mJob.getRequesterPhone() != null ? mJob.getRequesterPhone().replace(" ", "") : "";
        SpannableString phoneSpannable = new SpannableString(phone);
        // The underline spans the whole number and marks it as tappable. When calls are
        // impossible, setClickable(false) is needed because attaching the click listener during
        // binding made the view clickable; the black colour also drops the link styling.
        if (ConnectivityUtils.canMakeCall(getActivity().getApplicationContext()))
            phoneSpannable.setSpan(new UnderlineSpan(), 0, phone.length(), 0);
        else {
            mRequesterPhone.setClickable(false);
            mRequesterPhone.setTextColor(Color.BLACK);
        }
        mRequesterPhone.setText(phoneSpannable);
        mRequesterEmail.setText(mJob.getRequesterEmail());

        // Once any survey code is selected for this job, the button leads to the checklist.
        // Otherwise it reads "instructions" or "survey codes", depending on whether the job has
        // stored instructions, and both cases post the same StartJobEventV1 to the default
        // EventBus.
        if (SurveyCodesManagerV1.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber())) {
            mStartButton.setText(getString(R.string.checklist));
            mStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CheckListEventV1(mJob.getJobNumber()));
                }
            });
        } else {
            boolean hasInstructions = !(new DBInstructionsManagerV1().getInstructionsForJobNumber(mJob.getJobNumber()).isEmpty());
            mStartButton.setText(getString(hasInstructions ? R.string.instructions : R.string.survey_codes));
            mStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new StartJobEventV1(mJob.getJobNumber()));
                }
            });
        }
        return view;
    }

    /**
     * Returns quietly when the job has no phone number. ACTION_DIAL only opens the dialer with the
     * number filled in and does not place the call. Spaces are removed as in the label, so "+33 1
     * 23" becomes "tel:+33123".
     */
    @OnClick(R.id.phone_text)
    public void clickPhone(){
        if (mJob.getRequesterPhone() == null)
            return;
        Uri number = Uri.parse("tel:" + mJob.getRequesterPhone().replace(" ", ""));
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(number);
        startActivity(callIntent);
    }

    /**
     * Passes the ship's current flag id and the hosting activity to FlagsUtils.
     */
    @OnClick(R.id.change_flag_label)
    public void changeFlag(){
        FlagsUtils.changeFlag(getActivity(), mJob.getShipCurrentFlagId());
    }

    /**
     * Unbinding clears the view fields after the parent tears down the view, so the fragment holds
     * no views from a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
