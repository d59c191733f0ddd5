/*
 * Shows the csh_int_selected warning, parsed as HTML, under the your_codes_selection title with a
 * warning icon, and offers yes and no buttons whose listeners the caller supplies. Because
 * getMainView attaches whatever listeners are stored when it runs, setYes and setNo have to be
 * called before the view is built.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class SurveyCodeCSHAndINTDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Either listener stays null if its setter is never called; the matching button then does
     * nothing on click.
     */
    View.OnClickListener mPositiveOnClickListener, mNegativeOnClickListener;

    public SurveyCodeCSHAndINTDialog(Activity context) {
        super(context);
    }

    public void setYes(View.OnClickListener onClickListener) {
        this.mPositiveOnClickListener = onClickListener;
    }

    public void setNo(View.OnClickListener onClickListener) {
        this.mNegativeOnClickListener = onClickListener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.survey_code_csh_int_dialog, null);

        ((TextView) dialogView.findViewById(R.id.content_text)).setText(Html.fromHtml(getContext().getString(R.string.csh_int_selected)));

        // Neither button dismisses the dialog here; closing is left to the supplied listeners.
        dialogView.findViewById(R.id.no).setOnClickListener(mNegativeOnClickListener);
        dialogView.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
        return dialogView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.your_codes_selection);
    }

    @Override
    protected Drawable getLeftLogo() {
        // Lollipop added the theme-taking getDrawable; earlier versions fall back to the
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning, null);
        } else {
            return getContext().getResources().getDrawable(R.drawable.ic_popin_warning);
        }
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}
