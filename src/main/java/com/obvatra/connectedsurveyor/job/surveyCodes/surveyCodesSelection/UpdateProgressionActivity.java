/*
 * Lets the user edit the progression of one survey code: its mergeable status, this job's
 * percentage, survey hours, days and damage hours, its method, and the certificate part's reason
 * for an occasional survey. onCreate loads the RefSurveyCode whose id comes in the intent, plus
 * its CertificatePart, fills the views, then attaches watchers and listeners that recompute the
 * total percent and enable Save. SurveyCodeBR rules decide which sections are shown, and choosing
 * a method re-runs that check. saveChanges validates damage hours against survey hours, copies the
 * fields back, writes them through the database managers, posts a sticky UpdateProgressionEvent
 * and finishes.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.MethodUtils;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.InformationDialog;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.MergeableStatusUpdateErrorDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.NumberHoursErrorDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateProgressionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;

import java.util.Arrays;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity to display the survey code details
 */
public class UpdateProgressionActivity extends AppCompatActivity {

    private static final String LOG_TAG = UpdateProgressionActivity.class.getSimpleName();

    public Job mJob;
    /**
     * Loaded in onCreate from the REF_SURVEY_CODE_ID extra. saveChanges edits its SurveyCode in
     * place and then persists both objects.
     */
    RefSurveyCode mRefSureyCode;
    /**
     * Matched by the code's job number and certificate part integration id. It supplies the stored
     * occasional survey reason and receives the edited one on save.
     */
    CertificatePart mCertificatePart;
    @Bind(R.id.code_label)
    TextView mCodeLabel;
    @Bind(R.id.code_desc)
    TextView mCodeDesc;
    @Bind(R.id.mergeable_status_label)
    TextView mMergeableStatusLabel;
    @Bind(R.id.mergeable_status_text)
    TextView mMergeableStatusText;
    @Bind(R.id.mergeable_status_spinner)
    Spinner mMergeableStatusSpinner;
    @Bind(R.id.your_job_percent_label)
    TextView mYourJobPercentLabel;
    @Bind(R.id.your_job_percent_text)
    EditText mYourJobPercentText;
    @Bind(R.id.previous_survey_percent_text)
    TextView mPreviousSurveyPercentText;
    @Bind(R.id.total_surveys_percent_text)
    TextView mTotalSurveysPercentText;
    @Bind(R.id.number_hours_of_survey_label)
    TextView mNumberHoursOfSurveyLabel;
    @Bind(R.id.number_hours_of_survey_text)
    TextView mNumberHoursOfSurveyText;
    @Bind(R.id.number_days_label)
    TextView mNumberDaysLabel;
    @Bind(R.id.number_days_text)
    TextView mNumberDaysText;
    @Bind(R.id.number_hours_damage_label)
    TextView mNumberHoursDamageLabel;
    @Bind(R.id.number_hours_damage_text)
    TextView mNumberHoursDamageText;
    @Bind(R.id.save)
    Button mButtonSaveChanges;
    @Bind(R.id.time)
    TextView mTimeLabel;
    @Bind(R.id.time_layout)
    LinearLayout mTimeLayout;
    @Bind(R.id.mergeable_progression)
    TextView mProgressionLabel;
    @Bind(R.id.mergeable_progression_layout)
    RelativeLayout mProgressionLayout;
    @Bind(R.id.mergeable_status_layout)
    View mMergeableStatusLayout;
    @Bind(R.id.occasional_survey_label)
    View mOccasionalSurveyLabel;
    @Bind(R.id.main_layout)
    View mainLayout;
    @Bind(R.id.occasional_survey_counter)
    TextView mCounter;
    @Bind(R.id.occasional_survey_edit_text)
    EditText mOccasionalEditText;
    @Bind(R.id.delete)
    View mDelete;
    @Bind(R.id.occasional_survey_spinner)
    Spinner mOccasionalSpinner;
    @Bind(R.id.method)
    View mMethod;
    @Bind(R.id.method_spinner)
    Spinner mMethodSpinner;
    @Bind(R.id.talk)
    ImageView mTalk;
    @Bind(R.id.occasional_survey_container)
    RelativeLayout mOccasionalContainer;
    /**
     * Current occasional survey reason. It is null while nothing or the placeholder is chosen,
     * empty after the delete button, and otherwise a list entry or typed text. saveChanges stores
     * it on mCertificatePart.
     */
    String mOccasionnalSurvey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_progression);

        // Must come after setContentView so every @Bind view can be found, because the binder
        // fails on the first missing id.
        ButterKnife.bind(this);

        // Touching the layout hides the keyboard. Returning false lets the layout still handle the
        // touch normally.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(UpdateProgressionActivity.this, mainLayout);
                return false;
            }
        });

        long surveyCodeId = getIntent().getExtras().getLong("REF_SURVEY_CODE_ID");
        mRefSureyCode = DBSurveyCodesManager.getInstance().getRefSurveyCodeById(surveyCodeId);
        mCertificatePart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndAsmId(mRefSureyCode.getJobNumber(), mRefSureyCode.getCertificatePartIntegrationId());

        // initSpinner runs first so mMergeableStatusText already holds the stored status. At this
        // point the method spinner has no adapter and no selection, so getMethodIdSelected gives
        // null for this first visibility check.
        initSpinner();
        setComponentsVisibility();

        mCodeLabel.setText(mRefSureyCode.getUseCode());
        mCodeDesc.setText(mRefSureyCode.getDescription());
        // A null percentage shows an empty box. The cursor is then placed after the loaded text.
        mYourJobPercentText.setText(mRefSureyCode.getSurveyCode().getMergeablepercentage() != null ? String.valueOf(mRefSureyCode.getSurveyCode().getMergeablepercentage()) : "");
        mYourJobPercentText.setSelection(mYourJobPercentText.length());
        mPreviousSurveyPercentText.setText(mRefSureyCode.getSurveyCode().getPreviousMergeablePercentage() != null ? String.valueOf(mRefSureyCode.getSurveyCode().getPreviousMergeablePercentage()) : "");
        mNumberHoursOfSurveyText.setText(mRefSureyCode.getSurveyCode().getNumberOfHours() != null ? String.valueOf(mRefSureyCode.getSurveyCode().getNumberOfHours()) : "");
        mNumberDaysText.setText(mRefSureyCode.getSurveyCode().getNumberDaysOfSurvey() != null ? String.valueOf(mRefSureyCode.getSurveyCode().getNumberDaysOfSurvey()) : "");
        mNumberHoursDamageText.setText(mRefSureyCode.getSurveyCode().getNumberOfHoursDamage() != null ? String.valueOf(mRefSureyCode.getSurveyCode().getNumberOfHoursDamage()) : "");
        // The total is computed once here. The watchers below are attached only after every field
        // is filled, so loading the values does not enable Save, which starts disabled.
        updateTotalSurveyPercent();
        mButtonSaveChanges.setEnabled(false);

        mYourJobPercentText.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // The total follows every edit, including clearing the box, but Save is enabled
                // only for non-empty text. For example, deleting "40" updates the total but leaves
                // Save as it was.
                updateTotalSurveyPercent();
                if (!s.toString().isEmpty()) {
                    updateSaveChangesButtons();
                }
            }
        });

        // The hour, day and damage-hour fields follow the same rule: a non-empty edit enables
        // Save, and clearing the field does not.
        mNumberHoursOfSurveyText.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    updateSaveChangesButtons();
                }
            }
        });

        mNumberDaysText.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    updateSaveChangesButtons();
                }
            }
        });

        mNumberHoursDamageText.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    updateSaveChangesButtons();
                }
            }
        });

        // Both this section and the method section call initSpinners. When both apply, the reason
        // adapter and its listener are set twice, the second time with mOccasionnalSurvey already
        // loaded.
        if (SurveyCodeBR.isApplicableForOccasionalField(mRefSureyCode)) {
            compileOccasionnalField();
        }

        if (SurveyCodeBR.isApplicableForMethod(mRefSureyCode)) {
            compileMethodField();
        }

        // FIELD_IN_ERROR names a field the caller marked invalid, and that field gets a
        // red-bordered background. The day and hour text fields also take focus, and
        // STATUS_AND_PERCENT marks both the status layout and the percent box. Any other value
        // changes nothing.
        if (getIntent().hasExtra("FIELD_IN_ERROR")) {
            if ("STATUS".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                mMergeableStatusLayout.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            } else if ("PERCENT".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                mYourJobPercentText.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            } else if ("STATUS_AND_PERCENT".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                mMergeableStatusLayout.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                mYourJobPercentText.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            } else if ("DAYS".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                mNumberDaysText.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                mNumberDaysText.requestFocus();
            } else if ("HOURS".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                mNumberHoursOfSurveyText.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                mNumberHoursOfSurveyText.requestFocus();
            } else if ("DAMAGE_HOURS".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                mNumberHoursDamageText.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
                mNumberHoursDamageText.requestFocus();
            } else if ("METHOD".equals(getIntent().getStringExtra("FIELD_IN_ERROR"))) {
                mMethodSpinner.setBackground(getResources().getDrawable(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only speech-recognition results are handled. Every other request code is just logged.
        switch (requestCode) {

            // speech recognition result
            case RequestCodes.REQ_CODE_SPEECH_INPUT: {
                if ((resultCode == RESULT_OK) && (null != data)) {
                    String textToAdd = SpeechToTextUtils.getTextFromSpeechResult(data);
                    if (textToAdd != null) {
                        // The recognised text is inserted at the cursor of mOccasionalEditText.
                        // Example: with text "Rust", the cursor at 4 and "found" spoken, left is
                        // "Rust" and right is "", so the box becomes "Rust found " and the cursor
                        // moves to 10, just after the inserted word. With the cursor at 0, the
                        // spoken text goes first, then a space and the old text.
                        String leftString = mOccasionalEditText.getText().toString().substring(0, mOccasionalEditText.getSelectionStart());
                        String rightString = leftString.length() == mOccasionalEditText.getText().toString().length() ? "" : (mOccasionalEditText.getText().toString().substring(mOccasionalEditText.getSelectionStart(), mOccasionalEditText.getText().toString().length()));

                        String finalLeftString = leftString.length() > 0 ? leftString + " " + textToAdd : textToAdd;
                        String newTextValue = mOccasionalEditText.getSelectionStart() != 0 ? finalLeftString + " " + rightString : textToAdd + " " + rightString;
                        // setText runs the text watcher set in compileOccasionnalField when it is
                        // attached. That watcher capitalises, updates the counter and enables
                        // Save.
                        mOccasionalEditText.setText(newTextValue);
                        mOccasionalEditText.setSelection((finalLeftString).length());
                    }
                }
                break;
            }
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    /**
     * Builds the reason spinner from reason_occasionnal_survey with the select placeholder
     * inserted at index 0, so each spinner position is one above the array index. A stored reason
     * that matches an entry is preselected. Typed text that matches no entry leaves the new
     * adapter at the placeholder.
     */
    private void initSpinners() {
        LinkedList<String> reasons = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.reason_occasionnal_survey)));
        reasons.add(0, getString(R.string.select));
        final StringAdapter mReasonsAdapter = new StringAdapter(this, R.layout.tab_textview, reasons, 0);
        mOccasionalSpinner.setAdapter(mReasonsAdapter);
        if (mOccasionnalSurvey != null && reasons.contains(mOccasionnalSurvey)) {
            mOccasionalSpinner.setSelection(InfocardUtils.getTypePosition(reasons, mOccasionnalSurvey));
        }
        AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the text first also runs the text watcher when one is attached, which
                // sets mOccasionnalSurvey to empty. The assignments below overwrite that value.
                updateSaveChangesButtons();
                mReasonsAdapter.setSelectedItem(position);
                mOccasionalEditText.setText("");
                if (getString(R.string.select).equals(mReasonsAdapter.getItem(position))) {
                    mOccasionnalSurvey = null;
                } else {
                    // the first and last entries leave the text empty
                    if (position != mReasonsAdapter.getCount() - 1 && position != 0) {
                        mOccasionalEditText.setText(mReasonsAdapter.getItem(position));
                    }
                    // The last entry's label is kept as the value even though the box stays empty.
                    // chooseReasonForOccasionnalSurveyDisplayed therefore opens the text container
                    // so the user can type a reason there.
                    mOccasionnalSurvey = mReasonsAdapter.getItem(position);
                }

                chooseReasonForOccasionnalSurveyDisplayed();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        mOccasionalSpinner.setOnItemSelectedListener(itemListener);
    }

    /**
     * Switches between the two ways of showing the reason. With no value, the spinner is shown and
     * the text container and counter are hidden. With a value, the container and counter are shown
     * and the keyboard opens on the text box.
     */
    private synchronized void chooseReasonForOccasionnalSurveyDisplayed() {

        // Built the same way as in initSpinners, so positions here match the spinner's adapter.
        LinkedList<String> reasons = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.reason_occasionnal_survey)));
        reasons.add(0, getString(R.string.select));

        if (mOccasionnalSurvey == null || mOccasionnalSurvey.isEmpty()) {
            KeyboardUtils.hideSoftKyeboard(this, mOccasionalEditText);
            mOccasionalSpinner.setVisibility(View.VISIBLE);
            mOccasionalContainer.setVisibility(View.GONE);
            mCounter.setVisibility(View.INVISIBLE);
            // Only an exact entry label moves the spinner. Otherwise it returns to the placeholder
            // at position 0.
            if (mOccasionnalSurvey != null && reasons.contains(mOccasionnalSurvey)) {
                mOccasionalSpinner.setSelection(InfocardUtils.getTypePosition(reasons, mOccasionnalSurvey));
            } else {
                mOccasionalSpinner.setSelection(0);
            }

        } else {
            mOccasionalSpinner.setVisibility(View.GONE);
            mOccasionalContainer.setVisibility(View.VISIBLE);
            mCounter.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftKyeboard(this, mOccasionalEditText);
            mOccasionalEditText.requestFocus();
            mOccasionalEditText.setSelection(mOccasionalEditText.getText().length());
            // The keyboard, focus and cursor steps run again 100 ms later on the UI thread, once
            // the container shown above is on screen.
            mOccasionalEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftKyeboard(UpdateProgressionActivity.this, mOccasionalEditText);
                    mOccasionalEditText.requestFocus();
                    mOccasionalEditText.setSelection(mOccasionalEditText.getText().length());
                }
            }, 100);
        }
    }

    /**
     * Shows the method section and fills its spinner from survey_methods, with the placeholder at
     * position 0. Position 0 maps to no method. Other positions are turned into ids by MethodUtils
     * through getMethodIdSelected.
     */
    private void compileMethodField() {
        // Called here too, so the reason spinner gets an adapter even when the occasional-reason
        // section does not apply.
        initSpinners();

        findViewById(R.id.additional_info).setVisibility(View.VISIBLE);
        findViewById(R.id.occasional_survey_layout).setVisibility(View.VISIBLE);

        LinkedList<String> methods = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.survey_methods)));
        methods.add(0, getString(R.string.select));

        KeyboardUtils.hideSoftKyeboard(this, mMethodSpinner);
        mMethodSpinner.setVisibility(View.VISIBLE);
        final StringAdapter mMethodsAdapter = new StringAdapter(this, R.layout.tab_textview, methods, 0);
        mMethodSpinner.setAdapter(mMethodsAdapter);
        AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateSaveChangesButtons();
                mMethodsAdapter.setSelectedItem(position);
                // Which hour fields show depends on the chosen method, so visibility is recomputed
                // on each selection.
                setComponentsVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        mMethodSpinner.setOnItemSelectedListener(itemListener);

        mMethod.setVisibility(View.VISIBLE);
        // The stored method id is mapped back to its label and preselected, and an unknown or
        // missing id selects the placeholder. The listener is attached before this, so any
        // callback from this selection also recomputes visibility.
        String methodLabel = MethodUtils.getLabel(mRefSureyCode.getSurveyCode().getMethodId());
        if (methodLabel != null && methods.contains(methodLabel)) {
            mMethodSpinner.setSelection(InfocardUtils.getTypePosition(methods, methodLabel));
        } else {
            mMethodSpinner.setSelection(0);
        }
    }

    /**
     * Loads the stored reason before initSpinners so the spinner can preselect a matching entry.
     * It then wires delete, speech input and the text watcher, and finally chooses between spinner
     * and text view.
     */
    private void compileOccasionnalField() {
        mOccasionalSurveyLabel.setVisibility(View.VISIBLE);
        mOccasionnalSurvey = mCertificatePart.getOccasionalSurvey();
        initSpinners();

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sets the value to empty first. Clearing the text then runs the watcher,
                // which hides delete and brings the spinner back.
                mOccasionnalSurvey = "";
                mOccasionalEditText.setText("");
            }
        });

        mTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(UpdateProgressionActivity.this, mTalk);
                SpeechToTextUtils.launchSpeechRecognitionIntent(UpdateProgressionActivity.this, getString(R.string.remark_reason_for_occasionnal_survey));
            }
        });

        findViewById(R.id.additional_info).setVisibility(View.VISIBLE);
        findViewById(R.id.occasional_survey_layout).setVisibility(View.VISIBLE);
        // Touching anywhere in the reason layout forces the keyboard open on the text box.
        // Returning false lets the touch carry on to the child views.
        findViewById(R.id.occasional_survey_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mOccasionalEditText.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mOccasionalEditText, 0);

                return false;
            }
        });

        mOccasionalEditText.requestFocus();
        // The counter shows the reason's length: 0 at first, then the stored reason's length when
        // there is one. Delete is visible only for a non-empty reason.
        mCounter.setText(getString(R.string.reason_of_survey_counter, 0));

        if (mOccasionnalSurvey != null) {
            // The stored reason is written before the watcher below is attached, so loading it
            // neither enables Save nor runs capitalisation.
            mOccasionalEditText.setText(mOccasionnalSurvey);
            mCounter.setText(getString(R.string.reason_of_survey_counter, mOccasionnalSurvey.length()));
            mOccasionalEditText.setSelection(mOccasionnalSurvey.length());
            if (mOccasionnalSurvey.length() > 0) {
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            mDelete.setVisibility(View.INVISIBLE);
        }

        mOccasionalEditText.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public synchronized void afterTextChanged(Editable s) {

                // If capitalising the start of a paragraph changes the text, setText runs this
                // watcher again with the new text and the cursor moves to the end.
                String updatedText = StringUtils.capitalizeBeginParagraph(s.toString());
                if (!updatedText.equals(s.toString())) {
                    mOccasionalEditText.setText(updatedText);
                    mOccasionalEditText.setSelection(updatedText.length());
                }

                mOccasionnalSurvey = s.toString();
                mCounter.setText(getString(R.string.reason_of_survey_counter, s.length()));
                // Clearing the box hides delete and returns to the spinner. Any edit, including a
                // clear, enables Save.
                if (s.length() == 0) {
                    mDelete.setVisibility(View.INVISIBLE);
                    chooseReasonForOccasionnalSurveyDisplayed();
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                }
                updateSaveChangesButtons();
            }
        });
        chooseReasonForOccasionnalSurveyDisplayed();
    }

    /**
     * Fills the status spinner from the mergeable_status array and shows a null or empty stored
     * status as "Not started"; saveChanges maps that back to empty. The spinner moves to the shown
     * status only when that text is an entry in the array.
     */
    private void initSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.mergeable_status, R.layout.item_spinner_textview);
        adapter.setDropDownViewResource(R.layout.item_spinner_textview);
        mMergeableStatusSpinner.setAdapter(adapter);
        mMergeableStatusText.setText((mRefSureyCode.getSurveyCode().getMergeableStatus() != null && !mRefSureyCode.getSurveyCode().getMergeableStatus().isEmpty()) ? mRefSureyCode.getSurveyCode().getMergeableStatus() : "Not started");
        int storedStatusPosition = adapter.getPosition(mMergeableStatusText.getText().toString());
        if (storedStatusPosition >= 0) {
            mMergeableStatusSpinner.setSelection(storedStatusPosition);
        }

        mMergeableStatusSpinner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(UpdateProgressionActivity.this, mainLayout);
                return false;
            }
        });

        mMergeableStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Selecting the status already shown changes nothing.
                if (mMergeableStatusSpinner.getAdapter().getItem(position).toString().equals(mMergeableStatusText.getText().toString())) {
                    return;
                }

                // Going straight to "Completion" when no status is stored is refused with a
                // dialog. The shown status text stays unchanged, so saveChanges keeps the old
                // status.
                if ((mRefSureyCode.getSurveyCode().getMergeableStatus() == null || mRefSureyCode.getSurveyCode().getMergeableStatus().isEmpty()) && mMergeableStatusSpinner.getAdapter().getItem(position).equals("Completion")) {
                    final MergeableStatusUpdateErrorDialog mergeableStatusUpdateErrorDialog = new MergeableStatusUpdateErrorDialog(UpdateProgressionActivity.this);
                    mergeableStatusUpdateErrorDialog.setYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mergeableStatusUpdateErrorDialog.dismiss();
                        }
                    });
                    mergeableStatusUpdateErrorDialog.show();
                } else {

                    if (mMergeableStatusSpinner.getAdapter().getItem(position).equals("Completion")) {
                        // Completion fills the percent with what remains of 100 after earlier
                        // surveys, never below 0. A previous 30 gives 70, a previous 120 gives 0,
                        // and no previous value gives 100. The percent watcher then updates the
                        // total.
                        int progressValue = mRefSureyCode.getSurveyCode().getPreviousMergeablePercentage() != null ? Math.max(0, (100 - mRefSureyCode.getSurveyCode().getPreviousMergeablePercentage())) : 100;
                        mYourJobPercentText.setText(Integer.toString(progressValue));
                        onStatusChosen(position);
                    } else if (mMergeableStatusSpinner.getAdapter().getItem(position).equals("Complete")) {

                        // Complete is refused while items linked to this code are previous ones or
                        // were done in a previous job. Otherwise the percent becomes 100 only when
                        // the stored status is empty or "Not started", so codes already in
                        // progress keep their percent.
                        if (DBItemManager.getInstance().hasItemPreviousOrDoneInPreviousJobRelatedToSurvey(mRefSureyCode)) {
                            new InformationDialog(UpdateProgressionActivity.this, R.string.complete_impossible_because_previous_items).show();
                        } else {
                            if ((mRefSureyCode.getSurveyCode().getMergeableStatus() == null || mRefSureyCode.getSurveyCode().getMergeableStatus().isEmpty())
                                    || "Not started".equals(mRefSureyCode.getSurveyCode().getMergeableStatus())) {
                                mYourJobPercentText.setText(Integer.toString(100));
                            }
                            onStatusChosen(position);
                        }

                    } else {
                        onStatusChosen(position);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Copies the chosen entry into mMergeableStatusText, which saveChanges reads, and enables
     * Save.
     */
    private void onStatusChosen(int position) {
        String value = (String) mMergeableStatusSpinner.getAdapter().getItem(position);
        mMergeableStatusText.setText(value);
        updateSaveChangesButtons();
    }

    /**
     * The progression block follows getMergeable. The time block shows only when SurveyCodeBR
     * allows hours for this code and the selected method. Inside it, survey hours also depend on
     * the method, while days and damage hours depend only on the code.
     */
    private void setComponentsVisibility() {
        mProgressionLabel.setVisibility(mRefSureyCode.getMergeable() ? View.VISIBLE : View.GONE);
        mProgressionLayout.setVisibility(mRefSureyCode.getMergeable() ? View.VISIBLE : View.GONE);

        if (SurveyCodeBR.isApplicableForHours(mRefSureyCode, getMethodIdSelected())) {

            mNumberHoursOfSurveyText.setVisibility(SurveyCodeBR.isApplicableForSurveyHours(mRefSureyCode, getMethodIdSelected()) ? View.VISIBLE : View.GONE);
            mNumberHoursOfSurveyLabel.setVisibility(SurveyCodeBR.isApplicableForSurveyHours(mRefSureyCode, getMethodIdSelected()) ? View.VISIBLE : View.GONE);

            mNumberDaysLabel.setVisibility(SurveyCodeBR.isApplicableForDays(mRefSureyCode) ? View.VISIBLE : View.GONE);
            mNumberDaysText.setVisibility(SurveyCodeBR.isApplicableForDays(mRefSureyCode) ? View.VISIBLE : View.GONE);

            mNumberHoursDamageLabel.setVisibility(SurveyCodeBR.isApplicableForDamageHours(mRefSureyCode) ? View.VISIBLE : View.GONE);
            mNumberHoursDamageText.setVisibility(SurveyCodeBR.isApplicableForDamageHours(mRefSureyCode) ? View.VISIBLE : View.GONE);

            mTimeLayout.setVisibility(View.VISIBLE);
            mTimeLabel.setVisibility(View.VISIBLE);
        } else {
            mTimeLayout.setVisibility(View.GONE);
            mTimeLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Adds this job's percent to the previous percent, both parsed as integers, and shows an empty
     * total when the sum is 0. Example: 40 and 30 show 70 in the normal colour, while 80 and 30
     * show 110 in orange because it is over 100.
     */
    private void updateTotalSurveyPercent() {
        int jobSurveyPercentValue = 0;

        if (!mYourJobPercentText.getText().toString().isEmpty()) {
            jobSurveyPercentValue = jobSurveyPercentValue + (Integer.valueOf(mYourJobPercentText.getText().toString()));
        }

        if (!mPreviousSurveyPercentText.getText().toString().isEmpty()) {
            jobSurveyPercentValue = jobSurveyPercentValue + (Integer.valueOf(mPreviousSurveyPercentText.getText().toString()));
        }

        mTotalSurveysPercentText.setText(jobSurveyPercentValue != 0 ? String.valueOf(jobSurveyPercentValue) : "");

        mTotalSurveysPercentText.setTextColor(ContextCompat.getColor(jobSurveyPercentValue > 100 ? getApplicationContext() : getApplicationContext(), jobSurveyPercentValue > 100 ? R.color.orange : R.color.black_light));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references set by ButterKnife.bind in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * Leaves without writing anything, so edits made on this screen are discarded. cancel below
     * behaves the same way.
     */
    @OnClick(R.id.imageViewBack)
    public void clickBack() {
        KeyboardUtils.hideSoftKyeboard(this, mainLayout);
        finish();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        KeyboardUtils.hideSoftKyeboard(this, mainLayout);
        finish();
    }

    @OnClick(R.id.save)
    public void saveChanges() {
        KeyboardUtils.hideSoftKyeboard(this, mainLayout);

        // Damage hours may not exceed survey hours. The check runs only when both fields apply to
        // the code, and an empty field counts as 0. Example: damage "5" with survey "3,5", read as
        // 3.5, shows the error dialog and nothing is saved.
        boolean canSave = true;

        if (SurveyCodeBR.isApplicableForDamageHours(mRefSureyCode) && SurveyCodeBR.isApplicableForSurveyHours(mRefSureyCode)) {
            float numberDamageHour = !mNumberHoursDamageText.getText().toString().isEmpty() ? formatFloatFromString(mNumberHoursDamageText.getText().toString()) : 0;
            float numberSurveyHour = !mNumberHoursOfSurveyText.getText().toString().isEmpty() ? formatFloatFromString(mNumberHoursOfSurveyText.getText().toString()) : 0;
            if (numberDamageHour > numberSurveyHour) {
                new NumberHoursErrorDialog(UpdateProgressionActivity.this).show();
                canSave = false;
            }
        }
        if (canSave) {

            // Save is disabled before the writes, so another tap cannot start a second save before
            // finish takes effect.
            mButtonSaveChanges.setEnabled(false);

            // Each empty field is stored as null rather than 0. The decimal fields go through
            // formatFloatFromString, so a comma is accepted as the decimal separator.
            if (!mYourJobPercentText.getText().toString().isEmpty()) {
                mRefSureyCode.getSurveyCode().setMergeablepercentage(Integer.valueOf(mYourJobPercentText.getText().toString()));
            } else {
                mRefSureyCode.getSurveyCode().setMergeablepercentage(null);
            }

            if (!mNumberHoursOfSurveyText.getText().toString().isEmpty()) {
                mRefSureyCode.getSurveyCode().setNumberOfHours(formatFloatFromString(mNumberHoursOfSurveyText.getText().toString()));
            } else {
                mRefSureyCode.getSurveyCode().setNumberOfHours(null);
            }

            if (!mNumberDaysText.getText().toString().isEmpty()) {
                mRefSureyCode.getSurveyCode().setNumberDaysOfSurvey(formatFloatFromString(mNumberDaysText.getText().toString()));
            } else {
                mRefSureyCode.getSurveyCode().setNumberDaysOfSurvey(null);
            }

            if (!mNumberHoursDamageText.getText().toString().isEmpty()) {
                mRefSureyCode.getSurveyCode().setNumberOfHoursDamage(formatFloatFromString(mNumberHoursDamageText.getText().toString()));
            } else {
                mRefSureyCode.getSurveyCode().setNumberOfHoursDamage(null);
            }

            // The display-only "Not started" is stored as an empty status, which initSpinner turns
            // back into "Not started" on the next visit.
            mRefSureyCode.getSurveyCode().setMergeableStatus(!mMergeableStatusText.getText().toString().equals("Not started") ? mMergeableStatusText.getText().toString() : "");

            if (SurveyCodeBR.isApplicableForMethod(mRefSureyCode)) {
                mRefSureyCode.getSurveyCode().setMethodId(getMethodIdSelected());
            }

            // Survey hours are cleared when they do not apply to the code, overriding the value
            // set above.
            if (!SurveyCodeBR.isApplicableForSurveyHours(mRefSureyCode)) {
                mRefSureyCode.getSurveyCode().setNumberOfHours(null);
            }

            // RefSurveyCode and its SurveyCode are written through separate update calls, and the
            // values edited above live on the SurveyCode.
            DBSurveyCodesManager.getInstance().updateRefSurveyCode(mRefSureyCode);
            DBSurveyCodesManager.getInstance().updateSurveyCode(mRefSureyCode.getSurveyCode());

            //update occasionnal Field
            if (mOccasionnalSurvey == null && !SurveyCodeBR.isApplicableForOccasionalField(mRefSureyCode))
                mOccasionnalSurvey = mCertificatePart.getOccasionalSurvey();
            else if (mOccasionalContainer.getVisibility() == View.VISIBLE)
                mOccasionnalSurvey = mOccasionalEditText.getText().toString();

            // When the reason does not apply and was never set, the certificate part's own stored
            // value is kept. When the text container is visible, the typed text replaces the
            // spinner value. The select placeholder is stored as null.
            if (getString(R.string.select).equals(mOccasionnalSurvey)) {
                mCertificatePart.setOccasionalSurvey(null);
            } else {
                mCertificatePart.setOccasionalSurvey(mOccasionnalSurvey);
            }
            DBCertificatePartManager.getInstance().insertOrUpdate(mCertificatePart);

            // A sticky event stays on the default EventBus after posting, so a subscriber that
            // registers after this activity finishes still receives it.
            EventBus.getDefault().postSticky(new UpdateProgressionEvent());
            finish();

        }
    }

    /**
     * Position 0 is the select placeholder and -1 means no selection, so both give null. Any other
     * position is passed to MethodUtils unchanged.
     */
    private String getMethodIdSelected() {
        if (mMethodSpinner.getSelectedItemPosition() <= 0)
            return null;

        return MethodUtils.getMethodIdFromPosition(mMethodSpinner.getSelectedItemPosition());
    }

    /**
     * Accepts a comma as the decimal separator, so "2,5" becomes 2.5. Text that cannot be parsed
     * is logged and returns 0, so it is saved as 0 instead of failing.
     */
    public float formatFloatFromString(String fl) {
        float result = 0;
        try {
            result = Float.valueOf(fl.replace(",", "."));
        } catch (NumberFormatException nfe) {
            Log.e("UpdateProgressionAct", nfe.getMessage(), nfe);
        }

        return result;
    }

    /**
     * Only ever enables Save. Save is disabled at start in onCreate and again in saveChanges.
     */
    void updateSaveChangesButtons() {
        mButtonSaveChanges.setEnabled(true);
    }
}
