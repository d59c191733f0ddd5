/*
 * Shows and edits the remark text of one checklist item passed in the intent under "ITEM_NUMBER",
 * or only shows it when "READ_MODE" is set. The enabled state of the Save button doubles as an
 * unsaved-changes flag: any text change enables the three buttons, and saveChange writes the text
 * into the item, sets it as the activity result and disables them again. Back, Cancel and the back
 * image all go through comeBack, which asks SaveBeforeExitDialogV1 whether to save when there are
 * unsaved changes. The dialog answers through onSaveAndExit or onExitWithoutSave. Speech
 * recognition results are inserted at the cursor.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.remark;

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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.dialog.SaveBeforeExitDialogV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.SpeechToTextUtilsV1;

public class RemarkActivityV1 extends AppCompatActivity implements SaveBeforeExitDialogV1.OnSaveBeforeExitListener {

    /**
     * The item is changed in place by saveChange and sent back to the caller as the result extra.
     */
    private AbstractItemViewBeanV1 mItem;
    private boolean mIsReadMode;

    @Bind(R.id.edit_text) EditText mEditText;
    @Bind(R.id.edit_text_container) View mEditTextContainer;
    @Bind(R.id.buttonSave) Button mButtonSave;
    @Bind(R.id.buttonSaveAndClose) Button mButtonSaveAndClose;
    @Bind(R.id.buttonCancel) Button mButtonCancel;
    @Bind(R.id.item_number) TextView mItemNumber;
    @Bind(R.id.remark_for) TextView mRemarkFor;


    private static final String LOG_TAG = "RemarkActivityV1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);

        mItem = getIntent().getExtras().getParcelable("ITEM_NUMBER");
        mIsReadMode = getIntent().getBooleanExtra("READ_MODE", false);


        if (mItem != null) {
            // getIsComment() == 1 switches the heading between comment and remark wording; the
            // exit dialog uses the same test.
            mRemarkFor.setText(getString(mItem.getIsComment() == 1 ? R.string.comment_for : R.string.remark_for));
            mItemNumber.setText(mItem.getName());

            if (mItem.getRemark() != null) {
                // This setText runs before the TextWatcher is added below, so loading the existing
                // remark does not count as an unsaved change.
                mEditText.setText(mItem.getRemark());
                // Puts the cursor at the end of the loaded text.
                mEditText.setSelection(mItem.getRemark().length());
            }
        }


        if (mIsReadMode){
            mEditText.setEnabled(false);
            mEditText.requestFocus();
            // Hiding is posted 50 ms later so that it runs after the focus request above has been
            // handled.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.hideSoftKyeboard(RemarkActivityV1.this, mEditText);
                }
            },50);

            mEditTextContainer.setBackground(getResources().getDrawable(R.drawable.grey_light_rectangle_with_grey_light_border));
            // The talk icon is dimmed to half opacity and disabled; onClickOnSearchRightLogo also
            // checks read mode.
            findViewById(R.id.talk).setAlpha((float) 0.5);
            findViewById(R.id.talk).setEnabled(false);
            mButtonSave.setVisibility(View.GONE);
            mButtonSaveAndClose.setVisibility(View.GONE);
            mButtonCancel.setText(getString(R.string.close));


        } else {

            // Every edit re-enables the buttons, including text set by the speech result handler.
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mButtonSave.setEnabled(true);
                    mButtonSaveAndClose.setEnabled(true);
                    mButtonCancel.setEnabled(true);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }

    }


    @OnClick(R.id.imageViewBack)
    public void clickBack(){
        KeyboardUtils.hideSoftKyeboard(this,mEditText);
        comeBack();
    }


    @OnClick(R.id.buttonCancel)
    public void clickCancel(){
        KeyboardUtils.hideSoftKyeboard(this,mEditText);
        comeBack();

    }

    @Override
    public void onBackPressed() {
        comeBack();
    }


    /**
     * An enabled Save button means there are edits that have not been saved, so the user is asked
     * before leaving; otherwise the screen closes at once.
     */
    private void comeBack(){
        if (mButtonSave.isEnabled()) {
            SaveBeforeExitDialogV1 saveBeforeExitDialog = new SaveBeforeExitDialogV1(this, RemarkActivityV1.this,
                    mItem.getIsComment() == 1 ? getString(R.string.comment_cancel_confirmation) : getString(R.string.remark_cancel_confirmation),
                    mItem.getIsComment() == 1 ? getString(R.string.comment_saving) : getString(R.string.remark_saving));
            saveBeforeExitDialog.show();
        } else {
            finish();
        }

    }


    @OnClick(R.id.buttonSaveAndClose)
    public void saveChangeAndClose(){
        KeyboardUtils.hideSoftKyeboard(this,mEditText);
        // saveChange sets the result before finish, so the caller receives the updated item.
        saveChange();
        finish();
    }

    @OnClick(R.id.buttonSave)
    public void saveChange(){

        // An empty field clears the remark to null rather than storing an empty string.
        if (mEditText.getText().length() > 0) {
            mItem.setRemark(mEditText.getText().toString());

        } else {
            mItem.setRemark(null);
        }

        // Return the edited item to the caller.
        Intent newIntent = getIntent();
        // The launching intent is reused, so the result keeps the original extras such as
        // READ_MODE, and this replaces the item extra with the edited item.
        newIntent.putExtra("ITEM_NUMBER",mItem);
        setResult(RESULT_OK, newIntent);

        // Disabling the buttons marks the state as saved, so a later comeBack finishes without the
        // dialog.
        mButtonSave.setEnabled(false);
        mButtonSaveAndClose.setEnabled(false);
        mButtonCancel.setEnabled(false);
    }

    @OnClick(R.id.talk)
    public void onClickOnSearchRightLogo() {
        if (!mIsReadMode) {
            KeyboardUtils.hideSoftKyeboard(RemarkActivityV1.this, mEditText);
            // Recognition uses the item's language and the remark prompt string.
            SpeechToTextUtilsV1.launchSpeechRecognitionIntent(RemarkActivityV1.this, getString(R.string.remark_prompt), mItem.getLanguage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case RequestCodes.REQ_CODE_SPEECH_INPUT:


                // Cancelled or empty recognition results leave the text unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    String speechText = SpeechToTextUtilsV1.getTextFromSpeechResult(data);

                    if (speechText != null) {
                        // Insert the recognized text at the cursor position.
                        String sub1Str = mEditText.getText().toString().substring(0, mEditText.getSelectionStart());
                        // When the cursor is at the end, the tail is empty, so the result ends
                        // with the added space.
                        String sub2Str = sub1Str.length()==mEditText.getText().toString().length() ? "" : mEditText.getText().toString().substring(mEditText.getSelectionStart(),mEditText.getText().toString().length());

                        String separator = "";
                        // The separator is added only if there is text before the cursor. With
                        // empty text and speech "xyz", the result is "xyz ".
                        if (sub1Str.length() > 0) {
                            separator = " ";
                        }
                        sub1Str = sub1Str+separator+speechText;

                        String finalStr = sub1Str+" "+sub2Str;
                        mEditText.setText(finalStr);
                        // The cursor is placed right after the inserted speech text, before the
                        // added space.
                        mEditText.setSelection(sub1Str.length());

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
        // Unbinding after destroy nulls the bound view fields.
        ButterKnife.unbind(this);

    }



    @Override
    public void onSaveAndExit() {
        // Same path as the Save and close button, so the keyboard is hidden, the result is set and
        // the activity finishes.
        saveChangeAndClose();
    }

    @Override
    public void onExitWithoutSave() {
        // Closes without saving, so any result set by an earlier saveChange is kept.
        finish();
    }
}
