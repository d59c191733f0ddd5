/*
 * Shows an error message about updating the mergeable status, with a yes button wired to a
 * listener supplied by the caller. setYes stores the listener and getMainView attaches it while
 * inflating, so setYes has to run before the view is built.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class MergeableStatusUpdateErrorDialog extends ConnectedSurveyorAbstractDialog {

    View.OnClickListener mPositiveOnClickListener;

    public MergeableStatusUpdateErrorDialog(Activity context) {
        super(context);
    }

    public void setYes(View.OnClickListener onClickListener) {
        this.mPositiveOnClickListener = onClickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.mergeable_status_update_error__dialog, null);
        ((TextView) dialogView.findViewById(R.id.content_text)).setText(Html.fromHtml(getContext().getString(R.string.msg_error_mergeable_status_update)));
        // The supplied listener is the button's only action. This class does not dismiss the
        // dialog on yes, and a null listener leaves the click doing nothing.
        dialogView.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
        return dialogView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.filter_mergeable_status);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }
}
