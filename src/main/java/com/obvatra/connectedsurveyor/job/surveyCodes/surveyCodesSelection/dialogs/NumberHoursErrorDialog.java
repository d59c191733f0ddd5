/*
 * Shows an error about the number of hours entered for a survey, with one button that only closes
 * the dialog. The message string is parsed as HTML before display, so markup in it is rendered
 * rather than shown as text.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class NumberHoursErrorDialog extends ConnectedSurveyorAbstractDialog {

    private Button mButtonValidate;
    private Activity mContext;
    private LayoutInflater inflater;

    public NumberHoursErrorDialog(Activity context) {
        super(context);
        this.mContext = context;
        // The inflater is resolved once in the constructor from the activity and reused by
        // getMainView.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View getMainView() {
        View dialogView = inflater.inflate(R.layout.attachment_name_error_dialog, null);

        // The yes button is wired here to dismiss, so the caller supplies no listener.
        mButtonValidate = dialogView.findViewById(R.id.yes);
        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        ((TextView) dialogView.findViewById(R.id.text)).setText(Html.fromHtml(getContext().getString(R.string.error_survey_number_hours)));

        return dialogView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.incorrect_values);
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
