/*
 * Lets the user type a new base name for a file while its extension is kept, under a rename title
 * or, when isRename is false, a file-name title. getMainView seeds the text box with the current
 * name minus its extension, and on Save checks the text against an allowed character set. A valid
 * name goes to RenameFileListener.fileRenamed with the old extension re-added, and an invalid one
 * opens AttachmentNameErrorDialog. Cancel and the close icon both dismiss the dialog and call
 * onClose.
 */
package com.obvatra.connectedsurveyor.job.attachements.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class RenameFileDialog extends ConnectedSurveyorAbstractDialog {

    EditText mFileNameEditText;
    String mFileName;
    private Button mButtonCancel;
    private Button mButtonValidate;
    private Activity mContext;
    private LayoutInflater inflater;
    RenameFileListener mListener;
    boolean mIsRename;

    public RenameFileDialog(Activity ctx, String fileName, boolean isRename, RenameFileListener listener) {
        super(ctx);
        mContext = ctx;
        mFileName = fileName;
        mIsRename = isRename;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;

    }

    @Override
    protected View getMainView() {
        View main_view = inflater.inflate(R.layout.rename_file_attachment_dialog, null);

        mButtonCancel = (Button) main_view.findViewById(R.id.buttonCancel);

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClose();
            }
        });

        mButtonValidate = (Button) main_view.findViewById(R.id.buttonSave);

        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(mContext, v);
                String fileName = mFileNameEditText.getText().toString();
                // Only Latin letters, digits, spaces, underscores and hyphens are accepted
                if (fileName.equals(fileName.replaceAll("[^A-Za-z0-9 _-]", ""))) {
                    // The extension runs from the last dot of the original name, so "plan.v2.pdf"
                    // saved as "planv2" yields "planv2.pdf", while a name without a dot gets
                    // nothing added. An empty box also passes the check and yields just ".pdf".
                    // The dialog stays open and passes itself so the listener can dismiss it.
                    mListener.fileRenamed(fileName + (mFileName.contains(".") ? mFileName.substring(mFileName.lastIndexOf('.')) : ""), RenameFileDialog.this);
                } else {
                    // On a rejected name this dialog stays open with the typed text, so the user
                    // can correct it after closing the error.
                    AttachmentNameErrorDialog nameErrorDialog = new AttachmentNameErrorDialog(mContext);
                    nameErrorDialog.show();
                }
            }
        });

        // closeIcon comes from the base class. This handler makes it act like Cancel, except that
        // it hides the keyboard first.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(mContext, v);
                dismiss();
                mListener.onClose();
            }
        });


        mFileNameEditText = (EditText) main_view.findViewById(R.id.file_name_text);

        String point = mFileName;
        if (mFileName.contains(".")) {
            // Inner dots are stripped too, because a dot would fail the Save check, so
            // "plan.v2.pdf" is shown as "planv2".
            point = mFileName.substring(0, mFileName.lastIndexOf('.')).replaceAll("\\.","");
        }

        mFileNameEditText.setText(point);
        // Puts the cursor after the last character so that typing continues the name.
        mFileNameEditText.setSelection(mFileNameEditText.getText().toString().length());

        main_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getContext(), v);
                // Returning false leaves the touch unconsumed, so normal handling still runs after
                // the keyboard is hidden.
                return false;
            }
        });

        return main_view;

    }

    @Override
    protected String getTitle() {
        return  getContext().getString(mIsRename ? R.string.rename : R.string.file_name);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }


    public interface RenameFileListener {
        void fileRenamed(String fileName, RenameFileDialog dialog);
        void onClose();
    }

}
