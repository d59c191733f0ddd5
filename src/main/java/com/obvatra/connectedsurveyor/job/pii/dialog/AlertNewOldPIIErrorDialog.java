/*
 * Warns, when a PII is being added, that old PII numbers already exist. It reuses a generic
 * survey-code layout, fills its text view with an HTML-parsed message and gives the yes button a
 * plain dismiss. The warning icon and close button are set through the base dialog's hooks.
 */
package com.obvatra.connectedsurveyor.job.pii.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class AlertNewOldPIIErrorDialog extends ConnectedSurveyorAbstractDialog {

    public AlertNewOldPIIErrorDialog(Activity context) {
        super(context);
    }

    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the content_text view and the yes button of this shared layout are changed here.
        // Any other views in it keep their layout defaults.
        View view = inflater.inflate(R.layout.survey_code_lurs_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.content_text);
        content.setText(Html.fromHtml(getContext().getString(R.string.number_old_pii_exist)));
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    protected String getTitle() {
        return getContext().getString(R.string.add_pii);
    }

    @Override
    protected Drawable getLeftLogo() {
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_popin_warning);
    }

    protected boolean displayCloseButton() {
        return true;
    }
}
