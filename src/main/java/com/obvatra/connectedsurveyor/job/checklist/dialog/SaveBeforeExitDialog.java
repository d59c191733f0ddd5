/*
 * Asks whether to save before leaving, using a caller-supplied title and message. Its yes and no
 * buttons notify an OnSaveBeforeExitListener and then dismiss the dialog. Three setters adjust the
 * look: HTML message text, removing the drawables around the message, and a warning logo beside
 * the title. These flags are read when getMainView or getLeftLogo runs, so they must be set before
 * the dialog builds its views.
 */
package com.obvatra.connectedsurveyor.job.checklist.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class SaveBeforeExitDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * May be null; in that case both buttons only dismiss.
     */
    private OnSaveBeforeExitListener mOnSaveBeforeExitListener;
    /**
     * Read by getLeftLogo to choose between the warning drawable and no logo.
     */
    private boolean mShowTitleLogo;
    private boolean mHideTextLogo;
    private boolean mTextHtml;
    private String  mTitle;
    private String  mText;


    public SaveBeforeExitDialog(Context context, OnSaveBeforeExitListener onSaveBeforeExitListener, String text, String title) {
        super(context);
        mOnSaveBeforeExitListener = onSaveBeforeExitListener;
        mText = text;
        mTitle = title;
    }

    @Override
    protected String getTitle() {
        return mTitle;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.confirm_save_dialog, null);

        // When HTML is enabled, the message is parsed with Html.fromHtml so markup shows as
        // formatting; otherwise the raw string is shown as is.
        if (mTextHtml) {
            ((TextView)  layout.findViewById(R.id.confirm)).setText(Html.fromHtml(mText));
        } else {
            ((TextView)  layout.findViewById(R.id.confirm)).setText(mText);
        }

        layout.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                if(mOnSaveBeforeExitListener != null) {
                    mOnSaveBeforeExitListener.onExitWithoutSave();
                }
                SaveBeforeExitDialog.this.dismiss();
            }
        });

        layout.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSaveBeforeExitListener != null) {
                    mOnSaveBeforeExitListener.onSaveAndExit();
                }
                SaveBeforeExitDialog.this.dismiss();
            }
        });

        // Clears the start, top, end and bottom drawables of the message text, removing any icon
        // the layout places there.
        if(mHideTextLogo) {
            ((TextView) layout.findViewById(R.id.confirm)).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        }

        return layout;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    public interface OnSaveBeforeExitListener{
        void onSaveAndExit();
        void onExitWithoutSave();
    }

    public void setTextHtml(boolean textHtml) {
        mTextHtml = textHtml;
    }

    public void setHideTextLogo(boolean hideTextLogo) {
        mHideTextLogo = hideTextLogo;
    }

    public void setShowTitleLogo(boolean showTitleLogo) {
        mShowTitleLogo = showTitleLogo;
    }


    @Override
    protected Drawable getLeftLogo() {
        // Returns null when the flag is off.
        if(mShowTitleLogo) {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
        } else {
            return null;
        }
    }
}
