/*
 * Asks whether to save before leaving, using a caller-supplied title and message, and reports the
 * answer through OnSaveBeforeExitListener. getMainView fills the confirm text and wires the no and
 * yes buttons. Each button calls its listener method, if a listener was given, and then dismisses
 * the dialog.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.dialog;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

public class SaveBeforeExitDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    private OnSaveBeforeExitListener mOnSaveBeforeExitListener;
    private String mText;
    private String mTitle;

    public SaveBeforeExitDialogV1(Activity activity, OnSaveBeforeExitListener mOnSaveBeforeExitListener, String text, String title) {
        super(activity);
        this.mOnSaveBeforeExitListener = mOnSaveBeforeExitListener;
        mText = text;
        mTitle = title;
    }

    @Override
    protected View getMainView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.confirm_save_dialog, null);
        ((TextView) view.findViewById(R.id.confirm)).setText(mText);

        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes before dismiss, so without a listener the dialog still
                // closes, just with no callback.
                if (mOnSaveBeforeExitListener != null) {
                    mOnSaveBeforeExitListener.onExitWithoutSave();
                }
                dismiss();
            }
        });

        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSaveBeforeExitListener != null) {
                    mOnSaveBeforeExitListener.onSaveAndExit();
                }
                dismiss();
            }
        });


        return view;
    }

    @Override
    protected String getTitle() {
        // The title comes from the constructor rather than from a resource, so whatever was
        // passed, null included, reaches the base class as is.
        return mTitle;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    /**
     * Callbacks for the two answers: onExitWithoutSave for the no button and onSaveAndExit for the
     * yes button.
     */
    public interface OnSaveBeforeExitListener {
        void onExitWithoutSave();
        void onSaveAndExit();
    }
}
