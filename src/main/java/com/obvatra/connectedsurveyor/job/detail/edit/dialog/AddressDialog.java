/*
 * Shows an address as the body of a dialog built by the shared dialog base class, which takes the
 * body, title, left icon and close-button choice from the overrides here. The title is resolved
 * from a string resource at construction. The address text is bound each time the body view is
 * inflated.
 */
package com.obvatra.connectedsurveyor.job.detail.edit.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

/**
 * Class used to display an address.
 */
public class AddressDialog extends ConnectedSurveyorAbstractDialog {

    private TextView mText;
    private String mTextString;
    private String mTitle;
    private boolean hideLogo;

    public AddressDialog(Activity activity, int resId, String address) {
        super(activity);
        // Resolved once here, so getTitle returns this text; the info string is the fallback only
        // when this is null.
        mTitle = getContext().getString(resId);
        mTextString = address;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout parameters are not applied from a parent
        // view.
        View view = inflater.inflate(R.layout.address_dialog, null);
        mText = (TextView) view.findViewById(R.id.text);

        mText.setText(mTextString);

        return view;
    }

    @Override
    protected String getTitle() {
        if (mTitle == null) {
            return getContext().getString(R.string.info);
        } else {
            return mTitle;
        }
    }

    /**
     * Sets the flag that getLeftLogo reads; it changes the icon only if called before the base
     * class asks for the logo.
     */
    public void hideLeftLogo() {
        hideLogo = true;
    }

    @Override
    protected Drawable getLeftLogo() {
        // By default the place icon is shown; returning null means no left logo.
        if (!hideLogo) {
            return ContextCompat.getDrawable(getContext(), R.drawable.ic_place);
        } else {
            return null;
        }
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

}
