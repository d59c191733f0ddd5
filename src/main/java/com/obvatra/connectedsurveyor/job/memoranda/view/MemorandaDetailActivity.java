/*
 * Lets the user add a memo or edit an existing one, entering an issue date and a description, then
 * hands the result back to the screen that started it. onCreate reads the action, memo number,
 * issue date and, when editing, the description from the intent extras, then fills the labels and
 * installs listeners. Typing, speech input and the date dialog all update the description field or
 * mSelectedDate. Each text change or newly picked date recomputes whether the validate button is
 * enabled. validateClicked returns the same four extras with RESULT_OK; back and cancel close the
 * screen without setting a result.
 */
package com.obvatra.connectedsurveyor.job.memoranda.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;
import com.obvatra.connectedsurveyor.job.memoranda.MemoActionEnum;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemorandaDetailActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    private static final String LOG_TAG = "MemorandaDetailActivity";

    @Bind(R.id.required_label)
    TextView mRequiredLabel;

    @Bind(R.id.issue_date_label)
    TextView mIssueDateLabel;

    @Bind(R.id.description_label)
    TextView mDescriptionLabel;

    @Bind(R.id.description_edit_text)
    EditText mDescriptionEdiTextView;

    @Bind(R.id.cancel_button)
    Button mCancelButton;

    @Bind(R.id.validate_button)
    Button mValidateButton;

    @Bind(R.id.issue_date_picker)
    TextView mDatePicker;

    @Bind(R.id.memo_title)
    TextView mTitleLabel;

    @Bind(R.id.memo_number)
    TextView memoNumberLabel;

    @Bind(R.id.relative_layout_1)
    View titleLayout;

    @Bind(R.id.main_layout)
    View mainLayout;

    /**
     * Passed through unchanged from the starting intent to the result intent.
     */
    private long memoNumber;

    /**
     * Chooses the EDIT or add wording and whether a description is preloaded; it is also echoed
     * back in the result.
     */
    private MemoActionEnum mAction;
    /**
     * Set in onCreate, so it is already non-null when onDateSet first runs.
     */
    private Date mSelectedDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_detail);
        ButterKnife.bind(this);

        // Returning false lets the touch carry on to other handlers, so hiding the keyboard does
        // not swallow taps.
        titleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(MemorandaDetailActivity.this, titleLayout);
                return false;
            }
        });

        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(MemorandaDetailActivity.this, titleLayout);
                return false;
            }
        });

        // Requires non-null extras; the caller must supply IS_EDIT_MEMO as a MemoActionEnum and
        // MEMO_NUMBER as a long.
        mAction = (MemoActionEnum) this.getIntent().getExtras().getSerializable("IS_EDIT_MEMO");
        memoNumber = this.getIntent().getExtras().getLong("MEMO_NUMBER");

        mTitleLabel.setText(mAction == MemoActionEnum.EDIT ? R.string.edit : R.string.add);
        // The number is formatted into either string resource, so both resources must accept a
        // long argument.
        memoNumberLabel.setText(getString(mAction == MemoActionEnum.EDIT ? R.string.memo_number : R.string.add_memo_number, memoNumber));
        mValidateButton.setText(mAction == MemoActionEnum.EDIT ? R.string.save_change : R.string.validate);

        // MEMO_ISSUE_DATE is epoch milliseconds; if the extra is absent, getLong yields 0 and the
        // date shows as the epoch.
        mSelectedDate = new Date(this.getIntent().getExtras().getLong("MEMO_ISSUE_DATE"));
        mDatePicker.setText(MyJobsDateUtils.formatDate(mSelectedDate));

        // In EDIT mode MEMO_DESCRIPTION must be present, since its length is read to place the
        // cursor at the end.
        if (mAction == MemoActionEnum.EDIT) {
            String description = this.getIntent().getExtras().getString("MEMO_DESCRIPTION");
            mDescriptionEdiTextView.setText(description);
            mDescriptionEdiTextView.setSelection(description.length());
        }

        mRequiredLabel.setText(Html.fromHtml(getString(R.string.required_fields)));
        mIssueDateLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.issue_date_label))));
        mDescriptionLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.description))));

        // Added after the description is preloaded, so that setText does not count as a user
        // change.
        mDescriptionEdiTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit enables cancel and rechecks validate, which needs both description and
                // date text to be non-empty.
                mCancelButton.setEnabled(true);
                changeValidateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = StringUtils.capitalizeBeginParagraph(s.toString());
                // Without this equality check, the setText below would re-enter afterTextChanged
                // indefinitely; after one rewrite the text already matches and the loop stops.
                if (!text.equals(s.toString())) {
                    mDescriptionEdiTextView.setText(text);
                    mDescriptionEdiTextView.setSelection(text.length());
                }
            }
        });

        mDescriptionEdiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDescriptionEdiTextView.requestFocus();
                KeyboardUtils.showSoftKyeboard(MemorandaDetailActivity.this, mDescriptionEdiTextView);
            }
        });
        // Runs the click handler once so the description field has focus and the keyboard opens
        // when the screen appears.
        mDescriptionEdiTextView.callOnClick();
        KeyboardUtils.showSoftKyeboard(this, mDescriptionEdiTextView);
    }

    @OnClick(R.id.talk)
    public void onClickOnSearchRightLogo() {
        KeyboardUtils.hideSoftKyeboard(this, mDescriptionEdiTextView);
        // The recognized speech comes back through onActivityResult under REQ_CODE_SPEECH_INPUT.
        SpeechToTextUtils.launchSpeechRecognitionIntent(this, getString(R.string.remark_prompt));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String stringResult = "";

        // Any other request code is only logged.
        switch (requestCode) {
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && data != null) {
                    stringResult = SpeechToTextUtils.getTextFromSpeechResult(data);
                    if (stringResult != null) {
                        // Splits the text at the cursor: currentText is the part before the cursor
                        // and textAfter is the rest.
                        String currentText = mDescriptionEdiTextView.getText().toString().substring(0, mDescriptionEdiTextView.getSelectionStart());
                        String textAfter = currentText.length() == mDescriptionEdiTextView.getText().toString().length() ? "" :
                                mDescriptionEdiTextView.getText().toString().substring(mDescriptionEdiTextView.getSelectionStart(), mDescriptionEdiTextView.getText().toString().length());
                        // Adds a separating space only when there is text before the cursor.
                        currentText = currentText.length() > 0 ? currentText + " " : "";
                        currentText += stringResult;
                        // Example: text "ab" with the cursor at 2 and result "xy" gives
                        // currentText "ab xy", an empty textAfter and new text "ab xy ", with the
                        // cursor placed at 5. With the cursor at 0, the result goes first: "xy" +
                        // " " + the old text.
                        String newText = (mDescriptionEdiTextView.getSelectionStart() != 0 ? currentText : stringResult) + " " + textAfter;
                        mDescriptionEdiTextView.setText(newText);
                        mDescriptionEdiTextView.setSelection(currentText.length());
                    }

                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    @OnClick(R.id.validate_button)
    public void validateClicked() {
        // The result uses the same extra keys the activity was started with, so the caller can
        // read add and edit results the same way.
        Intent intent = new Intent();
        intent.putExtra("MEMO_ISSUE_DATE", mSelectedDate.getTime());
        intent.putExtra("MEMO_DESCRIPTION", mDescriptionEdiTextView.getText().toString());
        intent.putExtra("IS_EDIT_MEMO", mAction);
        intent.putExtra("MEMO_NUMBER", memoNumber);
        setResult(RESULT_OK, intent);
        KeyboardUtils.hideSoftKyeboard(this, mDescriptionEdiTextView);
        finish();
    }

    @OnClick(R.id.imageViewBack)
    public void clickBack() {
        KeyboardUtils.hideSoftKyeboard(this, mDescriptionEdiTextView);
        finish();
    }

    @OnClick(R.id.cancel_button)
    public void clickCancel() {
        // finish without setResult, so the caller receives RESULT_CANCELED and no data.
        KeyboardUtils.hideSoftKyeboard(this, mDescriptionEdiTextView);
        finish();
    }

    /**
     * Enabled only when neither the description nor the displayed date text is null or empty.
     */
    public void changeValidateButtonState() {
        mValidateButton.setEnabled(!(StringUtils.isNullOrEmpty(mDescriptionEdiTextView.getText().toString())
                || StringUtils.isNullOrEmpty(mDatePicker.getText().toString())));
    }

    @OnClick(R.id.issue_date_picker)
    public void onDatePickerClicked() {
        KeyboardUtils.hideSoftKyeboard(this, mDescriptionEdiTextView);
        showDatePicker(mDatePicker.getText().toString());
    }

    private void showDatePicker(String date) {
        Calendar c = Calendar.getInstance();
        // The dialog opens on the date currently shown, parsed back from its displayed text with
        // an English locale; with no text it opens on today.
        c.setTime(date.isEmpty() ? new Date() : MyJobsDateUtils.parseStringDate(date, new Locale("en")));
        DatePickerDialog datePicker = DatePickerDialog.
                newInstance(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePicker.setCancelText("");
        datePicker.vibrate(false);
        datePicker.setOkText(R.string.cancel);
        datePicker.autoDismiss(true);

        datePicker.setAccentColor(ContextCompat.getColor(this, R.color.red_dark));
        datePicker.show(getFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar c = CalendarUtils.getCalendarForYearMonthDay(year, month, day);
        // Only a different date replaces the stored date, refreshes the field and rechecks the
        // validate button; picking the same day changes nothing.
        if (mSelectedDate == null || mSelectedDate.compareTo(c.getTime()) != 0) {
            mSelectedDate = c.getTime();
            mDatePicker.setText(MyJobsDateUtils.formatDate(mSelectedDate));
            changeValidateButtonState();
        }
    }
}
