/*
 * Confirmation dialog for editing an RFS, built on the shared abstract dialog. The caller
 * registers yes and no click handlers. getMainView then inflates the layout and attaches those
 * handlers to its two buttons, and the dialog shows a warning icon, a localized title and a close
 * button.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class RFSEditDialog  extends ConnectedSurveyorAbstractDialog {

    /**
     * Both handlers are read only when getMainView inflates the layout, so setYes and setNo must
     * run before that call; a handler left null leaves its button with no action.
     */
    View.OnClickListener mPositiveOnClickListener;

    View.OnClickListener mNegativeOnClickListener;


    public RFSEditDialog(Activity activity) {
        super(activity);
    }

    public void setYes(View.OnClickListener onClickListener) {
        mPositiveOnClickListener = onClickListener;
    }

    public void setNo(View.OnClickListener onClickListener) {
        mNegativeOnClickListener = onClickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.rfs_edit_dialog, null);
        mainView.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);
        mainView.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
        return mainView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.confirmation_edit_rfs);
    }

    @Override
    protected Drawable getLeftLogo() {
        // API 21 added the theme-aware getDrawable overload, so older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null);
        } else {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
        }
    }

    @Override
    protected boolean displayCloseButton(){return true;}

}
