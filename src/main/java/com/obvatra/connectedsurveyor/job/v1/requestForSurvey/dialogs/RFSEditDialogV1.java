/*
 * Shows a yes/no dialog with a warning icon and a close button, titled from the
 * confirmation_edit_rfs string. The caller registers the two click handlers with setYes and setNo,
 * and getMainView attaches them to the inflated buttons, so both handlers must be set before the
 * view is built.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

public class RFSEditDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    /**
     * Held here until getMainView inflates the layout; a handler set after that point never
     * reaches the buttons, and a null one leaves its button without a handler.
     */
    View.OnClickListener mPositiveOnClickListener;
    View.OnClickListener mNegativeOnClickListener;

    public RFSEditDialogV1(Activity context) {
        super(context);
    }

    public void setYes(View.OnClickListener callBack) {
        mPositiveOnClickListener = callBack;
    }

    public void setNo(View.OnClickListener callBack) {
        mNegativeOnClickListener = callBack;
    }


    @Override
    protected String getTitle() {
        return getContext().getString(R.string.confirmation_edit_rfs);
    }

    @Override
    protected View getMainView() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = layoutInflater.inflate(R.layout.rfs_edit_dialog, null);

        mainView.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);
        mainView.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);

        return mainView;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        // API 21 and later use the overload that takes a theme, passed here as null; older levels
        // only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null);
        } else {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
        }
    }

}
