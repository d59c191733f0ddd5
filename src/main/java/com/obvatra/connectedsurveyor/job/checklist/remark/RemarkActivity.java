/*
 * Edits one free-text remark, either on an item bean passed in the intent or on a transverse
 * section row loaded from the database by id. In read mode the text is shown disabled and only a
 * close button is left. Otherwise any edit enables the save buttons, and mButtonSave's enabled
 * state then marks unsaved changes: saveChange disables it again, and comeBack reads it to choose
 * between finishing and showing SaveBeforeExitDialog. A saved item goes back to the caller inside
 * the result intent, while a transverse section is written straight to the database. Speech
 * recognition results are inserted at the cursor.
 */
package com.obvatra.connectedsurveyor.job.checklist.remark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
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
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBTransverseSectionTableManager;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;

public class RemarkActivity extends AppCompatActivity implements SaveBeforeExitDialog.OnSaveBeforeExitListener
{
    private static final String LOG_TAG = "RemarkActivity";
    /**
     * Null means the activity edits mTransverseSectionTable instead.
     */
    private AbstractItemViewBean mItem;
    @Bind(R.id.edit_text) EditText mEditText;
    @Bind(R.id.edit_text_container) View mEditTextContainer;
    @Bind(R.id.buttonSave) Button mButtonSave;
    @Bind(R.id.buttonSaveAndClose) Button mButtonSaveAndClose;
    @Bind(R.id.buttonCancel) Button mButtonCancel;
    @Bind(R.id.item_number) TextView mItemNumber;
    @Bind(R.id.remark_for) TextView mRemarkFor;
    private boolean mIsReadMode;
    /**
     * Loaded only when no item bean is given and TRANSVERSE_ANNEX_ID is present; saveChange and
     * the talk button use it whenever mItem is null.
     */
    private TransverseSectionTable mTransverseSectionTable;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        mItem = getIntent().getExtras().getParcelable("ITEM_NUMBER");
        mIsReadMode = getIntent().getBooleanExtra("READ_MODE", false);
        if (mItem != null)
        {
            // An isComment value of 1 selects the comment label; any other value shows the remark
            // label.
            mRemarkFor.setText(getString(mItem.getIsComment() == 1 ? R.string.comment_for : R.string.remark_for));
            mItemNumber.setText(Html.fromHtml(mItem.getName()));
            if (mItem.getRemark() != null)
            {
                mEditText.setText(mItem.getRemark());
                // Puts the cursor at the end of the loaded text.
                mEditText.setSelection(mItem.getRemark().length());
            }
        }
        else if (getIntent().hasExtra("TRANSVERSE_ANNEX_ID"))
        {
            mTransverseSectionTable = DBTransverseSectionTableManager.getInstance().getTransverseSectionsForTransverseId(getIntent().getExtras().getLong("TRANSVERSE_ANNEX_ID"));
            if (mTransverseSectionTable.getRemark() != null)
            {
                mEditText.setText(mTransverseSectionTable.getRemark());
                mEditText.setSelection(mTransverseSectionTable.getRemark().length());
            }
        }

        if (mIsReadMode)
        {
            mEditText.setEnabled(false);
            mEditText.requestFocus();
            // The hide runs 50 ms later, after the focus request just made, rather than at once.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.hideSoftKyeboard(RemarkActivity.this, mEditText);
                }
            }, 50);

            mEditTextContainer.setBackground(getResources().getDrawable(R.drawable.grey_light_rectangle_with_grey_light_border));
            findViewById(R.id.talk).setAlpha(0.5f);
            findViewById(R.id.talk).setEnabled(false);
            mButtonSave.setVisibility(View.GONE);
            mButtonSaveAndClose.setVisibility(View.GONE);
            mButtonCancel.setText(getString(R.string.close));
        }
        else
        {
            // The watcher is added only in edit mode, so read mode never enables the save buttons
            // through typing.
            mEditText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Any change, including a setText from the capitalisation below or from speech
                    // input, re-enables all three buttons.
                    mButtonSave.setEnabled(true);
                    mButtonSaveAndClose.setEnabled(true);
                    mButtonCancel.setEnabled(true);
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Check if the beginning of each sentence needs to be capitalized
                    String tmp = StringUtils.capitalizeBeginParagraph(s.toString());

                    // setText fires this watcher again, so only a changed result is written back;
                    // the cursor then moves to the end of the text.
                    if(!tmp.equals(s.toString()))
                    {
                        mEditText.setText(tmp);
                        mEditText.setSelection(tmp.length());
                    }
                }
            });
        }
    }

    @OnClick(R.id.imageViewBack)
    public void clickBack()
    {
        KeyboardUtils.hideSoftKyeboard(this, mEditText);
        comeBack();
    }

    @OnClick(R.id.buttonCancel)
    public void clickCancel()
    {
        KeyboardUtils.hideSoftKyeboard(this, mEditText);
        comeBack();
    }

    @Override
    public void onBackPressed()
    {
        // The back key goes through comeBack instead of super, so it gets the same unsaved-changes
        // prompt as the two close controls.
        comeBack();
    }

    private void comeBack()
    {
        if (mButtonSave.isEnabled())
        {
            // Only an item flagged as a comment gets the comment wording; remarks and transverse
            // sections use the remark wording.
            if (mItem != null && mItem.getIsComment() == 1)
            {
                new SaveBeforeExitDialog(this, this, getString(R.string.comment_cancel_confirmation), getString(R.string.comment_saving)).show();
            }
            else
            {
                new SaveBeforeExitDialog(this, this, getString(R.string.remark_cancel_confirmation), getString(R.string.remark_saving)).show();
            }
        }
        else
        {
            finish();
        }
    }

    @OnClick(R.id.buttonSaveAndClose)
    public void saveChangeAndClose()
    {
        KeyboardUtils.hideSoftKyeboard(this, mEditText);
        saveChange();
        finish();
    }

    @OnClick(R.id.buttonSave)
    public void saveChange()
    {
        // The launching intent is reused as the result, so its extras go back with ITEM_NUMBER
        // replaced by the updated bean.
        Intent resultIntent = getIntent();
        if (mItem != null)
        {
            // Empty text is stored as null, not as an empty string; the transverse branch below
            // follows the same rule.
            if (mEditText.getText().length() > 0)
            {
                mItem.setRemark(mEditText.getText().toString());
            }
            else
            {
                mItem.setRemark(null);
            }
            resultIntent.putExtra("ITEM_NUMBER", mItem);
        }
        else
        {
            if (mEditText.getText().length() > 0)
            {
                mTransverseSectionTable.setRemark(mEditText.getText().toString());
            }
            else
            {
                mTransverseSectionTable.setRemark(null);
            }
            // This path persists at once, and the result intent keeps its original extras.
            DBTransverseSectionTableManager.getInstance().updateTransverseSectionsForItemAsmsId(mTransverseSectionTable);
        }

        setResult(Activity.RESULT_OK, resultIntent);
        // Disabling the buttons clears the unsaved state, so comeBack finishes without a prompt
        // until the text changes again.
        mButtonSave.setEnabled(false);
        mButtonSaveAndClose.setEnabled(false);
        mButtonCancel.setEnabled(false);
    }

    @OnClick(R.id.talk)
    public void onClickOnSearchRightLogo()
    {
        // In read mode the talk view is also disabled and dimmed by onCreate.
        if (!mIsReadMode)
        {
            KeyboardUtils.hideSoftKyeboard(this, mEditText);
            // A transverse section has no item bean: its job gives the report language.
            SpeechToTextUtils.launchSpeechRecognitionIntent(this, getString(R.string.remark_prompt), mItem != null ? mItem.getLanguage()
                    : DBJobManager.getInstance().getJobForJobNumber(mTransverseSectionTable.getJobNumber()).getReportLanguage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; any other request is just logged.
        switch (requestCode)
        {
            // Result of the speech recognition request
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
            {
                if (resultCode == RESULT_OK && data != null)
                {
                    String textFromSpeech = SpeechToTextUtils.getTextFromSpeechResult(data);
                    if (textFromSpeech != null)
                    {
                        // Splits the text at the selection start. Example: text "abc" with the
                        // cursor at 3 and speech "xyz" gives before "abc" and after "", then
                        // firstPart "abc xyz", lastPart "abc xyz " and the cursor at 7.
                        String textBeforeCursor = mEditText.getText().toString().substring(0, mEditText.getSelectionStart());
                        String textAfterCursor = "";
                        // The after part stays empty when the cursor is at the end of the text.
                        if (textBeforeCursor.length() != mEditText.getText().toString().length())
                        {
                            textAfterCursor = mEditText.getText().toString().substring(mEditText.getSelectionStart(), mEditText.getText().toString().length());
                        }

                        String firstPart = textBeforeCursor.length() > 0 ? textBeforeCursor + " " : "";
                        firstPart += textFromSpeech;
                        String lastPart = mEditText.getSelectionStart() != 0 ? firstPart : textFromSpeech;
                        lastPart += " " + textAfterCursor;
                        mEditText.setText(lastPart);
                        // Places the cursor just after the inserted speech, before the joining
                        // space.
                        mEditText.setSelection(firstPart.length());
                    }
                }
                break;
            }
            default:
            {
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveAndExit()
    {
        saveChangeAndClose();
    }

    @Override
    public void onExitWithoutSave()
    {
        finish();
    }
}
