/*
 * Asks for a tag name and hands the typed text to an AddTagListener when Save is pressed.
 * getMainView builds the content from add_tag_dialog and hooks cancel, save and the inherited
 * close icon to dismiss the dialog. It also puts focus and the soft keyboard on the name field.
 * The dialog shows a close button and has no left logo.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.dialog;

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

public class AddTagDialog extends ConnectedSurveyorAbstractDialog {

    private AddTagListener mListener;
    private EditText mTagValue;

    public AddTagDialog(Context context, AddTagListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_tag_dialog, null);
        Button cancel = (Button) view.findViewById(R.id.buttonCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button save = (Button) view.findViewById(R.id.buttonSave);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, with no trimming or empty check, and the dialog
                // closes right after.
                mListener.tagAdded(mTagValue.getText().toString());
                dismiss();
            }
        });

        // closeIcon belongs to the parent dialog; unlike Cancel and Save, it hides the keyboard
        // before dismissing.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getContext(), v);
                dismiss();
            }
        });

        mTagValue = (EditText) view.findViewById(R.id.tag_name);
        // Touching the dialog body hides the keyboard; returning false leaves the touch unconsumed
        // so other handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getContext(), v);
                return false;
            }
        });
        KeyboardUtils.showSoftKyeboard(getContext(), mTagValue);
        mTagValue.requestFocus();
        // The focus and keyboard request is repeated 200 ms later, because the first one runs
        // while the view is still being built and not yet shown.
        mTagValue.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftKyeboard(getContext(), mTagValue);
                mTagValue.requestFocus();
            }
        }, 200);

        return view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.create_tag);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

    /**
     * Receives the raw tag text once, when Save is pressed.
     */
    public static interface AddTagListener {
        void tagAdded(String value);
    }
}
