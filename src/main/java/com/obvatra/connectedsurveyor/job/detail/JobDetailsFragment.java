/*
 * Shows the details of one surveying job: survey dates and place, the ship's particulars, the
 * people assigned, the requester's contact, and a button that moves the job forward. onCreateView
 * inflates the layout, binds the view fields and loads the Job for the job number passed in the
 * arguments. onResume reloads that Job and refills every section, so the screen reflects the
 * database each time it returns to the foreground. The start button's label and the event it posts
 * on the EventBus depend on whether survey codes are selected and whether instructions exist.
 * Tapping the phone opens the dialer, and tapping the edit label opens EditJobDetailsActivity for
 * the same job.
 */
package com.obvatra.connectedsurveyor.job.detail;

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
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefPortManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.utils.ConnectivityUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.common.events.CheckListEvent;
import com.obvatra.connectedsurveyor.job.common.events.StartJobEvent;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.detail.dialog.SurveyorListDialog;
import com.obvatra.connectedsurveyor.job.detail.edit.EditJobDetailsActivity;
import com.obvatra.connectedsurveyor.job.detail.edit.dialog.AddressDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import org.greenrobot.eventbus.EventBus;

public class JobDetailsFragment extends Fragment {
    @Bind(R.id.start_date_text) TextView mStartDate;
    @Bind(R.id.end_date_text) TextView mEndDate;
    @Bind(R.id.port_text) TextView mPort;
    @Bind(R.id.place_text) TextView mPlace;
    @Bind(R.id.marine_center_text) TextView mMarineCenter;
    @Bind(R.id.connecting_district_text) TextView mConnectingDistrict;
    @Bind(R.id.ssom_text) TextView mSSOM;
    @Bind(R.id.lead_surveyor_text) TextView mLeadSurveyor;
    @Bind(R.id.other_surveyors) TextView mOtherSurveyors;
    @Bind(R.id.pdf_link) TextView mInitialStatusPdf;
    @Bind(R.id.service_notation_text) TextView mServiceNotation;
    @Bind(R.id.under_conversion_label) View mUnderConversionLabel;
    @Bind(R.id.under_conversion_text) View mUnderConversionText;
    @Bind(R.id.esp_text) TextView mESP;
    @Bind(R.id.call_sign_text) TextView mCallSign;
    @Bind(R.id.port_registry_text) TextView mPortOfRegistry;
    @Bind(R.id.grt_text) TextView mGRT;
    @Bind(R.id.dwt_text) TextView mDWT;
    @Bind(R.id.imo_text) TextView mIMO;
    @Bind(R.id.keel_laying_date_text) TextView mKeelLayingDate;
    @Bind(R.id.date_of_build_text) TextView mDateOfBuild;
    @Bind(R.id.owner_text) TextView mOwner;
    @Bind(R.id.owner_address) TextView mOwnerAddress;
    @Bind(R.id.manager_text) TextView mManager;
    @Bind(R.id.manager_adress) TextView mManagerAddress;
    @Bind(R.id.name_text) TextView mRequesterName;
    @Bind(R.id.role_text) TextView mRequesterRole;
    @Bind(R.id.phone_text) TextView mRequesterPhone;
    @Bind(R.id.email_text) TextView mRequesterEmail;
    @Bind(R.id.start_button) Button mStartButton;

    /**
     * Holds the current job. It is first loaded in onCreateView, replaced on every onResume, and
     * read by the click handlers when they fire, so they use the most recently loaded copy.
     */
    private Job mJob;
    /**
     * Kept as a field because the other-surveyors dialog listener reads it when clicked, not when
     * the listener is set up.
     */
    private Surveyor leadSurveyor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_job_details, container, false);
        ButterKnife.bind(this, view);
        // The arguments must carry the job number under "JOB", the same key editJobDetails uses
        // for its Intent extra.
        String jobNumber = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads by the job number of the previously loaded job rather than from the arguments,
        // so mJob must already be non-null here. The sections below all read this fresh copy.
        mJob = new DBJobManager().getJobForJobNumber(mJob.getJobNumber());
        initSurveyInformationSection();
        initShipSection();
        initJobActorsSection();
        initRequesterSection();
        // With a survey code selected, the button reads checklist and posts CheckListEvent;
        // otherwise it posts StartJobEvent. setOnClickListener replaces the previous listener, so
        // repeated resumes never stack two handlers.
        if (SurveyCodesManager.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber())) {
            mStartButton.setText(getString(R.string.checklist));
            mStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new CheckListEvent(mJob.getJobNumber()));
                }
            });
        } else {
            // For the label, a job with no stored instructions gets survey_codes and one with any
            // instructions gets instructions. Both cases post the same StartJobEvent.
            mStartButton.setText(getString(new DBInstructionsManager().getInstructionsForJobNumber(mJob.getJobNumber()).isEmpty() ? R.string.survey_codes : R.string.instructions));
            mStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new StartJobEvent(mJob.getJobNumber()));
                }
            });
        }
    }

    @OnClick(R.id.phone_text)
    public void clickPhone() {
        // Spaces are removed before building the tel: URI, so "01 23 45" dials "012345". A job
        // without a requester phone dials nothing.
        if (mJob.getRequesterPhone() == null)
            return;
        // ACTION_DIAL only fills the number into the dialer and leaves placing the call to the
        // user.
        Uri number = Uri.parse("tel:" + mJob.getRequesterPhone().replace(" ", ""));
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(number);
        startActivity(callIntent);
    }

    @OnClick(R.id.edit_job_details_label)
    public void editJobDetails() {
        Intent intent = new Intent(getActivity(), EditJobDetailsActivity.class);
        intent.putExtra("JOB", mJob.getJobNumber());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so none of them may be used after this point.
        ButterKnife.unbind(this);
    }

    private void initSurveyInformationSection() {
        // Each missing date is written as empty text rather than skipped, so a value shown by an
        // earlier resume does not linger.
        if (mJob.getSurveyStartDate() != null) {
            mStartDate.setText(MyJobsDateUtils.formatDate(mJob.getSurveyStartDate()));
        } else {
            mStartDate.setText("");
        }
        if (mJob.getSurveyEndDate() != null) {
            mEndDate.setText(MyJobsDateUtils.formatDate(mJob.getSurveyEndDate()));
        } else {
            mEndDate.setText("");
        }
        if (mJob.getPortId() == null || mJob.getPortId().isEmpty()) {
            mPort.setText("");
        } else {
            // The port name is resolved through DBRefPortManager from the port id together with
            // the job number.
            mPort.setText(DBRefPortManager.getInstance().getPortNameByAsmsIdAndJobNumber(mJob.getPortId(), mJob.getJobNumber()));
        }
        // The literal text "null", in any letter case, is treated like a missing place.
        if (mJob.getPlaceOfSurvey() == null || mJob.getPlaceOfSurvey().isEmpty() || "null".equalsIgnoreCase(mJob.getPlaceOfSurvey())) {
            mPlace.setText("");
        } else {
            mPlace.setText(mJob.getPlaceOfSurvey());
        }
    }

    private void initShipSection() {
        // Slashes in the job number become underscores to form a folder name, so job number
        // "AB/12/3" gives "AB_12_3/InitialShipStatus.pdf".
        final String filePath = mJob.getJobNumber().replaceAll("/", "_") + "/InitialShipStatus.pdf";
        // Without the PDF the link is hidden; with it, a click opens the file through PdfUtils
        // using the path fixed at setup.
        if (PdfUtils.initialShipStatusExists(filePath)) {
            mInitialStatusPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfUtils.readPdf(filePath, getActivity());
                }
            });
        } else {
            mInitialStatusPdf.setVisibility(View.GONE);
        }
        mServiceNotation.setText(mJob.getShipServiceNotationsNames());
        // A null conversion flag counts as false and hides both the label and the value.
        if (mJob.getIsConversion() == null || !mJob.getIsConversion()) {
            mUnderConversionLabel.setVisibility(View.GONE);
            mUnderConversionText.setVisibility(View.GONE);
        }
        // A null ESP flag is shown as no.
        if (mJob.getEsp() != null && mJob.getEsp()) {
            mESP.setText(getString(R.string.yes));
        } else {
            mESP.setText(getString(R.string.no));
        }
        mCallSign.setText(mJob.getShipCallSign());
        mPortOfRegistry.setText(mJob.getShipPortOfRegistry());
        mGRT.setText(mJob.getShipGrt());
        mDWT.setText(mJob.getShipDwt());
        // As with the place, an IMO number of "null" is shown as empty.
        if (mJob.getShipIMONumber() == null || mJob.getShipIMONumber().isEmpty() || "null".equalsIgnoreCase(mJob.getShipIMONumber())) {
            mIMO.setText("");
        } else {
            mIMO.setText(mJob.getShipIMONumber());
        }
        mKeelLayingDate.setText(mJob.getShipKeelLayingDate() != null ? MyJobsDateUtils.formatDate(mJob.getShipKeelLayingDate()) : "");
        mDateOfBuild.setText(mJob.getShipDateOfBuild() != null ? MyJobsDateUtils.formatDate(mJob.getShipDateOfBuild()) : "");
        mOwner.setText(mJob.getShipOwnerName());
        // Each address label is dimmed and disabled when its address is missing. The click
        // listeners set below stay attached, but a disabled view does not deliver clicks, so no
        // empty address dialog opens.
        setAlphaAndEnableForAddress(mJob.getShipOwnerAddress(), mOwnerAddress);
        mManager.setText(mJob.getShipManagerName());
        setAlphaAndEnableForAddress(mJob.getShipManagerAddress(), mManagerAddress);
        mOwnerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reads the address from mJob at click time, which after a later resume
                // is the reloaded job.
                new AddressDialog(getActivity(), R.string.ship_detail_owner_address, mJob.getShipOwnerAddress()).show();
            }
        });
        mManagerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddressDialog(getActivity(), R.string.ship_detail_manager_address, mJob.getShipManagerAddress()).show();
            }
        });
    }

    /**
     * Null and empty addresses are treated alike: alpha 0.2 and disabled. Any other value restores
     * full opacity and re-enables the view, so a label disabled on an earlier resume recovers.
     */
    private void setAlphaAndEnableForAddress (String address, View label) {
        if (address == null || address.isEmpty()) {
            label.setAlpha(0.2f);
            label.setEnabled(false);
        } else {
            label.setAlpha(1f);
            label.setEnabled(true);
        }
    }

    private void initJobActorsSection() {
        mMarineCenter.setText(mJob.getMarineCenterName());
        mConnectingDistrict.setText(mJob.getConnectingDistrictName());

        StringBuilder ssomBuilder = new StringBuilder();
        StringBuilder otherSurveyorsBuilder = new StringBuilder();
        StringBuilder traineesBuilder = new StringBuilder();
        // A surveyor with several roles is listed in each matching group. If several surveyors
        // have SUR, the last one in the list becomes the lead.
        for (Surveyor surveyor : mJob.getSurveyorList()) {
            if (surveyHasRole(surveyor, "SUR")) {
                leadSurveyor = surveyor;
            }
            // SEC and OSU share one group. Each name ends with a newline, so the dialog gets one
            // name per line, e.g. "First Last\nFirst Last\n".
            if (surveyHasRole(surveyor, "SEC") || surveyHasRole(surveyor, "OSU")) {
                otherSurveyorsBuilder.append(surveyor.getFirstName());
                otherSurveyorsBuilder.append(" ");
                otherSurveyorsBuilder.append(surveyor.getLastName());
                otherSurveyorsBuilder.append("\n");
            }
            if (surveyHasRole(surveyor, "TRA")) {
                traineesBuilder.append(surveyor.getFirstName());
                traineesBuilder.append(" ");
                traineesBuilder.append(surveyor.getLastName());
                traineesBuilder.append("\n");
            }
            // SSO names are appended with no separator between surveyors.
            if (surveyHasRole(surveyor, "SSO")) {
                ssomBuilder.append(surveyor.getFirstName());
                ssomBuilder.append(" ");
                ssomBuilder.append(surveyor.getLastName());
            }
        }

        mSSOM.setText(ssomBuilder.toString());
        // When no SUR surveyor has been found, the lead text is not set.
        if (leadSurveyor != null)
            mLeadSurveyor.setText(leadSurveyor.getFirstName() + " " + leadSurveyor.getLastName());
        // The row is hidden only when there are neither other surveyors nor trainees. Otherwise
        // clicking it opens SurveyorListDialog with the lead and the two name lists as they were
        // captured at setup.
        if (otherSurveyorsBuilder.toString().equals("") && traineesBuilder.toString().equals("")) {
            mOtherSurveyors.setVisibility(View.GONE);
        } else {
            final String finalOtherSurveyorString = otherSurveyorsBuilder.toString();
            final String finalTrainessSurveyorString = traineesBuilder.toString();
            mOtherSurveyors.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SurveyorListDialog(getActivity(), leadSurveyor, finalOtherSurveyorString, finalTrainessSurveyorString).show();
                }
            });
        }
    }

    private boolean surveyHasRole(Surveyor surveyor, String role) {
        // A surveyor with null roles counts as having no role, so the checks above don't fail on
        // missing data. The test is contains on whatever getRoles returns.
        return surveyor.getRoles() != null && surveyor.getRoles().contains(role);
    }

    private void initRequesterSection() {
        mRequesterName.setText(mJob.getRequesterName());
        mRequesterRole.setText(mJob.getRequesterRole());
        // A null requester phone is shown as empty text. The displayed text has no
        // spaces, matching the number that gets dialled.
        String phone = mJob.getRequesterPhone() != null ? mJob.getRequesterPhone().replace(" ", "") : "";
        SpannableString clickablePhone = new SpannableString(phone);
        // When a call can be made, the whole number is underlined to mark it as tappable;
        // otherwise the view is made non-clickable and its text set to black.
        if (ConnectivityUtils.canMakeCall(getActivity().getApplicationContext()))
            clickablePhone.setSpan(new UnderlineSpan(), 0, phone.length(), 0);
        else {
            mRequesterPhone.setClickable(false);
            mRequesterPhone.setTextColor(Color.BLACK);
        }
        mRequesterPhone.setText(clickablePhone);
        mRequesterEmail.setText(mJob.getRequesterEmail());
    }



}
