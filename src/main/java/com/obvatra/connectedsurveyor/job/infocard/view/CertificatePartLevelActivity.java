/*
 * Edits one certificate part bean received in the "CERTIFICATE_PART_BEAN" intent extra and hands
 * it back under the same key with RESULT_OK when the user validates; the cancel actions finish
 * without a result. The screen offers a yes/no Neptune tab pair, an occasional-survey reason that
 * alternates between a spinner of preset reasons and a free-text field with speech input, and, for
 * HULL or MACH use codes, an extra date picker. Every listener writes straight into the shared
 * bean and then refreshes the validate button, whose enabled state comes only from the Neptune
 * tabs. Display switching for the reason is centralised in
 * chooseReasonForOccasionnalSurveyDisplayed, which the spinner, the text watcher and onCreate all
 * call.
 */
package com.obvatra.connectedsurveyor.job.infocard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;
import com.obvatra.connectedsurveyor.job.infocard.bean.CertificatePartViewBean;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class CertificatePartLevelActivity extends AppCompatActivity {

    /**
     * Used only to log request codes that onActivityResult does not handle.
     */
    private static final String LOG_TAG = CertificatePartLevelActivity.class.getSimpleName();

    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.survey_neptune_tabs)
    CSTabLayout mSurveyNeptuneTabs;
    @Bind(R.id.occasional_survey_label)
    View mOccasionalLabel;
    @Bind(R.id.occasional_survey_spinner)
    Spinner mOccasionalSpinner;
    @Bind(R.id.occasional_survey_counter)
    TextView mCounter;
    @Bind(R.id.occasional_survey_edit_text)
    EditText mOccasionalEditText;
    @Bind(R.id.talk)
    ImageView mTalk;
    @Bind(R.id.extra_date_label)
    TextView mExtraDateLabel;
    @Bind(R.id.extra_date_picker)
    TextView mExtraDatePicker;
    @Bind(R.id.occasional_survey_container)
    RelativeLayout mOccasionalContainer;
    @Bind(R.id.validate_button)
    Button mValidateButton;
    @Bind(R.id.content)
    View mContent;
    @Bind(R.id.delete)
    View mDelete;
    /**
     * Mutated in place by every listener on this screen and returned as is by onValidateButton.
     */
    CertificatePartViewBean mCertificatePartViewBean;
    /**
     * Read from the "VIEW_TYPE" extra, defaulting to false, and only used to choose between the
     * edit and new title.
     */
    boolean isEditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infocard_detail_info_layout);
        ButterKnife.bind(this);
        // Touching the background hides the keyboard; returning false lets the touch continue to
        // the normal handling.
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mContent);
                return false;
            }
        });
        mCertificatePartViewBean = getIntent().getParcelableExtra("CERTIFICATE_PART_BEAN");
        isEditView = getIntent().getBooleanExtra("VIEW_TYPE", false);
        // getViewTitle reads isEditView and the bean, so this line must follow the two extra reads
        // above.
        mHeaderTitle.setText(Html.fromHtml(getViewTitle()));
        mTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mTalk);
                // The recognised text comes back to onActivityResult, which inserts it at the
                // caret of the reason field.
                SpeechToTextUtils.launchSpeechRecognitionIntent(CertificatePartLevelActivity.this, getString(R.string.remark_reason_for_occasionnal_survey));
            }
        });
        // The yes/no tabs must exist before initNeptuneTabs selects one of them by index.
        InfocardUtils.createYesNoTabLayout(this, mSurveyNeptuneTabs);
        initNeptuneTabs();
        if (mCertificatePartViewBean != null) {
            if (!mCertificatePartViewBean.isOccasionalFieldApplicable()) {
                InfocardUtils.hideViews(mOccasionalLabel, mOccasionalContainer,mOccasionalSpinner);
            } else {
                // Keeps the keyboard open while the occasional-survey reason is editable.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // Runs before initSpinners so the text watcher is already attached when the
                // spinner listener starts clearing and filling the text field.
                configureOccasionalField();
                initSpinners();
                chooseReasonForOccasionnalSurveyDisplayed();
            }
            // Highlights the field named by "FIELD_IN_ERROR" with a red-bordered background;
            // "REASON" marks the spinner, "NEPTUNE" the tabs, and any other value changes nothing.
            if (getIntent().hasExtra("FIELD_IN_ERROR")) {
                if ("REASON".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                    mOccasionalSpinner.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                } else if ("NEPTUNE".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                    mSurveyNeptuneTabs.setBackground(getResources().getDrawable(R.drawable.normal_rounded_corners_rectangle_with_red_border));
                }
            }
            // For HULL, the reference part is loaded by ASMS id and job number, and the first
            // selected survey code with use code DOK turns on the DOK date picker; the break stops
            // the search after that match.
            if ("HULL".equalsIgnoreCase(mCertificatePartViewBean.getUseCode())) {
                for (RefSurveyCode surveyCodeReference : InfocardUtils.getSelectedPerformedSurveyCodes(DBCertificatePartManager.getInstance()
                        .getRefCertificatePartByAsmsId(mCertificatePartViewBean.getAsmsId(), mCertificatePartViewBean.getJobNumber()))) {
                    if ("DOK".equalsIgnoreCase(surveyCodeReference.getUseCode())) {
                        mExtraDateLabel.setVisibility(View.VISIBLE);
                        mExtraDateLabel.setText(getString(R.string.dok_date));
                        mExtraDatePicker.setVisibility(View.VISIBLE);
                        if (mCertificatePartViewBean.getDOKDate() != null) {
                            mExtraDatePicker.setText(MyJobsDateUtils.formatDate(mCertificatePartViewBean.getDOKDate()));
                        }
                        // Opens the date dialog seeded with the current DOK date, which may be
                        // null; a chosen date is shown formatted, stored in the bean and then
                        // rechecked for the validate button.
                        mExtraDatePicker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mHeaderTitle);
                                MultiTabDatePickerDialog.newInstance(new MultiTabDatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(MultiTabDatePickerDialog multiTabDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                        Calendar dateSetCalendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
                                        mExtraDatePicker.setText(MyJobsDateUtils.formatDate(dateSetCalendar.getTime()));
                                        mCertificatePartViewBean.setDOKDate(dateSetCalendar.getTime());
                                        updateValidateButtonState();
                                    }
                                }, mCertificatePartViewBean.getDOKDate()).show(getFragmentManager(), "");
                            }
                        });
                        break;
                    }
                }

            } else if ("MACH".equalsIgnoreCase(mCertificatePartViewBean.getUseCode())) {
                if (InfocardUtils.hasTailshaftSurveyCodeSelected(DBCertificatePartManager.getInstance()
                        .getRefCertificatePartByAsmsId(mCertificatePartViewBean.getAsmsId(), mCertificatePartViewBean.getJobNumber()))) {
                    mExtraDateLabel.setVisibility(View.VISIBLE);
                    mExtraDateLabel.setText(getString(R.string.tailshaft_date));
                    mExtraDatePicker.setVisibility(View.VISIBLE);
                    if (mCertificatePartViewBean.getTailshaftDate() != null) {
                        mExtraDatePicker.setText(MyJobsDateUtils.formatDate(mCertificatePartViewBean.getTailshaftDate()));
                    }
                    mExtraDatePicker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mHeaderTitle);
                            MultiTabDatePickerDialog.newInstance(new MultiTabDatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(MultiTabDatePickerDialog multiTabDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                    Calendar dateSetCalendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
                                    mExtraDatePicker.setText(MyJobsDateUtils.formatDate(dateSetCalendar.getTime()));
                                    mCertificatePartViewBean.setTailshaftDate(dateSetCalendar.getTime());
                                    updateValidateButtonState();
                                }
                            }, mCertificatePartViewBean.getTailshaftDate()).show(getFragmentManager(), "");
                        }
                    });
                }
            }
        }
    }

    private void initSpinners() {
        // Copied into a LinkedList because the list from Arrays.asList is fixed-size, so the add
        // at index 0 would throw UnsupportedOperationException.
        final List<String> reasons = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.reason_occasionnal_survey)));
        // The placeholder shifts every reason up by one; with three reasons in the array the
        // spinner holds four entries and the last reason sits at position 3.
        reasons.add(0, getString(R.string.select));
        final StringAdapter mReasonsAdapter = new StringAdapter(this, R.layout.tab_textview, reasons, 0);
        mOccasionalSpinner.setAdapter(mReasonsAdapter);
        // The stored reason is preselected only when it exactly matches one of the entries;
        // otherwise the spinner stays on the placeholder.
        if (mCertificatePartViewBean.getOccasionalSurvey() != null && reasons.contains(mCertificatePartViewBean.getOccasionalSurvey())) {
            mOccasionalSpinner.setSelection(InfocardUtils.getTypePosition(reasons, mCertificatePartViewBean.getOccasionalSurvey()));
        }
        AdapterView.OnItemSelectedListener mOnSpinnerItemSelectedEditableListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateValidateButtonState();
                mReasonsAdapter.setSelectedItem(position);
                // This setText runs the text watcher, which stores an empty reason in the bean
                // before the branch below overwrites it.
                mOccasionalEditText.setText("");
                if (getString(R.string.select).equals(mReasonsAdapter.getItem(position))) {
                    // Picking the placeholder clears the reason to null, which makes
                    // chooseReasonForOccasionnalSurveyDisplayed keep the spinner showing.
                    mCertificatePartViewBean.setOccasionalSurvey(null);
                } else {
                    // The last entry is the only one whose label is not copied into the text
                    // field; for example, with four entries, picking position 3 stores the label
                    // in the bean but leaves the field empty for typing.
                    if (position != (mReasonsAdapter.getCount() - 1)) {
                        mOccasionalEditText.setText(mReasonsAdapter.getItem(position));
                    }
                    mCertificatePartViewBean.setOccasionalSurvey(mReasonsAdapter.getItem(position));
                }
                chooseReasonForOccasionnalSurveyDisplayed();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        mOccasionalSpinner.setOnItemSelectedListener(mOnSpinnerItemSelectedEditableListener);
    }

    private synchronized void chooseReasonForOccasionnalSurveyDisplayed() {
        // Rebuilt exactly as in initSpinners so that positions found here match the spinner
        // adapter's positions.
        final List<String> reasons = new LinkedList<String>(Arrays.asList(getResources().getStringArray(R.array.reason_occasionnal_survey)));
        reasons.add(0, getString(R.string.select));
        // A non-empty reason switches to the free-text container; a null or empty reason switches
        // back to the spinner.
        if (mCertificatePartViewBean.getOccasionalSurvey() != null && !mCertificatePartViewBean.getOccasionalSurvey().isEmpty()) {
            mOccasionalSpinner.setVisibility(View.GONE);
            mOccasionalContainer.setVisibility(View.VISIBLE);
            mCounter.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftKyeboard(CertificatePartLevelActivity.this, mOccasionalEditText);
            mOccasionalEditText.requestFocus();
            mOccasionalEditText.setSelection(mOccasionalEditText.getText().length());
            // Repeats the keyboard, focus and caret steps 100 ms later on the UI thread, after the
            // visibility changes above have had a chance to be applied.
            mOccasionalEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftKyeboard(CertificatePartLevelActivity.this, mOccasionalEditText);
                    mOccasionalEditText.requestFocus();
                    mOccasionalEditText.setSelection(mOccasionalEditText.getText().length());
                }
            }, 100);
        } else {
            KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mOccasionalEditText);
            mOccasionalSpinner.setVisibility(View.VISIBLE);
            mOccasionalContainer.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the counter's space in the layout while it is
            // hidden.
            mCounter.setVisibility(View.INVISIBLE);
            if (mCertificatePartViewBean.getOccasionalSurvey() != null && reasons.contains(mCertificatePartViewBean.getOccasionalSurvey())) {
                mOccasionalSpinner.setSelection(InfocardUtils.getTypePosition(reasons, mCertificatePartViewBean.getOccasionalSurvey()));
            } else {
                // With no matching stored reason, the spinner falls back to the placeholder at
                // position 0.
                mOccasionalSpinner.setSelection(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The speech recognition launched from the talk button.
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                // A cancelled recognition or a missing result intent leaves the text unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    String matchText = SpeechToTextUtils.getTextFromSpeechResult(data);

                    if (matchText != null) {
                        // Insert the recognised text at the cursor position
                        String textBeforeCursor = mOccasionalEditText.getText().toString().substring(0, mOccasionalEditText.getSelectionStart());
                        String textAfterCursor = textBeforeCursor.length() == mOccasionalEditText.getText().toString().length() ? "" : mOccasionalEditText.getText().toString().substring(mOccasionalEditText.getSelectionStart(), mOccasionalEditText.getText().toString().length());
                        String textBeforeSpeech = (textBeforeCursor.length() > 0 ? textBeforeCursor + " " : "") + matchText;
                        // For text "abc def" with the caret at 3 and match "xyz": before is "abc",
                        // after is " def", and the result is "abc xyz  def". With the caret at 0
                        // the result is "xyz abc def", and with the caret at the end it is "abc
                        // def xyz " with a trailing space.
                        String textWithSpeech = (mOccasionalEditText.getSelectionStart() != 0 ? textBeforeSpeech : matchText) + " " + textAfterCursor;
                        mOccasionalEditText.setText(textWithSpeech);
                        // Places the caret right after the inserted words, at the length of
                        // textBeforeSpeech, which is 7 in the first example.
                        mOccasionalEditText.setSelection(textBeforeSpeech.length());
                    }
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    private void initNeptuneTabs() {
        // Index 1 is selected when the bean is already recorded in Neptune. The selection is made
        // before the listener is attached, so it cannot write back to the bean.
        mSurveyNeptuneTabs.selectTab(mCertificatePartViewBean.isRecordedNeptune() ? 1 : 0);
        mSurveyNeptuneTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mHeaderTitle);
                // The bean flag becomes true for any tab whose tag is not "Yes", and false for the
                // tab tagged "Yes".
                mCertificatePartViewBean.setRecordedNeptune(!"Yes".equals(tab.getTag()));
                updateValidateButtonState();
            }

            @Override
            public void onTabUnselected(TabItem tab) {
            }

            @Override
            public void onTabReselected(TabItem tab) {
            }
        });
    }

    private String getViewTitle() {
        // The use code is inserted as the format argument of either the edit title or the new
        // title.
        return (isEditView ? getString(R.string.edit_detail_cert_part_title, mCertificatePartViewBean.getUseCode()) : getString(R.string.new_detail_cert_part_title, mCertificatePartViewBean.getUseCode()));
    }

    private void configureOccasionalField() {
        // A touch anywhere in the container moves focus to the text field and requests the
        // keyboard; returning false lets the touch still reach its usual target.
        mOccasionalContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mOccasionalEditText.requestFocus();
                CertificatePartLevelActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(mOccasionalEditText, 0);
                return false;
            }
        });
        mOccasionalEditText.requestFocus();
        // The counter starts at 0 and is replaced by the stored reason's length, for example 6 for
        // "Damage".
        mCounter.setText(getString(R.string.reason_of_survey_counter, 0));
        if (mCertificatePartViewBean.getOccasionalSurvey() != null) {
            // Filled before the watcher is added below, so this initial text is neither
            // capitalised nor written back to the bean.
            mOccasionalEditText.setText(mCertificatePartViewBean.getOccasionalSurvey());
            mCounter.setText(getString(R.string.reason_of_survey_counter, mCertificatePartViewBean.getOccasionalSurvey().length()));
            mOccasionalEditText.setSelection(mCertificatePartViewBean.getOccasionalSurvey().length());
            // The delete icon shows only for a non-empty reason; an empty or null reason hides it
            // while keeping its space.
            if (mCertificatePartViewBean.getOccasionalSurvey().length() > 0) {
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            mDelete.setVisibility(View.INVISIBLE);
        }
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field runs the watcher's empty-text branch, which hides this icon
                // and returns to the spinner.
                mOccasionalEditText.setText("");
            }
        });
        mOccasionalEditText.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public synchronized void afterTextChanged(Editable editable) {
                String originalText = editable.toString();
                // If capitalising the start of a paragraph changes the text, the field is
                // rewritten and the caret moved to the end; that setText re-enters
                // afterTextChanged before this call continues.
                String modifiedText = StringUtils.capitalizeBeginParagraph(originalText);

                if (!modifiedText.equals(originalText)) {
                    mOccasionalEditText.setText(modifiedText);
                    mOccasionalEditText.setSelection(modifiedText.length());
                }
                mCertificatePartViewBean.setOccasionalSurvey(editable.toString());
                // The counter shows the current character count, so typing "Hull" shows 4.
                mCounter.setText(getString(R.string.reason_of_survey_counter, editable.length()));
                if (editable.length() == 0) {
                    mDelete.setVisibility(View.INVISIBLE);
                    // With the bean reason now empty, this switches the screen back to the
                    // spinner.
                    chooseReasonForOccasionnalSurveyDisplayed();
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                }
                updateValidateButtonState();
            }
        });
    }

    @OnClick(R.id.header_cancel)
    public void onHeaderCancelClicked() {
        KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mOccasionalEditText);
        // No result is set, so the caller receives RESULT_CANCELED and the bean edits made here
        // are not passed back.
        finish();
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClicked() {
        KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mOccasionalEditText);
        finish();
    }

    @OnClick(R.id.validate_button)
    public void onValidateButton() {
        // The text field is read only while its container is showing; in spinner mode the bean
        // keeps whatever the spinner listener stored.
        if (mOccasionalContainer.getVisibility() == View.VISIBLE) {
            mCertificatePartViewBean.setOccasionalSurvey(mOccasionalEditText.getText().toString());
        }
        Intent resultIntent = new Intent();
        // Returned under the same extra key it was received with, so the caller reads the edited
        // bean the same way it supplied it.
        resultIntent.putExtra("CERTIFICATE_PART_BEAN", mCertificatePartViewBean);
        setResult(RESULT_OK, resultIntent);
        KeyboardUtils.hideSoftKyeboard(CertificatePartLevelActivity.this, mOccasionalEditText);
        finish();
    }

    private void updateValidateButtonState() {
        // The enabled state depends only on the Neptune tabs, as judged by InfocardUtils, and not
        // on the reason or date fields.
        boolean enabled = InfocardUtils.enableValidateButton(mSurveyNeptuneTabs);
        mValidateButton.setEnabled(enabled);
    }
}
