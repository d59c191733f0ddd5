/*
 * Shows a message with an OK button inside the shared dialog frame, under an info icon and a close
 * button. The message comes from either a raw string or a string resource, and the base class
 * calls getTitle and getMainView while it builds the dialog in onCreate.
 */
package com.obvatra.connectedsurveyor.job.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;

/**
 * Info Dialog,
 * it allows to set the main text.
 */
public class InformationDialog extends ConnectedSurveyorAbstractDialog {

    private TextView mText;

    private Button mOk;

    private int mTextResourceID;

    /**
     * When set, this text takes precedence over mTextResourceID in getMainView.
     */
    private String mTextString;

    private String mTitle;


    public InformationDialog(Context context, int textResourceID) {
        super(context);
        this.mTextResourceID = textResourceID;
    }

    public InformationDialog(Context context, String text) {
        super(context);
        this.mTextString = text;
    }

    public InformationDialog(Context context, int textResourceID, String title) {
        super(context);
        this.mTextResourceID = textResourceID;
        this.mTitle = title;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.information_dialog, null);
        mText = (TextView) mainView.findViewById(R.id.text);
        // Resource text is parsed as HTML, so tags in the resource show as formatting; a string
        // passed to the constructor is shown as is.
        if (mTextString == null) {
            mText.setText(Html.fromHtml(getContext().getString(mTextResourceID)));
        } else {
            mText.setText(mTextString);
        }
        mOk = (Button) mainView.findViewById(R.id.ok);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mainView;
    }


    @Override
    protected String getTitle() {
        // Only the third constructor sets a title; the other two fall back to the info string.
        return mTitle == null ? getContext().getString(R.string.info) : mTitle;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return getContext().getResources().getDrawable(R.drawable.ic_information);
    }
}
