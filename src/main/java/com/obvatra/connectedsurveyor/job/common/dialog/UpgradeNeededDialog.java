/*
 * Tells the user an upgrade is required, with text parsed from an HTML string resource and a
 * single button that closes the dialog. No left logo appears because getLeftLogo is not overridden
 * and stays null.
 */
package com.obvatra.connectedsurveyor.job.common.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;

/**
 * Dialog that is used to show the upgrade need
 */
public class UpgradeNeededDialog extends ConnectedSurveyorAbstractDialog {

    public UpgradeNeededDialog(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.upgrade_needed_dialog, null);
        TextView text = (TextView) mainView.findViewById(R.id.text);
        // Tags in the resource render as formatting.
        text.setText(Html.fromHtml(getContext().getString(R.string.upgrade_required_text)));
        mainView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only dismisses the dialog, just as the close icon does.
                dismiss();
            }
        });
        return mainView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.upgrade_required);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

}
