/*
 * Shows a confirmation with yes and no buttons whose listeners the caller supplies, under the
 * your_codes_selection title with a warning icon. The message comes from one of two strings,
 * chosen by whether a use code was given. setYes and setNo must precede getMainView, which is
 * where the stored listeners are attached to the buttons.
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

public class SurveyCodeChangeOfFlagDialog extends ConnectedSurveyorAbstractDialog {

    View.OnClickListener mPositiveOnClickListener, mNegativeOnClickListener;
    /**
     * May be null; null selects the message that names no code.
     */
    private String useCode;

    public SurveyCodeChangeOfFlagDialog(Activity context, String useCode) {
        super(context);
        this.useCode = useCode;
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
        View dialogView = inflater.inflate(R.layout.survey_code_change_flag_dialog, null);

        // With useCode set, it fills the placeholder of code_selected_related_change_flag_msg;
        // with null, some_codes_selected_related_change_flag_msg is used as is. Either result is
        // then parsed as HTML.
        String textConfirm = useCode != null ?
                getContext().getString(R.string.code_selected_related_change_flag_msg, useCode) : getContext().getString(R.string.some_codes_selected_related_change_flag_msg);

        ((TextView) dialogView.findViewById(R.id.confirm_text)).setText(Html.fromHtml(textConfirm));


        // A null listener leaves its button inert, and this class does not dismiss the dialog on
        // either button.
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
