/*
 * Shows a form for adding or editing one attachment record of a job. onCreate loads the stored
 * record by id, or starts a blank one, and copies it into a working Attachment; every widget edits
 * only that copy, and mAttachmentOld keeps the stored state for comparisons. Each widget callback
 * calls enableValidate, which decides whether the validate button is enabled. A file comes back
 * from either the system file chooser or the scan screen, both under FILE_SELECT_CODE.
 * handleFileSelect then resolves its path, checks its size and may ask for a new name before
 * attachFile records it. saveChange copies the file into the job's attachment directory and writes
 * the working copy back into mAttachmentOld. It then posts that object as a sticky EventBus event
 * and closes the screen, while back and cancel both go through clickBack, which may delete a
 * leftover file.
 */
package com.obvatra.connectedsurveyor.job.attachements;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBAttachmentsManager;
import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.RefAttachement;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.FileUtil;
import com.obvatra.connectedsurveyor.core.utils.FileUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.AboutSendToClientDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.AttachFileDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.AttachNewFileDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.AttachmentFileErrorDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.ChangeToPaperVersionDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.RemoveAttachedFileDialog;
import com.obvatra.connectedsurveyor.job.attachements.dialogs.RenameFileDialog;
import com.obvatra.connectedsurveyor.job.attachements.events.EditAttachmentEvent;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TextTabItem;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.common.utils.FileChooserUtils;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AttachmentActivity extends AppCompatActivity {
    private static final String LOG_TAG = "AttachmentActivity";
    /**
     * One request code is shared by the file chooser and the scan screen, so onActivityResult
     * routes both results into handleFileSelect.
     */
    private static final int FILE_SELECT_CODE = 111;

    @Bind(R.id.required_fields)
    TextView mRequireFieldLabel;
    @Bind(R.id.type_label)
    TextView mTypeLabel;
    @Bind(R.id.type_text)
    TextView mTypeText;
    @Bind(R.id.type_spinner)
    Spinner mTypeSpinner;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.description_label)
    TextView mDescriptionLabel;
    @Bind(R.id.counter_description_label)
    TextView mCounterDescription;
    @Bind(R.id.description_text)
    EditText mDescriptionEditText;
    @Bind(R.id.send_to_client_label)
    TextView mSendToClientLabel;
    @Bind(R.id.tabs_send_to_client)
    CSTabLayout mTabsSendToClient;
    @Bind(R.id.tabs_version)
    CSTabLayout mTabsVersion;
    @Bind(R.id.attachment_file_label)
    TextView mAttachmentFilelabel;
    @Bind(R.id.container_attached_file)
    View mContainerAttachedFile;
    @Bind(R.id.attached_file_text)
    TextView mFileName;
    @Bind(R.id.imageViewClear)
    ImageView mClear;
    @Bind(R.id.add_file)
    ImageView mImageViewAddFile;

    @Bind(R.id.validate)
    Button mValidateButton;

    @Bind(R.id.content)
    View mContent;

    /**
     * Taken from the "IS_EDIT_DATA" extra; it selects the screen title and decides which exit rule
     * clickBack applies.
     */
    private boolean mIsEdit;
    /**
     * True when the last pick was a scan; handleFileSelect then skips the rename dialog, and the
     * rename dialog's close action reopens the scan screen instead of the chooser.
     */
    boolean isBackFromCamera;
    /**
     * Created only in selectTypeAttachment and dismissed in handleFileSelect, so a file result has
     * to follow a call to selectTypeAttachment.
     */
    private AttachFileDialog attachFileDialog;
    Attachment mAttachmentOld;
    Attachment mAttachment;
    private String mJobNumber;
    /**
     * Set by every call to enableValidate and never reset; clickBack uses it for new attachments
     * to decide whether to ask before leaving.
     */
    private boolean mHasChangeAnything;
    /**
     * asmsId of the reference type named "Other", or null when the job has no such type; with
     * null, no type counts as Other.
     */
    private String idTypeOther;
    File directoryAttachment;
    /**
     * Name of a file in directoryAttachment that may need deleting: set to the newly attached name
     * in attachFile and to the removed name in removeAttachedFile.
     */
    String fileNameTmp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);
        ButterKnife.bind(this);

        mJobNumber = getIntent().getStringExtra("JOB");
        mIsEdit = getIntent().getBooleanExtra("IS_EDIT_DATA", false);

        // -1 is the default of getLongExtra, so a missing or -1 "ID" gives a fresh, empty
        // Attachment instead of a database lookup.
        mAttachmentOld = getIntent().getLongExtra("ID", -1) != -1 ? DBAttachmentsManager.getInstance().getAttachmentById(getIntent().getLongExtra("ID", -1)) : new Attachment();
        mAttachment = new Attachment();
        // Edits go into this copy so mAttachmentOld still holds the stored filename and type for
        // the CSI check, the scan option and deleteFile.
        copyAttachment(mAttachmentOld, mAttachment);
        directoryAttachment = FileUtils.getAttachmentDirectory((CSApplication) getApplication(), mJobNumber);


        initViews();

        System.out.println("Attachmnet fname "+mAttachment.getFilename());
        System.out.println("Attachmnet type "+mAttachment.getType());
        System.out.println("Attachmnet id "+mAttachment.getId());
    }

    private void initViews() {
        // Tapping the background hides the keyboard; returning false lets the touch continue to
        // other handlers.
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(AttachmentActivity.this, mContent);
                return false;
            }
        });
        mTitle.setText(mIsEdit ? R.string.edit_attachment : R.string.add_attachment);
        mRequireFieldLabel.setText(Html.fromHtml(getString(R.string.required_fields)));
        mTypeLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.type))));


        mDescriptionEditText.setText(mAttachment.getDescription() != null ? mAttachment.getDescription() : "");
        // Puts the cursor after the loaded text.
        mDescriptionEditText.setSelection(mDescriptionEditText.getText().toString().length());
        // Shows the current length against 255, which is passed to the format string as the limit
        // displayed.
        mCounterDescription.setText(Html.fromHtml(getString(R.string.counter_description,
                mDescriptionEditText.getText().toString().length(), 255)));
        mDescriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCounterDescription.setText(Html.fromHtml(getString(R.string.counter_description,
                        mDescriptionEditText.getText().toString().length(), 255)));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is stored as null, so enableValidate treats a cleared description as
                // missing.
                mAttachment.setDescription(s.toString().length() > 0 ? s.toString() : null);
                enableValidate();
            }
        });

        mFileName.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The icon comes from the stored filename, which keeps its extension, while the
                // visible text is the name cut at the first dot.
                if (!s.toString().isEmpty() && mAttachment.getFilename() != null) {
                    mFileName.setCompoundDrawablesWithIntrinsicBounds(FileUtils.getDrawableForExtension(mAttachment.getFilename()), 0, 0, 0);
                } else {
                    mFileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        mSendToClientLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.do_you_want_to_send_it_to_client))));
        mAttachmentFilelabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.attached_file))));


        // initSpinnerType sets idTypeOther, so the Other check below has to run after it.
        initSpinnerType();
        initSendToClientTabs();
        initVersionTabs();
        if(mAttachment.getType()!=null && mAttachment.getType().equals(idTypeOther)){
            mDescriptionLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.description))));

        }else{
            mDescriptionLabel.setText(getString(R.string.description));

        }

    }

    /**
     * Index 0 of the spinner list is a placeholder and index i maps to refAttachementList[i - 1].
     * For example, with refs A, B and Other the list is Select, A, B, Other, and position 2 stores
     * B's asmsId.
     */
    private void initSpinnerType() {
        final List<String> listRefAttachment = new ArrayList<>();
        listRefAttachment.add(getString(R.string.select));
        final List<RefAttachement> refAttachementList = DBAttachmentsManager.getInstance().getRefAttachmentsList(mJobNumber);
        for (RefAttachement r : refAttachementList) {
            listRefAttachment.add(r.getName());
            // The name match ignores case; if several types are named Other, the last one wins.
            if ("Other".equalsIgnoreCase(r.getName())) {
                idTypeOther = r.getAsmsId();
            }
        }


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_textview, listRefAttachment);
        dataAdapter.setDropDownViewResource(R.layout.item_spinner_textview);
        mTypeSpinner.setAdapter(dataAdapter);
        mTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(AttachmentActivity.this, mRequireFieldLabel);
                return false;
            }
        });
        // A new attachment shows the placeholder. An existing one shows the stored type name, and
        // the spinner is set to that type.
        if (mAttachment.getId() == null) {
            mTypeSpinner.setSelection(0);
            mTypeText.setText(listRefAttachment.get(0));
        } else {

            // An existing record shows the stored type's name, looked up by type id and the
            // record's job number.
            mTypeText.setText(DBAttachmentsManager.getInstance().getRefAttachment(mAttachment.getType(), mAttachment.getJobNumber()).getName());
            for (int i = 0; i < refAttachementList.size(); i++) {
                if (mAttachment.getType() != null && mAttachment.getType().equals(refAttachementList.get(i).getAsmsId())) {
                    // The +1 skips the placeholder; if several entries share the id, the last
                    // match is selected.
                    mTypeSpinner.setSelection(i + 1);
                }
            }
        }

        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mTypeText.setText(listRefAttachment.get(position));
                // The placeholder clears the type, and with no type enableValidate keeps validate
                // disabled for non-Other types.
                mAttachment.setType(position != 0 ? refAttachementList.get(position - 1).getAsmsId() : null);
                // The required mark is tied to the last list entry here, while enableValidate and
                // initViews compare the type with idTypeOther; the two agree when the Other type
                // is listed last.
                if (position == listRefAttachment.size() - 1) {
                    mDescriptionLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.description))));
                } else {
                    mDescriptionLabel.setText(getString(R.string.description));
                }
                enableValidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Validate stays disabled while the electronic version has no file. Otherwise, for the Other
     * type a description is required, and for any other type a type must be chosen. For example,
     * with type Other, electronic and "plan.pdf" attached, a null description disables it; typing
     * "x" enables it.
     */
    private void enableValidate() {
        mHasChangeAnything = true;
        if(mAttachment.getType()!=null && mAttachment.getType().equals(idTypeOther)){
            mValidateButton.setEnabled((mAttachment.getIsElectronic() != null && mAttachment.getIsElectronic() && mAttachment.getFilename() == null) || mAttachment.getDescription()==null ? false : true);

        }else{
            mValidateButton.setEnabled((mAttachment.getIsElectronic() != null && mAttachment.getIsElectronic() && mAttachment.getFilename() == null) || mAttachment.getType() == null ? false : true);
        }
    }

    @OnClick(R.id.talk)
    public void onClickOnSearchRightLogo() {
        KeyboardUtils.hideSoftKyeboard(this, mDescriptionEditText);
        // The recognised text is handled by handleSpeech through the REQ_CODE_SPEECH_INPUT branch
        // of onActivityResult.
        SpeechToTextUtils.launchSpeechRecognitionIntent(this, getString(R.string.description));
    }

    /**
     * Full source path of the file picked in this session; null when nothing was picked, after a
     * removal, or when a scan starts.
     */
    String path;

    @OnClick(R.id.attached_file_text)
    public void previewAttachedFile() {
        // A file picked in this session is previewed from its own path with no directory.
        // Otherwise the stored filename is looked up in directoryAttachment.
        KeyboardUtils.hideSoftKyeboard(this, mRequireFieldLabel);
        File file=null;
        String fileName=path;
        if(fileName==null && mAttachment!=null){
            fileName=mAttachment.getFilename();
            file=directoryAttachment;
        }

        // A result of 1 from previewFile leads into the attach flow instead.
        if(FileUtils.previewFile(this,fileName,file)==1){
            addAttachment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // Used both by the file chooser and by the scan screen; isBackFromCamera tells the
            // two apart.
            case FILE_SELECT_CODE:
                if (intent == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    handleFileSelect(intent);
                }
                break;
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && intent != null) {
                    handleSpeech(intent);
                }
                break;
            default:
                // Any other request code is only logged.
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;

        }
    }

    private void handleFileSelect(Intent intent) {
        // attachFileDialog is still showing from selectTypeAttachment, so it is closed before any
        // follow-up dialog.
        attachFileDialog.dismiss();
        // Keeps the previous selection when the path cannot be resolved
        String filePath = path;

        try {
            // The path lookup differs on API 24 and later, where the chooser is given a content
            // URI; either failure is logged and the previous path is kept.
            if (Build.VERSION.SDK_INT >= 24) {
                filePath = FileUtil.getFilePath(getApplicationContext(), intent.getData());
            } else {
                filePath = FileUtils.getFilePath(getApplicationContext(), intent.getData());
            }

        } catch (URISyntaxException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        // path is updated even when no path was resolved, so a failed lookup leaves path null.
        path=filePath;
        if (filePath != null) {
            File file = new File(filePath);
            // File.length gives 0 for a missing file, so such a path passes the size check.
            long fileSizeInBytes = file.length();
            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
            long fileSizeInKB = fileSizeInBytes / 1024;
            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
            long fileSizeInMB = fileSizeInKB / 1024;

            // The integer divisions truncate, so the limit admits anything below 31 MB. For
            // example, 32,505,855 bytes gives 31,743 KB and then 30 MB, which is accepted, while
            // 32,505,856 bytes gives 31 MB and is rejected.
            if (fileSizeInMB <= 30) {

                // The dialog is pre-filled with the last path component of the source file.
                final RenameFileDialog dialog = new RenameFileDialog(this, FileUtils.getLastPathComponent(filePath), false, new RenameFileDialog.RenameFileListener() {
                    @Override
                    public void fileRenamed(final String fileName, final RenameFileDialog dialog) {
                        File f = new File(directoryAttachment, fileName);
                        // The name is checked against directoryAttachment, the place saveChange
                        // copies to; on a clash the error is shown and the rename dialog stays
                        // open for another name.
                        if (f.exists()) {
                            AttachmentFileErrorDialog attachmentFileErrorDialog = new AttachmentFileErrorDialog(AttachmentActivity.this, getString(R.string.file_already_exist));
                            final AttachmentFileErrorDialog fileExistDialog = attachmentFileErrorDialog;
                            attachmentFileErrorDialog.setYes(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fileExistDialog.dismiss();
                                }
                            });
                            attachmentFileErrorDialog.show();
                        } else {
                            attachFile(fileName);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onClose() {
                        // Closing the rename dialog sends the user back to whichever source they
                        // came from.
                        if (isBackFromCamera) {
                            showCameraPreview();
                        } else {
                            showFileChooser();
                        }
                    }
                });
                // A scanned file keeps its own name, with no rename dialog and no check for a
                // clash.
                if (!isBackFromCamera) dialog.show();
                else {
                    attachFile(FileUtils.getLastPathComponent(filePath));
                }
            } else {
                final AttachmentFileErrorDialog attachmentFileErrorDialog = new AttachmentFileErrorDialog(this, getString(R.string.file_size_exceeded));
                attachmentFileErrorDialog.setYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachmentFileErrorDialog.dismiss();
                    }
                });
                attachmentFileErrorDialog.show();
            }

        }
    }

    private void handleSpeech(Intent intent) {
        String result = SpeechToTextUtils.getTextFromSpeechResult(intent);
        if (result != null) {
            // The new text goes in at the cursor. For example, with "hello world" and the cursor
            // after "hello", before is "hello" and after is " world". The field becomes "hello " +
            // result + "  world", with the cursor right after the inserted text.
            String textBeforeCursor = mDescriptionEditText.getText().toString().substring(0, mDescriptionEditText.getSelectionStart());
            String textAfterCursor = textBeforeCursor.length() == mDescriptionEditText.getText().toString().length() ? "" : mDescriptionEditText.getText().toString().substring(mDescriptionEditText.getSelectionStart(),
                    mDescriptionEditText.getText().toString().length());
            String formatedText = textBeforeCursor.length() > 0 ? textBeforeCursor + " " + result : result;
            // With the cursor at 0 the result goes first, followed by a space and the whole old
            // text; with the cursor at the end, after is empty, leaving a trailing space.
            result = (mDescriptionEditText.getSelectionStart() != 0 ? formatedText : result) + " " + textAfterCursor;
            mDescriptionEditText.setText(result);
            mDescriptionEditText.setSelection(formatedText.length());
        }
    }

    void attachFile(String file) {
            // The same name is kept in fileNameTmp so that deleteFile can remove it from
            // directoryAttachment if the user leaves without saving.
            fileNameTmp=file;
            mAttachment.setFilename(file);

        updateForIsElectronic();
        // Sets the label text unconditionally, also when the paper version is chosen.
        mFileName.setText(getAttachmentFileName());

        enableValidate();
    }

    private String getAttachmentFileName() {
        if (mAttachment.getFilename() ==null) {
            return "";
        } else {
            // Keeps the part before the first dot, so "site.plan.pdf" shows as "site".
            return mAttachment.getFilename().contains(".") ? mAttachment.getFilename().split(Pattern.quote("."))[0] : mAttachment.getFilename();
        }
    }

    private void initSendToClientTabs() {
        // Tab 0 carries the tag "true" and tab 1 "false"; the listener turns the tag into the
        // Boolean stored on the record.
        TextTabItem i1 = new TextTabItem(getApplicationContext(), "true", false, true, false);
        TextTabItem i2 = new TextTabItem(getApplicationContext(), "false", true, false, true);
        i1.setText(getString(R.string.yes).toUpperCase());
        i2.setText(getString(R.string.no).toUpperCase());
        mTabsSendToClient.addTab(i1);
        mTabsSendToClient.addTab(i2);
        // A new record defaults to not sending and leaves the tab selection as it is; a stored
        // value selects tab 1 for false and tab 0 for true.
        if (mAttachment.getIsSendToClient() == null) {
            mAttachment.setIsSendToClient(false);
        } else {
            mTabsSendToClient.selectTab(!mAttachment.getIsSendToClient() ? 1 : 0);
        }
        mTabsSendToClient.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                KeyboardUtils.hideSoftKyeboard(AttachmentActivity.this, mRequireFieldLabel);
                mAttachment.setIsSendToClient(Boolean.valueOf(tab.getTag()));
                enableValidate();

            }

            @Override
            public void onTabReselected(TabItem tab) {

            }

            @Override
            public void onTabUnselected(TabItem tab) {

            }
        });
    }

    /**
     * Dims and disables the file row for the paper version. getIsElectronic is unboxed here, so it
     * must not be null; initVersionTabs sets it before the first call.
     */
    void updateForIsElectronic() {
        mAttachmentFilelabel.setAlpha(mAttachment.getIsElectronic() ? 1.f : 0.2f);
        mFileName.setText(mAttachment.getIsElectronic() ? getAttachmentFileName() : "");
        // The clear icon appears only for an electronic version that has a file.
        mClear.setVisibility(mAttachment.getIsElectronic() && mAttachment.getFilename() != null ? View.VISIBLE : View.GONE);
        mImageViewAddFile.setEnabled(mAttachment.getIsElectronic());
        mFileName.setEnabled(mAttachment.getIsElectronic());
        mContainerAttachedFile.setAlpha(mAttachment.getIsElectronic() ? 1.f : 0.2f);
    }

    private void initVersionTabs() {
        TextTabItem i1 = new TextTabItem(getApplicationContext(), "true", true, true, false);
        TextTabItem i2 = new TextTabItem(getApplicationContext(), "false", false, false, true);
        i1.setText(getString(R.string.electronic_version));
        i2.setText(getString(R.string.paper_version_tab));
        mTabsVersion.addTab(i1);
        mTabsVersion.addTab(i2);

        // Defaulting to electronic must happen before updateForIsElectronic below, since that
        // method unboxes the flag.
        if (mAttachment.getIsElectronic() == null) {
            mAttachment.setIsElectronic(true);
        } else {
            mTabsVersion.selectTab(!mAttachment.getIsElectronic() ? 1 : 0);
        }
        updateForIsElectronic();
        mTabsVersion.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabItem versionTab) {
                KeyboardUtils.hideSoftKyeboard(AttachmentActivity.this, mRequireFieldLabel);
                // Switching to paper while a file is attached asks first. "No" reselects the
                // electronic tab without firing this listener again, so the record stays
                // unchanged. "Yes" sets paper and removes the file, and removeAttachedFile
                // refreshes the form.
                if (mAttachment.getIsElectronic() && mAttachment.getFilename() != null && !Boolean.valueOf(versionTab.getTag())) {
                    final ChangeToPaperVersionDialog changeToPaperVersionDialog = new ChangeToPaperVersionDialog(AttachmentActivity.this, getAttachmentFileName());
                    changeToPaperVersionDialog.setNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTabsVersion.selectTabWithoutTriggeringListener(0);
                            changeToPaperVersionDialog.dismiss();
                        }
                    });
                    changeToPaperVersionDialog.setYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAttachment.setIsElectronic(false);
                            removeAttachedFile();
                            changeToPaperVersionDialog.dismiss();
                        }
                    });
                    changeToPaperVersionDialog.show();
                } else {
                    // Covers switching to electronic, or to paper when no file is attached, so
                    // nothing is lost and no confirmation is needed.
                    mAttachment.setIsElectronic(Boolean.valueOf(versionTab.getTag()));
                    updateForIsElectronic();
                    enableValidate();
                }
            }

            @Override
            public void onTabReselected(TabItem tab) {

            }

            @Override
            public void onTabUnselected(TabItem tab) {

            }
        });
    }

    private void removeAttachedFile() {
        // The removed name is remembered so that saveChange can delete that file from
        // directoryAttachment; clearing path stops a later preview or save from using the old
        // source.
        fileNameTmp=mAttachment.getFilename();
        mAttachment.setFilename(null);

        path=null;
        updateForIsElectronic();
        enableValidate();
    }

    @OnClick(R.id.help_send_to_client)
    public void showHelpSendToClient() {
        KeyboardUtils.hideSoftKyeboard(this, mRequireFieldLabel);
        new AboutSendToClientDialog(AttachmentActivity.this).show();
    }


    @OnClick(R.id.add_file)
    public void addAttachment() {
        KeyboardUtils.hideSoftKyeboard(this, mRequireFieldLabel);
        // An attached file is only replaced after confirmation; with none, the source choice opens
        // directly.
        if (mAttachment.getIsElectronic() && mAttachment.getFilename() != null) {
            final AttachNewFileDialog attachNewFileDialog = new AttachNewFileDialog(this, getAttachmentFileName());
            attachNewFileDialog.setYes(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachNewFileDialog.dismiss();
                    selectTypeAttachment();
                }
            });
            attachNewFileDialog.setNo(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachNewFileDialog.dismiss();
                }
            });
            attachNewFileDialog.show();
        } else {
            selectTypeAttachment();
        }
    }

    /**
     * The upload option opens the file chooser. The scan option first restores the stored filename
     * and clears path, and its result then comes back as a scan.
     */
    void selectTypeAttachment() {
        attachFileDialog = new AttachFileDialog(this);
        attachFileDialog.setUploadFileOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
                isBackFromCamera = false;
            }
        });
        attachFileDialog.setScanDocumentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraPreview();
                path=null;
                mAttachment.setFilename(mAttachmentOld.getFilename());
                // The label shows the stored name cut at the first dot, as in
                // getAttachmentFileName.
                mFileName.setText(mAttachmentOld.getFilename()!=null && mAttachmentOld.getFilename().contains(".") ? mAttachmentOld.getFilename().split(Pattern.quote("."))[0] : mAttachmentOld.getFilename());
                isBackFromCamera = true;
            }
        });
        attachFileDialog.show();
    }

    private void showCameraPreview() {
        Intent intent = new Intent(getApplicationContext(), ScanDocumentsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the scan
        // screen so that it is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("JOB", mJobNumber);
        // The scan screen answers under FILE_SELECT_CODE, so its result goes through
        // handleFileSelect like a chosen file.
        startActivityForResult(intent, FILE_SELECT_CODE);
    }

    private void showFileChooser_OLD() {
        Uri path = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

        final Intent chooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        chooserIntent.setDataAndType(path, "*/*");
        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        final Intent myFilesIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        myFilesIntent.setDataAndType(path, "*/*");

        FileChooserUtils.launchFileChooser(this, chooserIntent, myFilesIntent, FILE_SELECT_CODE);
    }

    private void showFileChooser() {
        Uri path;
        if (Build.VERSION.SDK_INT >= 24) {
            path = FileProvider.getUriForFile(this, getPackageName()+".provider", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

        } else {
            path = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        }

        final Intent chooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        chooserIntent.setDataAndType(path, "*/*");
        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        // A second intent with a vendor-specific pick action is prepared, and both intents go to
        // FileChooserUtils.launchFileChooser with the shared request code.
        final Intent myFilesIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        myFilesIntent.setDataAndType(path, "*/*");

        FileChooserUtils.launchFileChooser(this, chooserIntent, myFilesIntent, FILE_SELECT_CODE);
    }

    @OnClick(R.id.imageViewClear)
    public void clearAttachedFile() {
        KeyboardUtils.hideSoftKyeboard(this, mRequireFieldLabel);
        final RemoveAttachedFileDialog removeAttachedFileDialog = new RemoveAttachedFileDialog(this, getAttachmentFileName());
        removeAttachedFileDialog.setNo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAttachedFileDialog.dismiss();
            }
        });
        removeAttachedFileDialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            removeAttachedFile();
                    removeAttachedFileDialog.dismiss();
                   }
        });
        removeAttachedFileDialog.show();
    }

    /**
     * A new "CSI" attachment is refused while the job already has one. When mJobNumber is
     * empty or the text "null", the job number is read from the "JOB" preferences instead.
     */
    @OnClick(R.id.validate)
    public void saveChange() {
        KeyboardUtils.hideSoftKyeboard(this, mRequireFieldLabel);
        try {
            SharedPreferences prefs;
            prefs = CSApplication.getInstance().getSharedPreferences("JOB", Context.MODE_PRIVATE);
            String ref = "";
            // An empty mJobNumber, or the text "null", falls back to the stored job number for the
            // CSI count.
            if (  this.mJobNumber.equals("") ||  this.mJobNumber.equals("null")) {
                ref=prefs.getString("jobNumber", "");
            }else{
                ref = mJobNumber;
            }
            // The count must be exactly 1. A record that was already CSI passes the check, so
            // editing it is allowed.
            if("CSI".equals(mAttachment.getType()) && !"CSI".equals(mAttachmentOld.getType()) && DBAttachmentsManager.getInstance().getCountCSI("CSI", ref)==1){
                System.out.println("CSI Count is "+DBAttachmentsManager.getInstance().getCountCSI("CSI", ref));
                Toast.makeText(this, "CSI List already present. Delete previous and upload new list", Toast.LENGTH_SHORT).show();
            }else{
                if (mAttachment.getId() == null) {
                    // A new record takes mJobNumber, not the fallback ref used for the count
                    // above.
                    mAttachment.setJobNumber(mJobNumber);
                    mAttachment.setCreationDate(new Date());
                }




        // For an electronic version with a file, the source at path is copied into
        // directoryAttachment under the chosen name. The previous record's file is then deleted
        // and the media scanner refreshed. Any exception is logged and the save goes on.
        if (mAttachment.getIsElectronic() && mAttachment.getFilename() != null) {
            try {
                org.apache.commons.io.FileUtils.copyFile(new File(path), new File(directoryAttachment,mAttachment.getFilename()));
                org.apache.commons.io.FileUtils.forceDelete(new File(directoryAttachment,mAttachmentOld.getFilename()));
                MediaScannerUtil.updateForFolder(directoryAttachment);
                MediaScannerUtil.updateForFile(new File(directoryAttachment,mAttachment.getFilename()));
            } catch (Exception e) {
                Log.e(LOG_TAG,e.getMessage(),e);
                }
        }else if(fileNameTmp!=null){
            try {
                org.apache.commons.io.FileUtils.forceDelete(new File(directoryAttachment,fileNameTmp));
                } catch (IOException e) {
                Log.e(LOG_TAG,e.getMessage(),e);
                }
            fileNameTmp=null;
        }
        mAttachment.setUpdateDate(new Date());
        // Each save marks the record unsynchronised with a fresh update date.
        mAttachment.setIsSynchronized(false);
        // The saved values go back into mAttachmentOld, and that object is posted.
        copyAttachment(mAttachment, mAttachmentOld);
        // A null id marks a new record, which is posted as itself; an edit is wrapped in
        // EditAttachmentEvent. postSticky keeps the event for subscribers that register after this
        // screen closes.
        EventBus.getDefault().postSticky(mAttachmentOld.getId() == null ? mAttachmentOld : new EditAttachmentEvent(mAttachmentOld));
        finish();
            }
        }catch(Exception e){

        }
    }

    /**
     * Copies each persisted field one by one, so both objects hold the same values; a new field on
     * Attachment has to be added here too.
     */
    void copyAttachment (Attachment src,Attachment dest){
        dest.setJobNumber(src.getJobNumber());
        dest.setId(src.getId());
        dest.setCreationDate(src.getCreationDate());
        dest.setUpdateDate(src.getUpdateDate());
        dest.setIsSynchronized(src.getIsSynchronized());
        dest.setAsmsId(src.getAsmsId());
        dest.setType(src.getType());
        dest.setOrder(src.getOrder());
        dest.setDescription(src.getDescription());
        dest.setFilename(src.getFilename());
        dest.setIsElectronic(src.getIsElectronic());
        dest.setIsSendToClient(src.getIsSendToClient());
    }

    @OnClick(R.id.imageViewBack)
    public void clickBack() {

        KeyboardUtils.hideSoftKyeboard(this, mRequireFieldLabel);
        // When editing, a confirmation appears only while validate is enabled. For a new
        // attachment it appears once any change went through enableValidate. Otherwise any
        // temporary file is deleted and the screen closes.
        if (mIsEdit) {
            if (mValidateButton.isEnabled()) {
                showExitDialog(getString(R.string.exit_edit_attachment), getString(R.string.confirm_attachment_modif_lost));
            } else {
                deleteFile();
                finish();
            }
        } else {
            if (mHasChangeAnything) {
                showExitDialog(getString(R.string.exit_add_attachment), getString(R.string.confirm_attachment_deleted));
            } else {
                deleteFile();
                finish();
            }
        }
    }

    private void showExitDialog(String title, String message) {
        SaveBeforeExitDialog dialog = new SaveBeforeExitDialog(this, new SaveBeforeExitDialog.OnSaveBeforeExitListener() {
            @Override
            public void onSaveAndExit() {
                deleteFile();
                finish();
            }

            @Override
            public void onExitWithoutSave() {
            }
        }, message, title);
        dialog.setHideTextLogo(true);
        dialog.setShowTitleLogo(true);
        dialog.setTextHtml(true);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The system back button follows the same exit rules as the back and cancel views.
        clickBack();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        clickBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    void deleteFile(){
        // Deletes the file last attached or removed in this session unless it is the stored
        // record's file, so the saved file survives. A failed delete is only logged.
        if(fileNameTmp!=null && !fileNameTmp.equals(mAttachmentOld.getFilename())){
            try {
                org.apache.commons.io.FileUtils.forceDelete(new File(directoryAttachment,fileNameTmp));
            } catch (IOException e) {
                Log.e(LOG_TAG,e.getMessage(),e);
            }
        }
    }
}
