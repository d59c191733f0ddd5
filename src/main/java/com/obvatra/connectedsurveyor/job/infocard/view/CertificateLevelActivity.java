/*
 * Lets the user set a certificate's expiry date, type and scope of issuance, then returns the
 * edited certificate bean to the caller. onCreate reads the request code, bean and edit flag from
 * the launching intent. The extend request code hides type and scope and keeps only the date; any
 * other code fills both spinners through initSpinners. Spinner and date picker callbacks write
 * straight into the shared bean and recompute whether validate is enabled. onValidateClicked may
 * first ask about linking an observation, and postValidate ends the activity with the bean as
 * RESULT_OK data.
 */
package com.obvatra.connectedsurveyor.job.infocard.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.ScopeIssuanceConverter;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;
import com.obvatra.connectedsurveyor.job.infocard.bean.CertificateViewBean;
import com.obvatra.connectedsurveyor.job.infocard.bean.InfocardType;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity used to define the levels of a Certificate
 */
public class CertificateLevelActivity extends AppCompatActivity {

    @Bind(R.id.header_title)
    TextView mHeaderTitle;

    @Bind(R.id.expiry_date_picker)
    TextView mDatePicker;

    @Bind(R.id.type_spinner)
    Spinner mTypeSpinner;

    @Bind(R.id.scope_of_issuance_spinner)
    Spinner mScopeOfIssuanceSpinner;

    @Bind(R.id.date_label)
    TextView mDateLabel;

    @Bind(R.id.type_label)
    TextView mTypeLabel;

    @Bind(R.id.scope_of_issuance_label)
    TextView mScopeOfIssuanceLabel;

    @Bind(R.id.validate_button)
    Button mValidateButton;

    /**
     * Bean received in the intent and changed in place by the callbacks; its state at validate
     * time is what goes back to the caller.
     */
    private CertificateViewBean mCertificateViewBean;
    /**
     * Set only when the type spinner picks a type that differs from the bean's current new type;
     * onValidateClicked reads it to decide whether the conditional-type dialog can appear.
     */
    private boolean mHasChangeType;
    /**
     * Read from the VIEW_TYPE extra, defaulting to false; it picks the title and stops
     * onValidateClicked from overwriting the bean's type.
     */
    private boolean isEditView;

    /**
     * Type codes written to the bean on validate for a certificate that is not being edited:
     * EXTENDED for EXTEND_CERTIFICATE_REQUEST_CODE and ISSUED for any other request code.
     */
    public static final String ISSUED = "NEW";
    public static final String EXTENDED = "EXT";
    private int requestCode;

    // Request code used when the certificate is being extended
    private static final int EXTEND_CERTIFICATE_REQUEST_CODE = 9;

    /**
     * Keys of intent extras; BEAN_NAME and PII_FRAGMENT are also used in the result intent, so the
     * caller must read with the same strings.
     */
    private static final String REQUEST_CODE_NAME = "REQUEST_CODE";
    private static final String BEAN_NAME = "CERTIFICATE_BEAN";
    private static final String VIEW_TYPE = "VIEW_TYPE";
    private static final String PII_FRAGMENT = "PII_FRAGMENT";
    private static final String FIELD_IN_ERROR = "FIELD_IN_ERROR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_certificate_layout);
        ButterKnife.bind(this);
        // requestCode is read first because the title, the extend branch and the date picker
        // defaults all test it.
        requestCode = getIntent().getExtras().getInt(REQUEST_CODE_NAME);
        mCertificateViewBean = getIntent().getExtras().getParcelable(BEAN_NAME);
        isEditView = getIntent().getBooleanExtra(VIEW_TYPE, false);
        // With no bean in the intent, no view is filled and initSpinners never runs, so the
        // spinners stay without adapters.
        if (mCertificateViewBean != null) {
            mHeaderTitle.setText(Html.fromHtml(getViewTitle()));
            if (mCertificateViewBean.getExpiryDate() != null) {
                mDatePicker.setText(MyJobsDateUtils.formatDate(mCertificateViewBean.getExpiryDate()));
            }
            // Extend mode skips initSpinners, so the hidden spinners have no adapter or listener
            // and validation depends only on picking a date.
            if (requestCode == EXTEND_CERTIFICATE_REQUEST_CODE) {
                onCreateCertificateExtendView();
            } else {
                initSpinners();
                // With no expiry date the date row is hidden, and for the use codes below the type
                // is fixed and its spinner disabled: "MAST", "CRAN" and "CGR" force interim, and
                // "IAFS" forces definitive. The position comes from the same list the adapter
                // holds, since both calls use getPossibleTypes with the same statutory flag.
                if (mCertificateViewBean.isNoExpiryDate()) {
                    mDatePicker.setVisibility(View.GONE);
                    mDateLabel.setVisibility(View.GONE);
                    if ("MAST".equals(mCertificateViewBean.getUseCode()) || "CRAN".equals(mCertificateViewBean.getUseCode())
                            || "CGR".equals(mCertificateViewBean.getUseCode())) {
                        mTypeSpinner.setSelection(InfocardUtils.getTypePosition(InfocardUtils.getPossibleTypes(CertificateLevelActivity.this, InfocardUtils.isStatutory(mCertificateViewBean.getUseCode())), getString(R.string.interim)));
                        mTypeSpinner.setEnabled(false);
                    } else if ("IAFS".equals(mCertificateViewBean.getUseCode())) {
                        mTypeSpinner.setSelection(InfocardUtils.getTypePosition(InfocardUtils.getPossibleTypes(CertificateLevelActivity.this, InfocardUtils.isStatutory(mCertificateViewBean.getUseCode())), getString(R.string.definitive)));
                        mTypeSpinner.setEnabled(false);
                    }
                }
            }
            // FIELD_IN_ERROR names the fields to outline in red: "DATE", "DATE_AND_TYPE",
            // "DATE_AND_SCOPE" or "SCOPE"; any other value leaves every background unchanged.
            if(getIntent().hasExtra(FIELD_IN_ERROR)){
                if("DATE".equals(getIntent().getStringExtra(FIELD_IN_ERROR))){
                    mDatePicker.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                }
                else if("DATE_AND_TYPE".equals(getIntent().getStringExtra(FIELD_IN_ERROR))){
                    mDatePicker.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                    mTypeSpinner.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                }else if("DATE_AND_SCOPE".equals(getIntent().getStringExtra(FIELD_IN_ERROR))){
                    mDatePicker.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                    mScopeOfIssuanceSpinner.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                }
                else if("SCOPE".equals(getIntent().getStringExtra(FIELD_IN_ERROR))){
                    mScopeOfIssuanceSpinner.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                }
            }
        }
        // Cleared at the end of setup; after that only a type change from the spinner listener
        // sets it.
        mHasChangeType = false;
    }

    /**
     * Chooses one of four title strings from the edit flag and from whether the request code is
     * the extend code, each formatted with the bean's use code. Example: isEditView false and
     * requestCode 9 give new_extend_cert_title.
     */
    private String getViewTitle() {
        String viewTitle;
        if (isEditView && requestCode == EXTEND_CERTIFICATE_REQUEST_CODE) {
            viewTitle = getString(R.string.edit_extend_cert_title, mCertificateViewBean.getUseCode());
        } else if (isEditView) {
            viewTitle = getString(R.string.edit_issue_cert_title, mCertificateViewBean.getUseCode());
        } else if (requestCode == EXTEND_CERTIFICATE_REQUEST_CODE) {
            viewTitle = getString(R.string.new_extend_cert_title, mCertificateViewBean.getUseCode());
        } else {
            viewTitle = getString(R.string.new_issue_cert_title, mCertificateViewBean.getUseCode());
        }
        return viewTitle;
    }

    /**
     * For an extension only the expiry date can change, so the type and scope labels and spinners
     * are removed from the layout and the date label is retitled.
     */
    private void onCreateCertificateExtendView() {
        hideViews(mTypeLabel, mScopeOfIssuanceLabel, mScopeOfIssuanceSpinner, mTypeSpinner);
        mDateLabel.setText(R.string.new_expiry_date);
    }

    private void hideViews(View... vLabelAndSpinner) {
        for (View view : vLabelAndSpinner) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the type spinner with the types allowed for the use code's statutory flag and the
     * scope spinner with four fixed labels, preselecting the bean's current values when they are
     * set. Both spinners share one listener, which tells them apart by view id.
     */
    private void initSpinners() {
        List<String> possibleTypes = InfocardUtils.getPossibleTypes(CertificateLevelActivity.this, InfocardUtils.isStatutory(mCertificateViewBean.getUseCode()));
        final StringAdapter mTypeAdapter = new StringAdapter(CertificateLevelActivity.this, R.layout.tab_textview,
                possibleTypes, 0);
        mTypeSpinner.setAdapter(mTypeAdapter);
        // getTypePosition maps the stored type to an index in possibleTypes; with no stored type
        // the spinner stays on its first entry.
        if (mCertificateViewBean.getNewType() != null) {
            mTypeSpinner.setSelection(InfocardUtils.getTypePosition(possibleTypes, mCertificateViewBean.getNewType()));
        }
        // The order is select, no renewal, renewal, first CAC. The bean's stored scope is turned
        // into its label and looked up by position, so that label has to match one of these
        // strings exactly.
        final StringAdapter mScopeAdapter = new StringAdapter(CertificateLevelActivity.this, R.layout.tab_textview,
                Arrays.asList(getResources().getString(R.string.select), getResources().getString(R.string.no_renewal), getResources().getString(R.string.renewal), getResources().getString(R.string.first_cac)), 0);
        mScopeOfIssuanceSpinner.setAdapter(mScopeAdapter);
        if (mCertificateViewBean.getScopeOfIssuance() != null) {
            mScopeOfIssuanceSpinner.setSelection(mScopeAdapter.getPosition(ScopeIssuanceConverter.toString(this, mCertificateViewBean.getScopeOfIssuance())));
        }
        final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Validate depends on the date picker only when the certificate has an expiry
                // date; InfocardUtils decides from the given views whether it is enabled.
                if (mCertificateViewBean.isNoExpiryDate()) {
                    mValidateButton.setEnabled(InfocardUtils.enableValidateButton(mTypeSpinner, mScopeOfIssuanceSpinner));
                } else {
                    mValidateButton.setEnabled(InfocardUtils.enableValidateButton(mDatePicker, mTypeSpinner, mScopeOfIssuanceSpinner));
                }
                // Any view other than the type spinner is handled as the scope spinner; only these
                // two have this listener.
                if (adapterView.getId() == mTypeSpinner.getId()) {
                    mTypeAdapter.setSelectedItem(position);
                    // The type is written back, and mHasChangeType set, only when the picked label
                    // differs from the stored one ignoring case, so reselecting the stored type
                    // counts as no change.
                    if (mTypeAdapter.getItem(position) != null && !mTypeAdapter.getItem(position).equalsIgnoreCase(mCertificateViewBean.getNewType())) {
                        mHasChangeType = true;
                        mCertificateViewBean.setNewType(mTypeAdapter.getItem(position));
                    }

                } else {
                    mScopeAdapter.setSelectedItem(position);
                    // The scope label is converted back to its type before it is stored, through
                    // ScopeIssuanceConverter.
                    mCertificateViewBean.setScopeOfIssuance(ScopeIssuanceConverter.getTypeForLabel(CertificateLevelActivity.this, mScopeAdapter.getItem(position)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        mTypeSpinner.setOnItemSelectedListener(itemSelectedListener);
        mScopeOfIssuanceSpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    @OnClick(R.id.expiry_date_picker)
    public void onDatePickerClicked() {

        // Start tab and item indexes for the date picker dialog. Both stay 0 in extend mode or
        // when the new type is not interim, definitive or provisional. Example: an interim type
        // opens on tab 5, and a definitive one on item 5 of tab 0.
        int startTabIndex = 0;
        int startItemIndex = 0;
        if (requestCode != EXTEND_CERTIFICATE_REQUEST_CODE && InfocardType.INTERIM.toString()
                .equalsIgnoreCase(mCertificateViewBean.getNewType())) {
            startTabIndex = 5;
        } else if (requestCode != EXTEND_CERTIFICATE_REQUEST_CODE && InfocardType.DEFINITIVE.toString()
                .equalsIgnoreCase(mCertificateViewBean.getNewType())) {
            startItemIndex = 5;
        } else if (requestCode != EXTEND_CERTIFICATE_REQUEST_CODE && InfocardType.PROVISIONAL.toString()
                .equalsIgnoreCase(mCertificateViewBean.getNewType())) {
            startTabIndex = 3;
        }
        MultiTabDatePickerDialog.OnDateSetListener listener = new MultiTabDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(MultiTabDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picked date is both shown in mDatePicker and stored on the bean;
                // getDateToShow later parses the shown text to reopen the dialog on it.
                final Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
                mDatePicker.setText(MyJobsDateUtils.formatDate(calendar.getTime()));
                mCertificateViewBean.setExpiryDate(calendar.getTime());
                // In extend mode the date is the only input, so any chosen date enables validate.
                if (requestCode == EXTEND_CERTIFICATE_REQUEST_CODE) {
                    mValidateButton.setEnabled(true);
                } else if (mCertificateViewBean.isNoExpiryDate()) {
                    mValidateButton.setEnabled(InfocardUtils.enableValidateButton(mTypeSpinner, mScopeOfIssuanceSpinner));
                } else {
                    mValidateButton.setEnabled(InfocardUtils.enableValidateButton(mDatePicker, mTypeSpinner, mScopeOfIssuanceSpinner));
                }
            }
        };
        // The dialog opens on the date currently shown, or on the default that getDateToShow picks
        // when the field is empty.
        MultiTabDatePickerDialog.newInstance(listener, getDateToShow(mDatePicker.getText().toString()), startTabIndex, startItemIndex).show(getFragmentManager(), "");
    }

    @OnClick(R.id.validate_button)
    public void onValidateClicked() {
        // In the edit view the bean keeps the type it arrived with; otherwise it is set to EXT for
        // the extend request code and NEW for every other code.
        if (!isEditView) {
            mCertificateViewBean.setType(requestCode == EXTEND_CERTIFICATE_REQUEST_CODE ? EXTENDED : ISSUED);
        }
        // The dialog appears only when the user changed the type to conditional outside extend
        // mode and the PII manager finds no outstanding PII created in this job for the
        // certificate. Every other case returns at once without the PII flag.
        if (mHasChangeType && (requestCode != EXTEND_CERTIFICATE_REQUEST_CODE && (InfocardType.CONDITIONAL.toString().equalsIgnoreCase(mCertificateViewBean.getNewType())) &&
                DBOutstandingPIIManager.getInstance().getOutstandingPIICreatedInJobByCertificateId(mCertificateViewBean.getCertificateIntegrationAsmsId(), mCertificateViewBean.getJobNumber()).isEmpty())) {
            // Both dialog choices end the activity; they differ only in whether PII_FRAGMENT is
            // added to the result.
            SaveBeforeExitDialog dialog = new SaveBeforeExitDialog(this, new SaveBeforeExitDialog.OnSaveBeforeExitListener() {
                @Override
                public void onSaveAndExit() {
                    postValidate(true);
                }

                @Override
                public void onExitWithoutSave() {
                    postValidate(false);
                }
            }, getString(R.string.observation_should_be_linked), getString(R.string.conditional));
            dialog.setShowTitleLogo(true);
            dialog.setHideTextLogo(true);
            dialog.show();
        } else {
            postValidate(false);
        }
    }

    /**
     * Puts the bean, with any edits, in the result intent and finishes. PII_FRAGMENT is added only
     * when true, so the caller sees a missing extra in the other case.
     */
    private void postValidate(boolean showPiiFragment) {
        Intent intent = new Intent();
        intent.putExtra(BEAN_NAME, mCertificateViewBean);
        if (showPiiFragment) {
            intent.putExtra(PII_FRAGMENT, true);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * With empty text the dialog starts on today, or on the bean's existing expiry date when one
     * is set and the request code is not the extend code. Otherwise the shown text is parsed back
     * with an English locale.
     */
    private Date getDateToShow(String currentDate) {
        final Calendar calendar = Calendar.getInstance();
        if (currentDate.isEmpty()) {
            if (requestCode != EXTEND_CERTIFICATE_REQUEST_CODE && mCertificateViewBean.getExistingExpiryDate() != null) {
                calendar.setTime(mCertificateViewBean.getExistingExpiryDate());
            }
        } else {
            calendar.setTime(MyJobsDateUtils.parseStringDate(currentDate, new Locale("en")));
        }
        return calendar.getTime();
    }

    /**
     * Both cancel actions finish without calling setResult, so no bean goes back to the caller.
     */
    @OnClick(R.id.header_cancel)
    public void onHeaderCancelClicked() {
        finish();
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClicked() {
        finish();
    }
}
