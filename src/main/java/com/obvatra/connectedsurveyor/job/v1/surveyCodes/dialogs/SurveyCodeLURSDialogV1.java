/*
 * Builds a warning dialog about a LURS code selection on top of the shared abstract dialog. Its
 * body is an HTML-formatted string resource, its title names the user's code selection, and it
 * shows a warning logo and a close button. The confirm listener from setYes is attached when
 * getMainView builds the body, so it must be set before then.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

public class SurveyCodeLURSDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    View.OnClickListener mPositiveOnClickListener;

    public SurveyCodeLURSDialogV1(Activity context) {
        super(context);

    }

    public void setYes(View.OnClickListener yes) {
        this.mPositiveOnClickListener = yes;
    }

    @Override
    protected View getMainView() {
        View dialogView = ((LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.survey_code_lurs_dialog, null);
        ((TextView) dialogView.findViewById(R.id.content_text)).setText(Html.fromHtml(getContext().getString(R.string.lurs_selected)));
        dialogView.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
        return dialogView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.your_codes_selection);
    }

    @Override
    protected Drawable getLeftLogo() {
            // Same version split as the other dialogs: the getDrawable overload that takes a theme
            // is used with a null theme from Lollipop on.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null) : getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}
