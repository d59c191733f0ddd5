/*
 * Edits the free-text ship characteristics for one job. onCreate reads the job number and a
 * heading from the launching intent, loads any saved text through QuestionDataManager and watches
 * edits. Each edit re-enables the buttons, and the watcher keeps paragraph starts capitalized.
 * Saving writes the text back, returns it to the caller in the result intent and disables the
 * buttons until the next edit. Spoken input from the speech recognizer is inserted at the cursor.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.data.QuestionDataManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.TextJobResponse;

/**
 * Activity to add Ship characteristics
 */
public class ShipCharacteristicsActivity extends AppCompatActivity implements SaveBeforeExitDialog.OnSaveBeforeExitListener {
    private final static String LOG_TAG = "ShipCharacteristicsActivity";

    @Bind(R.id.edit_text)
    EditText mEditText;

    @Bind(R.id.edit_text_container)
    View mEditTextContainer;

    @Bind(R.id.buttonSave)
    Button mButtonSave;

    @Bind(R.id.buttonSaveAndClose)
    Button mButtonSaveAndClose;

    @Bind(R.id.buttonCancel)
    Button mButtonCancel;

    @Bind(R.id.item_number)
    TextView mItemNumber;

    @Bind(R.id.remark_for)
    TextView mRemarkFor;

    /**
     * The key for loading and saving, taken from the JOB extra; getStringExtra gives null if the
     * caller omitted it.
     */
    private String jobNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);

        String checklistitle = getIntent().getStringExtra("CHECK_LIST_TITLE");
        mRemarkFor.setText(checklistitle);

        jobNumber = getIntent().getStringExtra("JOB");

        TextJobResponse characteristics = QuestionDataManager.loadShipCharacteristics(jobNumber);

        // Only non-empty saved text is shown, with the cursor moved to its end. This runs before
        // the watcher is attached, so loading does not enable the buttons.
        if (!StringUtils.isNullOrEmpty(characteristics.getJobResponseString())) {
            mEditText.setText(characteristics.getJobResponseString());
            mEditText.setSelection(characteristics.getJobResponseString().length());
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any change, including the watcher's own setText below, re-enables save,
                // save-and-close and cancel after a save disabled them.
                enableButtons(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = StringUtils.capitalizeBeginParagraph(s.toString());

                // setText re-enters this watcher, and this equality check lets the nested call
                // stop once the text needs no change. Replacing the text moves the cursor to the
                // end.
                if (!str.equals(s.toString())) {
                    mEditText.setText(str);
                    mEditText.setSelection(str.length());
                }
            }
        });

    }

    private void enableButtons(boolean enabled) {
        mButtonSave.setEnabled(enabled);
        mButtonSaveAndClose.setEnabled(enabled);
        mButtonCancel.setEnabled(enabled);
    }

    @OnClick(R.id.imageViewBack)
    public void clickBack() {
        KeyboardUtils.hideSoftKyeboard(this, mEditText);
        this.finish();
    }

    @OnClick(R.id.buttonCancel)
    public void clickCancel() {
        KeyboardUtils.hideSoftKyeboard(this, mEditText);
        this.finish();
    }

    /**
     * Back leaves without saving and without hiding the keyboard.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @OnClick(R.id.buttonSaveAndClose)
    public void saveChangeAndClose() {
        KeyboardUtils.hideSoftKyeboard(this, mEditText);

        // Saving first sets the result intent before finish delivers it to the caller.
        saveChange();
        this.finish();
    }

    @OnClick(R.id.buttonSave)
    public void saveChange() {

        QuestionDataManager.saveShipCharacteristics(jobNumber, mEditText.getText().toString());

        // Reuses the launching intent, so the reply carries the original extras plus
        // RESPONSES_TEXT.
        Intent replyIntent = getIntent();
        replyIntent.putExtra("RESPONSES_TEXT", mEditText.getText().toString());
        setResult(RESULT_OK, replyIntent);

        // Disabled buttons mark the text as saved; the next edit re-enables them through
        // beforeTextChanged.
        enableButtons(false);
    }

    @OnClick(R.id.talk)
    public void onClickOnSearchRightLogo() {
        KeyboardUtils.hideSoftKyeboard(this, mEditText);

        SpeechToTextUtils.launchSpeechRecognitionIntent(this, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                // This callback is invoked when the Speech Recognizer returns.
                // This is where you process the intent and extract the speech text from the intent.
                if (resultCode == RESULT_OK && data != null) {

                    String spokenText = SpeechToTextUtils.getTextFromSpeechResult(data);
                    if (spokenText != null) {
                        // Splits the text at the cursor and inserts the spoken words there. With
                        // text "Hello", the cursor at 5 and spoken "ok", the result is "Hello ok "
                        // with the cursor at 8. With the cursor at 0 the spoken text leads, giving
                        // "ok Hello" with the cursor at 2.
                        String previousString = mEditText.getText().toString().substring(0, mEditText.getSelectionStart());
                        String nextString;
                        if (previousString.length() == mEditText.getText().toString().length()) {
                            nextString = "";
                        } else {
                            nextString = mEditText.getText().toString().substring(mEditText.getSelectionStart(), mEditText.getText().toString().length());
                        }

                        previousString = previousString.length() > 0 ? previousString + " " : previousString;
                        previousString += spokenText;

                        String newText = (mEditText.getSelectionStart() != 0 ? previousString : spokenText) + " " + nextString;
                        mEditText.setText(newText);
                        mEditText.setSelection(previousString.length());

                    }
                }
                break;

            default:
                // Other request codes are only logged.
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the ViewBinder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveAndExit() {
        saveChangeAndClose();
    }

    @Override
    public void onExitWithoutSave() {
        finish();
    }
}
