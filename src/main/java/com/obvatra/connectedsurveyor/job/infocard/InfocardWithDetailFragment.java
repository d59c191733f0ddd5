/*
 * Shows one job's certificate detail screen: a certificate spinner and, for non-statutory
 * certificates, a part spinner. Their selections load the matching Certificate, CertificatePart
 * and outstanding PII records from the database managers and redraw the certificate, part and
 * additional-info sections. Editing happens in separate activities started for a result;
 * onActivityResult copies the returned bean back into the selected record, saves it, redraws and
 * reruns the NPSS checks. Check results come either from the fragment arguments or from an
 * EventBus event while the fragment is resumed, and they drive the checks button and its icon.
 * Selection state lives in fields set by the spinner listeners, and most drawing methods assume
 * those listeners have already run.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.constants.ScopeIssuanceConverter;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefRadioAreaManager;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.BackPressedListener;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.menu.MenuEntriesEnum;
import com.obvatra.connectedsurveyor.job.infocard.bean.AdditionalInfoBean;
import com.obvatra.connectedsurveyor.job.infocard.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.infocard.bean.CertificateViewBean;
import com.obvatra.connectedsurveyor.job.infocard.bean.InfocardButtonType;
import com.obvatra.connectedsurveyor.job.infocard.dialog.ReasonDialog;
import com.obvatra.connectedsurveyor.job.infocard.event.ResetCertificateEvent;
import com.obvatra.connectedsurveyor.job.infocard.view.AdditionalInfoLevelActivity;
import com.obvatra.connectedsurveyor.job.infocard.view.CertificateLevelActivity;
import com.obvatra.connectedsurveyor.job.infocard.view.CertificatePartLevelActivity;
import com.obvatra.connectedsurveyor.job.infocard.view.ResetCertificateDialog;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckTask;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;
import com.obvatra.connectedsurveyor.job.npss.check.NpssChecksFragment;
import com.obvatra.connectedsurveyor.job.npss.check.NpssChecksReadyEvent;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements BackPressedListener so a back press takes the same navigation as the back-to-list
 * link.
 */
public class InfocardWithDetailFragment extends Fragment implements BackPressedListener {

    @Bind(R.id.certificate_spinner)
    Spinner mCertificateSpinner;
    @Bind(R.id.issue_certificate)
    Button mIssueButton;
    @Bind(R.id.extend_certificate)
    Button mExtendButton;
    @Bind(R.id.certificate_part_spinner)
    Spinner mCertificatePartSpinner;
    @Bind(R.id.certificate_part_spinner_layout)
    LinearLayout mCertPartSpinnerLayout;
    @Bind(R.id.certificate_container)
    LinearLayout mCertificateContainer;
    @Bind(R.id.certificate_level_detail_container)
    LinearLayout mCertLevelDetailContainer;
    @Bind(R.id.edit_certificate)
    TextView mEditCertificate;
    @Bind(R.id.reset_certificate)
    TextView mResetCertificate;
    @Bind(R.id.certificate_level_title)
    TextView mCertLevelTitle;
    @Bind(R.id.type_layout)
    LinearLayout mTypeLayout;
    @Bind(R.id.type_text)
    TextView mTypeText;
    @Bind(R.id.expiry_date_text)
    TextView mExpiryDateText;
    @Bind(R.id.expiry_date_label)
    TextView mExpiryDateLabel;
    @Bind(R.id.scope_issuance_layout)
    LinearLayout mScopeLayout;
    @Bind(R.id.scope_text)
    TextView mScopeText;
    @Bind(R.id.certificate_part_description_layout)
    LinearLayout mCertPartDescriptionLayout;
    @Bind(R.id.certificate_part_additional_info_layout)
    LinearLayout mCertPartInfoLayout;
    @Bind(R.id.reason_container)
    LinearLayout mReasonContainer;
    @Bind(R.id.reason_text)
    TextView mReasonTextView;
    @Bind(R.id.radio_area_container)
    LinearLayout mRadioLayout;
    @Bind(R.id.endorsement_date_container)
    LinearLayout mEndorsementDateContainer;
    @Bind(R.id.endorsement_date_text)
    TextView mEndorsementDateText;
    @Bind(R.id.radio_text)
    TextView mRadioTextView;
    @Bind(R.id.record_neptune_text)
    TextView mRecordNeptuneText;
    @Bind(R.id.record_neptune_container)
    LinearLayout mRecordNeptuneContainer;
    @Bind(R.id.extra_date_label)
    TextView mExtraDateLabel;
    @Bind(R.id.extra_date_value)
    TextView mExtraDateValue;
    /**
     * Declared as plain View because only its visibility is changed.
     */
    @Bind(R.id.extra_date_container)
    View mExtraDateContainer;
    @Bind(R.id.draft_text)
    TextView mDraftOfRecordText;
    @Bind(R.id.initial_survey_text)
    TextView mInitialSurveyText;
    @Bind(R.id.surveys_text)
    TextView mSurveysText;
    @Bind(R.id.surveys_postponed_text)
    TextView mSurveysPostponedText;
    @Bind(R.id.surveys_postponed_container)
    LinearLayout mPostponedSurveysContainer;
    @Bind(R.id.cs_items_shortcut_button)
    LinearLayout mCsButton;
    @Bind(R.id.pms_items_shortcut_button)
    LinearLayout mPmsButton;
    @Bind(R.id.pii_shortcut_button)
    LinearLayout mPiiButton;
    /**
     * Its click listener is set in handleCheckMap, not through an annotation.
     */
    @Bind(R.id.npss_checks_button)
    Button mCheckButton;
    /**
     * Shown in place of mCheckButton when the check map is empty.
     */
    @Bind(R.id.npss_checks_ok)
    View mCheckOk;

    /**
     * Outstanding PIIs of the selected part, already narrowed by OutstandingPIIManager to the
     * current scope; its size decides PII button visibility. It is set to an empty list, not null,
     * when a statutory certificate has no parts.
     */
    private List<OutstandingPII> mSelectedOutstandingPIIs;

    /**
     * Loaded from the JOB argument in onCreateView; the database queries below are keyed by its
     * job number.
     */
    public Job mJob;
    /**
     * Starts as the certificate named by the SELECTED_CERTIFICATE argument and is replaced each
     * time the certificate spinner reports a selection.
     */
    private Certificate selectedCert;
    private CertificatePart selectedCertPart;
    private RefCertificatePart mSelectedRefCertificatePart;
    /**
     * Only the certificate spinner listener sets this, so it stays null until the spinner reports
     * its first selection.
     */
    private RefCertificate selectedRefCert;
    private List<RefCertificate> mRefCertificateList;
    /**
     * Part id from the REF_CERTIFICATE_PART_ID argument; it preselects the part spinner and is
     * passed on to the checks screen.
     */
    private long selectedRefCertPartId;
    private List<RefCertificatePart> mRefCertificatePartList;
    /**
     * NPSS check results grouped under string keys. It is null until supplied by the arguments or
     * by NpssChecksReadyEvent, and an empty map means there are no warnings or errors.
     */
    private HashMap<String, List<NpssCheckViewBean>> mCheckMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.infocard_detail, container, false);
        ButterKnife.bind(this, view);
        String jobNumber = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);

        String certificateAsmsId = getArguments().getString("SELECTED_CERTIFICATE");
        mRefCertificateList = DBCertificateManager.getInstance().getSelectedRefCertificateListByJobNbr(mJob.getJobNumber());
        selectedCert = DBCertificateManager.getInstance().getCertificateByJobNbrAndAsmsId(mJob.getJobNumber(), certificateAsmsId);
        selectedRefCertPartId = getArguments().getLong("REF_CERTIFICATE_PART_ID");

        // Must run after selectedCert is loaded, because the spinner's initial index is found by
        // matching that certificate. The spinner's selection callback then loads and draws the
        // rest of the screen.
        initCertificateSpinner();

        // With a map in the arguments the results are drawn at once. Otherwise progress is turned
        // on and NpssCheckTask is started; progress is turned off again in
        // onMessageEvent(NpssChecksReadyEvent), which stores and draws the result.
        mCheckMap = (HashMap<String, List<NpssCheckViewBean>>) getArguments().getSerializable("NPSS_CHECK");
        if (mCheckMap != null)
            handleCheckMap();
        else {
            EventBus.getDefault().post(new ShowProgressEvent(true));
            new NpssCheckTask(mJob, getActivity()).execute((Void) null);
        }

        return view;
    }

    /**
     * Requires mCheckMap to be non-null. An empty map shows the OK mark and hides the button;
     * otherwise the button is shown with a listener and an icon chosen by the severity scan below.
     */
    private void handleCheckMap() {
        if (mCheckMap.isEmpty()) {
            mCheckOk.setVisibility(View.VISIBLE);
            mCheckButton.setVisibility(View.GONE);
        }
        else {
            // Opens NpssChecksFragment with the same four argument keys this fragment reads in
            // onCreateView, carrying the job, certificate, part id and check results. It points
            // the activity's fragment tag and back listener at the checks screen before replacing
            // the main window.
            mCheckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NpssChecksFragment checksFragment = new NpssChecksFragment();
                    Bundle args = new Bundle();
                    args.putString("JOB", mJob.getJobNumber());
                    args.putString("SELECTED_CERTIFICATE", selectedCert.getIntegrationAsmsId());
                    args.putLong("REF_CERTIFICATE_PART_ID", selectedRefCertPartId);
                    args.putSerializable("NPSS_CHECK", mCheckMap);
                    checksFragment.setArguments(args);
                    ((JobActivity) getActivity()).setCurrentFragmentTag("NPSS_CHECK");
                    ((JobActivity) getActivity()).setCurrentBackPressedListener(checksFragment);
                    getActivity().getFragmentManager().beginTransaction().replace(R.id.main_window, checksFragment, "INFOCARD_FRAGMENT").commit();
                }
            });
            mCheckOk.setVisibility(View.GONE);
            mCheckButton.setVisibility(View.VISIBLE);

            // A bean counts as an error when isError() is true and as a warning otherwise.
            // Example: one list holding an error and another holding a warning sets both flags and
            // selects warning_and_error_drawable, errors alone select ic_error, and every other
            // case, including lists with no beans, selects ic_warning.
            Iterator<List<NpssCheckViewBean>> iterator = mCheckMap.values().iterator();
            boolean foundWarning = false;
            boolean foundError = false;
            while (iterator.hasNext())
                for (NpssCheckViewBean bean : iterator.next()) {
                    if (bean.isError())
                        foundError = true;
                    else
                        foundWarning = true;
                }

            if (foundWarning && foundError)
                mCheckButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.warning_and_error_drawable, 0, 0, 0);
            else if (foundError)
                mCheckButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0);
            else
                mCheckButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces any earlier results, redraws the checks button and ends the progress that was
     * turned on when the task started.
     */
    @Subscribe
    public void onMessageEvent(NpssChecksReadyEvent event) {
        mCheckMap = event.result;
        handleCheckMap();
        EventBus.getDefault().post(new ShowProgressEvent(false));
    }

    /**
     * Only RESULT_OK with non-null data is handled, so a cancelled editor leaves records and views
     * unchanged. Each case copies the returned Parcelable bean into the record that is currently
     * selected, saves it, then redraws the affected section.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Extend and issue both come from CertificateLevelActivity and
                // return the same bean.
                case RequestCodes.REQ_CODE_INFO_CARD_EXTEND:
                // Both the certificate summary and the additional-info section are redrawn,
                // because the certificate record feeds both.
                case RequestCodes.REQ_CODE_CERT_LEVEL:
                    CertificateViewBean certificateViewBean = data.getParcelableExtra("CERTIFICATE_BEAN");
                    certificateViewBean.copyToCertificate(selectedCert);
                    DBCertificateManager.getInstance().insertOrUpdate(selectedCert);
                    createCertDetailLayout();
                    configureAdditionalDetailLayout();
                    // The editor can add PII_FRAGMENT to request the PII screen after saving; only
                    // the presence of the key is checked.
                    if (data.hasExtra("PII_FRAGMENT")) {
                        ((JobActivity) getActivity()).displayPIIFragment(null);
                    }
                    break;
                // Redrawing through showCertificatePartLevel also refreshes the CS, PMS and PII
                // shortcut buttons.
                case RequestCodes.REQ_CODE_CERT_PART_LEVEL:
                    CertificatePartViewBean certificatePartViewBean = data.getParcelableExtra("CERTIFICATE_PART_BEAN");
                    certificatePartViewBean.copyToCertificatePart(selectedCertPart);
                    DBCertificatePartManager.getInstance().insertOrUpdate(selectedCertPart);
                    showCertificatePartLevel();
                    break;
                case RequestCodes.REQ_CODE_ADDITIONAL_INFO_LEVEL:
                    AdditionalInfoBean additionalInfoBean = data.getParcelableExtra("ADDITIONAL_INFO_BEAN");
                    additionalInfoBean.copyToCertificate(selectedCert);
                    DBCertificateManager.getInstance().insertOrUpdate(selectedCert);
                    configureAdditionalDetailLayout();
                    break;
                default:
                    break;
            }
            // Every accepted result, even one with an unknown request code, reruns the NPSS checks
            // with progress turned on.
            EventBus.getDefault().post(new ShowProgressEvent(true));
            new NpssCheckTask(mJob, getActivity()).execute((Void) null);
        }
    }

    /**
     * Chooses between the filled-in certificate summary and the issue/extend buttons. The summary
     * appears when the certificate is NEW, has an extension date, or its reference certificate has
     * no expiry and a scope of issuance is set. Example: not NEW, no extension date, noExpiryDate
     * true but scope null gives the buttons, with Extend hidden. Requires selectedRefCert to be
     * set, and a null noExpiryDate counts as false.
     */
    private void showCertificateLevel() {
        boolean showCertDetailLayout = false;
        if (selectedCert != null) {
            if ("NEW".equals(selectedCert.getActionType())
                    || selectedCert.getExtensionDate() != null
                    || ((selectedRefCert.getNoExpiryDate() != null && selectedRefCert.getNoExpiryDate()) && selectedCert.getScopeissuance() != null)) {
                showCertDetailLayout = true;
            }
        }
        if (showCertDetailLayout) {
            createCertDetailLayout();
        } else {
            mCertificateContainer.setVisibility(View.VISIBLE);
            mCertLevelDetailContainer.setVisibility(View.GONE);

            if (selectedRefCert.getNoExpiryDate() != null && selectedRefCert.getNoExpiryDate()) {
                mExtendButton.setVisibility(View.GONE);
            } else {
                mExtendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws the part section when a part record exists and hides it otherwise. The shortcut
     * buttons are refreshed either way, because they depend on the selected part and its PIIs.
     */
    private void showCertificatePartLevel() {
        if (selectedCertPart != null) {
            createCertPartDetailLayout();
        } else {
            InfocardUtils.hideViews(mCertPartDescriptionLayout);
        }
        configureInfocardButtons();
    }

    /**
     * The null check on the reference part comes first, so the CS and PMS visibility utilities are
     * never called with a null part. PII visibility needs a non-empty list, which means
     * mSelectedOutstandingPIIs must be non-null before this runs.
     */
    private void configureInfocardButtons() {
        configureButton(mCsButton, InfocardButtonType.CS,
                mSelectedRefCertificatePart != null && InfocardUtils.isCSButtonVisible(mJob.getJobNumber(), mSelectedRefCertificatePart.getAsmsId()));
        configureButton(mPmsButton, InfocardButtonType.PMS,
                mSelectedRefCertificatePart != null && InfocardUtils.isPMSButtonVisible(mJob.getJobNumber(), mSelectedRefCertificatePart.getAsmsId()));
        configureButton(mPiiButton, InfocardButtonType.PII, mSelectedOutstandingPIIs.size() > 0);
    }

    /**
     * Overdue markers are computed only for visible buttons.
     */
    private void configureButton(LinearLayout button, InfocardButtonType buttonType, boolean isVisible) {
        button.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible)
            setOverdueIfExist(button, buttonType);
    }

    /**
     * OVERDUE_SOON and OVERDUE both reuse the overdue_image_soon view with different drawables,
     * and overdue_image is hidden in every listed state. A state not listed here leaves both
     * images as they were.
     */
    private void setOverdueIfExist(LinearLayout button, InfocardButtonType buttonType) {
        switch (InfocardUtils.getOverdueState(buttonType, mJob, mSelectedRefCertificatePart.getAsmsId())) {
            case OVERDUE_SOON:
                button.findViewById(R.id.overdue_image_soon).setVisibility(View.VISIBLE);
                ((ImageView) button.findViewById(R.id.overdue_image_soon)).setImageResource(R.drawable.ic_overdue_one_month);
                button.findViewById(R.id.overdue_image).setVisibility(View.GONE);
                break;
            case OVERDUE:
                button.findViewById(R.id.overdue_image_soon).setVisibility(View.VISIBLE);
                ((ImageView) button.findViewById(R.id.overdue_image_soon)).setImageResource(R.drawable.red_rectange_15x15);
                button.findViewById(R.id.overdue_image).setVisibility(View.GONE);
                break;
            case NONE:
                button.findViewById(R.id.overdue_image).setVisibility(View.GONE);
                button.findViewById(R.id.overdue_image_soon).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requires selectedCertPart and mSelectedRefCertificatePart to be non-null. The extra date row
     * is hidden first and reopened only for a HULL part with a DOK survey code or a MACH part with
     * a tailshaft code, so a row drawn for an earlier part cannot stay visible.
     */
    private void createCertPartDetailLayout() {
        mExtraDateContainer.setVisibility(View.GONE);
        mCertPartDescriptionLayout.setVisibility(View.VISIBLE);

        List<RefSurveyCode> refSurveyCodes = InfocardUtils.getSelectedPerformedSurveyCodes(mSelectedRefCertificatePart);
        mSurveysText.setText(InfocardUtils.getPerformedSurveysText(refSurveyCodes));

        // The Neptune row appears only when the flag is exactly false; null and true both hide it.
        if (selectedCertPart.getRecordedNeptune() == null || selectedCertPart.getRecordedNeptune()) {
            InfocardUtils.hideViews(mRecordNeptuneContainer, mRecordNeptuneText);
        } else {
            InfocardUtils.showViews(mRecordNeptuneContainer, mRecordNeptuneText);
            mRecordNeptuneText.setText(getString(R.string.yes));
        }

        List<RefSurveyCode> postponedSurveyCodes = InfocardUtils.getPostponedSurveyCodes(mSelectedRefCertificatePart);
        if (postponedSurveyCodes.size() > 0) {
            InfocardUtils.showViews(mPostponedSurveysContainer, mSurveysPostponedText);
            mSurveysPostponedText.setText(InfocardUtils.getPostponedSurveysText(postponedSurveyCodes));
        } else {
            InfocardUtils.hideViews(mPostponedSurveysContainer, mSurveysPostponedText);
        }

        // Reason row visibility comes from the reference part. The text colour reflects whether an
        // occasional-survey reason is filled: black_light when it is null or empty, blue_pdf
        // otherwise.
        mReasonContainer.setVisibility(InfocardUtils.isOccasionalFieldApplicable(mSelectedRefCertificatePart) ? View.VISIBLE : View.GONE);
        if (selectedCertPart != null && (selectedCertPart.getOccasionalSurvey() == null || selectedCertPart.getOccasionalSurvey().isEmpty())) {
            mReasonTextView.setTextColor(getResources().getColor(R.color.black_light));
        } else {
            mReasonTextView.setTextColor(getResources().getColor(R.color.blue_pdf));
        }
        // Tapping the reason opens a ReasonDialog showing the current text. The dialog's button
        // opens the part editor, whose result returns through REQ_CODE_CERT_PART_LEVEL.
        // selectedCertPart is read at tap time, not when the listener is set.
        mReasonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReasonDialog reasonDialog = new ReasonDialog(getActivity(), selectedCertPart.getOccasionalSurvey(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callCertificatePartLevelActivity();
                    }
                });
                reasonDialog.show();
            }
        });

        // Use codes are compared without regard to case. For HULL, each DOK code found writes the
        // same label and value, so several DOK codes give the same result as one.
        if ("HULL".equalsIgnoreCase(mSelectedRefCertificatePart.getUseCode())) {
            for (RefSurveyCode item : refSurveyCodes) {
                if ("DOK".equalsIgnoreCase(item.getUseCode())) {
                    mExtraDateContainer.setVisibility(View.VISIBLE);
                    mExtraDateLabel.setText(getString(R.string.dok_date));
                    if (selectedCertPart != null && selectedCertPart.getDokDate() != null) {
                        mExtraDateValue.setText(MyJobsDateUtils.formatDate(selectedCertPart.getDokDate()));
                    } else {
                        mExtraDateValue.setText("");
                    }
                }
            }
        } else if ("MACH".equalsIgnoreCase(mSelectedRefCertificatePart.getUseCode())) {
            if (InfocardUtils.hasTailshaftSurveyCodeSelected(mSelectedRefCertificatePart)) {
                mExtraDateContainer.setVisibility(View.VISIBLE);
                mExtraDateLabel.setText(getString(R.string.tailshaft_date));
                if (selectedCertPart != null && selectedCertPart.getTailshaftDate() != null) {
                    mExtraDateValue.setText(MyJobsDateUtils.formatDate(selectedCertPart.getTailshaftDate()));
                } else {
                    mExtraDateValue.setText("");
                }
            }
        }
    }

    /**
     * Applies only to statutory certificates; for any other certificate the section is hidden and
     * the method returns before any field is touched. Draft of record and initial survey are
     * tri-state: true shows yes, false shows no, null shows a hyphen.
     */
    private void configureAdditionalDetailLayout() {
        boolean isStatutory = InfocardUtils.isStatutory(selectedRefCert.getUseCode());
        mCertPartInfoLayout.setVisibility(isStatutory ? View.VISIBLE : View.GONE);
        if (!isStatutory)
            return;

        if (selectedCert.getDraftOfRecord() != null)
            mDraftOfRecordText.setText(selectedCert.getDraftOfRecord() ? getString(R.string.yes) : getString(R.string.no));
        else
            mDraftOfRecordText.setText(getString(R.string.hyphen));
        if (selectedCert.getInitialSurvey() != null)
            mInitialSurveyText.setText(selectedCert.getInitialSurvey() ? getString(R.string.yes) : getString(R.string.no));
        else
            mInitialSurveyText.setText(getString(R.string.hyphen));

        // The radio and endorsement rows depend on the certificate's reference parts, so
        // mRefCertificatePartList must already be loaded for the current certificate. A null or
        // empty radio area id leaves the text blank without querying.
        boolean isRadioFieldApplicable = InfocardUtils.isRadioFieldApplicable(mRefCertificatePartList);
        if (isRadioFieldApplicable) {
            InfocardUtils.showViews(mRadioLayout, mRadioTextView);
            if (mJob.getRadioAreaId() != null && !mJob.getRadioAreaId().isEmpty()) {
                mRadioTextView.setText(DBRefRadioAreaManager.getInstance().getRadioAreaById(mJob.getRadioAreaId(), mJob.getJobNumber()).getName());
            } else {
                mRadioTextView.setText("");
            }
        } else {
            InfocardUtils.hideViews(mRadioLayout, mRadioTextView);
        }

        boolean isEndorsementFieldApplicable = InfocardUtils.isEndorsementFieldApplicable(mRefCertificatePartList);
        if (isEndorsementFieldApplicable) {
            InfocardUtils.showViews(mEndorsementDateContainer, mEndorsementDateText);
            if (selectedCert.getEndorsementDate() != null) {
                mEndorsementDateText.setText(MyJobsDateUtils.formatDate(selectedCert.getEndorsementDate()));
            } else {
                mEndorsementDateText.setText(getString(R.string.hyphen));
            }
        } else {
            InfocardUtils.hideViews(mEndorsementDateContainer, mEndorsementDateText);
        }
    }

    /**
     * Shows the summary in place of the issue/extend container. The expiry shown is the extension
     * date if set, else the new expiry date, else "-". Example: with both dates set, the extension
     * date is shown.
     */
    private void createCertDetailLayout() {
        mCertificateContainer.setVisibility(View.GONE);
        mCertLevelDetailContainer.setVisibility(View.VISIBLE);

        if (selectedCert.getExtensionDate() != null)
            mExpiryDateText.setText(MyJobsDateUtils.formatDate(selectedCert.getExtensionDate()));
        else if (selectedCert.getNewExpiryDate() != null)
            mExpiryDateText.setText(MyJobsDateUtils.formatDate(selectedCert.getNewExpiryDate()));
        else
            mExpiryDateText.setText("-");

        // An extended certificate hides type and scope and relabels the title and the expiry
        // label. Any other certificate gets its type and scope filled in, with the plain expiry
        // label.
        if (InfocardUtils.isCertificateExtended(selectedCert)) {
            InfocardUtils.hideViews(mTypeLayout, mTypeText, mScopeText, mScopeLayout);
            mCertLevelTitle.setText(R.string.certificate_extended);
            mExpiryDateLabel.setText(R.string.new_expiry_date);
        } else {
            InfocardUtils.showViews(mTypeLayout, mTypeText, mScopeText, mScopeLayout);
            mExpiryDateLabel.setText(R.string.expiry_date);
            mTypeText.setText(selectedCert.getNewCertificatetype());
            mScopeText.setText(ScopeIssuanceConverter.toString(getActivity(), selectedCert.getScopeissuance()));
        }
        InfocardUtils.showViews(mEditCertificate, mResetCertificate);
    }

    /**
     * Lists the use codes of mRefCertificatePartList and preselects the entry whose id equals
     * selectedRefCertPartId; selectedIndex stays -1 when no entry matches.
     */
    private void initCertPartSpinner() {
        int selectedIndex = -1;
        ArrayList<String> values = new ArrayList<>();

        for (int i = 0; i < mRefCertificatePartList.size(); i++) {
            RefCertificatePart refCertificatePart = mRefCertificatePartList.get(i);
            values.add(refCertificatePart.getUseCode());
            if (refCertificatePart.getId() == selectedRefCertPartId)
                selectedIndex = i;
        }

        final StringAdapter stringAdapter = new StringAdapter(getActivity(), R.layout.tab_textview, values, 0);
        mCertificatePartSpinner.setAdapter(stringAdapter);

        // Spinner delivers selection callbacks after layout, so setting the index before attaching
        // the listener still lets the listener see this first selection.
        mCertificatePartSpinner.setSelection(selectedIndex);
        mCertificatePartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Loads the part record, then its outstanding PIIs narrowed to the current scope,
                // before redrawing, because showCertificatePartLevel and the shortcut buttons read
                // all three fields.
                mSelectedRefCertificatePart = mRefCertificatePartList.get(position);
                selectedCertPart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(mJob.getJobNumber(), mSelectedRefCertificatePart.getAsmsId());
                mSelectedOutstandingPIIs = DBOutstandingPIIManager.getInstance().getOutstandingPIIByCertificatePartId(selectedCertPart.getIntegrationAsmsId(), mJob.getJobNumber());
                mSelectedOutstandingPIIs = OutstandingPIIManager.getInstance().getListOutstandingPIIForCurrentScope(mSelectedOutstandingPIIs);
                stringAdapter.setSelectedItem(position);
                showCertificatePartLevel();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                /* intended empty */
            }
        });
    }

    /**
     * Lists the use codes of mRefCertificateList and preselects the entry whose integration id
     * equals the selected certificate's ASMS id. The rest of the screen is drawn from the
     * listener, not here.
     */
    private void initCertificateSpinner() {
        int selectedIndex = -1;
        ArrayList<String> certificates = new ArrayList<>();
        for (int i = 0; i < mRefCertificateList.size(); i++) {
            RefCertificate refCertificate = mRefCertificateList.get(i);
            certificates.add(refCertificate.getUseCode());
            if (refCertificate.getCertificateIntegrationId().equals(selectedCert.getIntegrationAsmsId())) {
                selectedIndex = i;
            }
        }

        final StringAdapter stringAdapter = new StringAdapter(getActivity(), R.layout.tab_textview, certificates, 0);
        mCertificateSpinner.setAdapter(stringAdapter);

        mCertificateSpinner.setSelection(selectedIndex);

        mCertificateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringAdapter.setSelectedItem(position);
                // Order matters: selectedRefCert, selectedCert and mRefCertificatePartList are set
                // first, because the part handling and both redraw calls below read them.
                selectedRefCert = mRefCertificateList.get(position);
                selectedCert = DBCertificateManager.getInstance().getCertificateByJobNbrAndAsmsId(mJob.getJobNumber(), selectedRefCert.getCertificateIntegrationId());
                mRefCertificatePartList = DBCertificatePartManager.getInstance().getListRefCertificatePartSelectedAndInCertif(mJob.getJobNumber(), selectedRefCert.getCertificateIntegrationId());

                // Statutory certificates hide the part spinner and use their first part directly.
                // Other certificates show the spinner, and its own listener loads the part.
                if (InfocardUtils.isStatutory(selectedRefCert.getUseCode())) {
                    mCertPartSpinnerLayout.setVisibility(View.GONE);

                    showCertPartForStatutory();
                } else {

                    mCertPartSpinnerLayout.setVisibility(View.VISIBLE);
                    initCertPartSpinner();
                }

                showCertificateLevel();
                configureAdditionalDetailLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                /* intentionally empty */
            }
        });
    }

    /**
     * With no parts, the part fields are cleared and the PII list becomes empty rather than null,
     * so configureInfocardButtons can size it and hides all three shortcut buttons. Otherwise the
     * first reference part is taken and loaded the same way as a part spinner selection.
     */
    private void showCertPartForStatutory() {
        if (mRefCertificatePartList.isEmpty()) {
            mSelectedRefCertificatePart = null;
            selectedCertPart = null;
            mSelectedOutstandingPIIs = new LinkedList<>();
        } else {
            mSelectedRefCertificatePart = mRefCertificatePartList.get(0);
            selectedCertPart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(mJob.getJobNumber(), mSelectedRefCertificatePart.getAsmsId());
            mSelectedOutstandingPIIs = DBOutstandingPIIManager.getInstance().getOutstandingPIIByCertificatePartId(selectedCertPart.getIntegrationAsmsId(), mJob.getJobNumber());
            mSelectedOutstandingPIIs = OutstandingPIIManager.getInstance().getListOutstandingPIIForCurrentScope(mSelectedOutstandingPIIs);
        }

        showCertificatePartLevel();
    }

    @OnClick(R.id.issue_certificate)
    public void onIssueCertificateClicked() {
        // REQ_CODE_CERT_LEVEL means issue, and REQ_CODE_INFO_CARD_EXTEND means extend.
        // onActivityResult handles both the same way, and the bean's last flag is true only for issue.
        callCertificateLevelActivity(RequestCodes.REQ_CODE_CERT_LEVEL, false);
    }

    /**
     * Extend differs from issue only in its request code; both pass false for VIEW_TYPE, where
     * edit passes true.
     */
    @OnClick(R.id.extend_certificate)
    public void onExtendCertificateClicked() {
        callCertificateLevelActivity(RequestCodes.REQ_CODE_INFO_CARD_EXTEND, false);
    }

    /**
     * The request code follows the certificate's current state: an extended certificate reopens in
     * the extend flow and any other in the issue flow, both with VIEW_TYPE true.
     */
    @OnClick(R.id.edit_certificate)
    public void onEditCertificate() {
        if (InfocardUtils.isCertificateExtended(selectedCert)) {
            callCertificateLevelActivity(RequestCodes.REQ_CODE_INFO_CARD_EXTEND, true);
        } else {
            callCertificateLevelActivity(RequestCodes.REQ_CODE_CERT_LEVEL, true);
        }
    }

    /**
     * Only shows the dialog, passing it the extended flag; the reset itself happens in
     * onMessageEvent(ResetCertificateEvent), which picks its alert text from the event's own flag.
     */
    @OnClick(R.id.reset_certificate)
    public void onResetCertificateClick() {
        boolean isExtendedCertificate = InfocardUtils.isCertificateExtended(selectedCert);
        final ResetCertificateDialog dialog = new ResetCertificateDialog(getActivity(), isExtendedCertificate);
        dialog.show();
    }

    @OnClick(R.id.edit_certificate_part)
    public void onEditCertificatePart() {
        callCertificatePartLevelActivity();
    }

    /**
     * Bundles the selected certificate, its reference parts and its use code for
     * AdditionalInfoLevelActivity; the result returns through REQ_CODE_ADDITIONAL_INFO_LEVEL.
     */
    @OnClick(R.id.edit_additional_info)
    public void onEditAdditionalInfoClick() {
        Intent intent = new Intent(getActivity(), AdditionalInfoLevelActivity.class);
        // The job number is taken from the job, so no part record needs to be selected.
        intent.putExtra("ADDITIONAL_INFO_BEAN", new AdditionalInfoBean(selectedCert, mRefCertificatePartList, selectedRefCert.getUseCode(), mJob.getJobNumber()));
        startActivityForResult(intent, RequestCodes.REQ_CODE_ADDITIONAL_INFO_LEVEL);
    }

    /**
     * requestCode is both sent as the REQUEST_CODE extra and used for startActivityForResult, so
     * onActivityResult receives the same code back. A null noExpiryDate is passed as false.
     */
    private void callCertificateLevelActivity(int requestCode, boolean isDisplayMode) {
        Intent intent = new Intent(getActivity(), CertificateLevelActivity.class);
        intent.putExtra("CERTIFICATE_BEAN", new CertificateViewBean(selectedCert, selectedRefCert.getUseCode(),
                selectedRefCert.getNoExpiryDate() != null && selectedRefCert.getNoExpiryDate(), RequestCodes.REQ_CODE_CERT_LEVEL == requestCode));
        intent.putExtra("VIEW_TYPE", isDisplayMode);
        intent.putExtra("REQUEST_CODE", requestCode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Always opens with VIEW_TYPE true, and the statutory flag comes from the selected reference
     * certificate; selectedCertPart and the reference part must both be set.
     */
    private void callCertificatePartLevelActivity() {
        Intent intent = new Intent(getActivity(), CertificatePartLevelActivity.class);
        intent.putExtra("CERTIFICATE_PART_BEAN", new CertificatePartViewBean(selectedCertPart, mSelectedRefCertificatePart, InfocardUtils.isStatutory(selectedRefCert.getUseCode())));
        intent.putExtra("VIEW_TYPE", true);
        startActivityForResult(intent, RequestCodes.REQ_CODE_CERT_PART_LEVEL);
    }

    /**
     * Shows an alert chosen by the event's extended flag, resets the selected certificate through
     * InfocardUtils, and restores the issue/extend container in place of the summary.
     */
    @Subscribe
    public void onMessageEvent(ResetCertificateEvent event) {
        AlertUtils alertUtils = AlertUtils.getInstance(getActivity());
        alertUtils.showSimpleAlert(getActivity(), getString(event.isExtendedCertificate ? R.string.alert_first_ext_msg : R.string.alert_first_iss_msg), getString(R.string.alert_second_msg, getString(R.string.reset).toLowerCase()), true);
        InfocardUtils.resetCertificate(selectedCert);
        mCertificateContainer.setVisibility(View.VISIBLE);
        mCertLevelDetailContainer.setVisibility(View.GONE);
    }

    /**
     * Replaces this screen with InfocardFragment, passing the job and certificate. The transaction
     * is skipped when the fragment has no FragmentManager, but the activity's back listener is
     * cleared in every case, so this fragment stops receiving back presses.
     */
    @OnClick(R.id.back_to_infocard_list)
    public void onBackToInfocardListClicked() {
        InfocardFragment infocardFragment = new InfocardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("JOB", mJob.getJobNumber());
        bundle.putString("CERTIFICATE", selectedCert.getIntegrationAsmsId());
        infocardFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().replace(R.id.main_window, infocardFragment, "INFOCARD_FRAGMENT").commit();
        }
        ((JobActivity) getActivity()).setCurrentBackPressedListener(null);
    }

    /**
     * Passes the selected reference part id, the certificate id and the current check map to the
     * activity along with the PII menu entry.
     */
    @OnClick(R.id.pii_shortcut_button)
    public void onPIIShortcutClicked() {
        ((JobActivity) getActivity()).displayAsShortCut(MenuEntriesEnum.PII, mSelectedRefCertificatePart.getId(), selectedCert.getIntegrationAsmsId(), mCheckMap);
    }

    /**
     * Opens the CHECKLIST entry with the same arguments as the PII shortcut.
     */
    @OnClick(R.id.cs_items_shortcut_button)
    public void onCSItemsShortcutClicked() {
        ((JobActivity) getActivity()).displayAsShortCut(MenuEntriesEnum.CHECKLIST, mSelectedRefCertificatePart.getId(), selectedCert.getIntegrationAsmsId(), mCheckMap);
    }

    /**
     * Also opens the CHECKLIST entry, with arguments identical to the CS shortcut.
     */
    @OnClick(R.id.pms_items_shortcut_button)
    public void onPMSItemsShortcutClicked() {
        ((JobActivity) getActivity()).displayAsShortCut(MenuEntriesEnum.CHECKLIST, mSelectedRefCertificatePart.getId(), selectedCert.getIntegrationAsmsId(), mCheckMap);
    }

    /**
     * Back takes the same navigation as the back-to-list link and returns true to its caller.
     */
    @Override
    public boolean onBackPressed() {
        onBackToInfocardListClicked();
        return true;
    }
}
