/*
 * Informational dialog that shows a message with an OK button. The message comes either from a
 * string resource, rendered as HTML, or from a plain string shown as is. The title is the
 * localized "info" string unless the caller gives one. An info logo and the close icon are always
 * shown, and both OK and the close icon dismiss the dialog.
 */
package com.obvatra.connectedsurveyor.job.v1.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;

public class InformationDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    private TextView mText;
    private Button mOk;

    /**
     * Stays 0 when the String constructor is used; getMainView then reads mTextString instead.
     */
    private int mTextResourceID;
    private String mTextString;
    private String mTitle;

    public InformationDialogV1(Activity context, int textResourceID) {
        super(context);
        mTextResourceID = textResourceID;
    }

    /**
     * Despite the parameter name, this holds the literal message text, not a resource id.
     */
    public InformationDialogV1(Activity context, String textResourceID) {
        super(context);
        mTextString = textResourceID;
    }


    public InformationDialogV1(Activity context, int textResourceID, String title) {
        super(context);
        mTextResourceID = textResourceID;
        this.mTitle = title;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the base dialog adds the returned view to its main
        // container.
        View view = inflater.inflate(R.layout.information_dialog, null);
        mText = (TextView) view.findViewById(R.id.text);

        // A non-null string takes priority; only the resource path goes through Html.fromHtml, so
        // markup in the resource renders while a plain string shows verbatim.
        if (mTextString == null) {
            mText.setText(Html.fromHtml(this.getContext().getString(mTextResourceID)));
        } else {
            mText.setText(mTextString);
        }
        mOk = (Button) view.findViewById(R.id.ok);

        // Attach the ok button listener
        mOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;

    }

    @Override
    protected String getTitle() {
        if (mTitle == null) {
            return this.getContext().getString(R.string.info);
        } else {
            return mTitle;
        }
    }

    @Override
    protected Drawable getLeftLogo() {
        // Always non-null, so the base dialog always makes the logo visible.
        return this.getContext().getResources().getDrawable(R.drawable.ic_information);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }


}
