/*
 * Supplies the parts of a help dialog built on ConnectedSurveyorAbstractDialog: a static layout
 * with no listeners of its own, a title from the about_send_to_client string, a question-mark icon
 * and a close button. Each override supplies one piece the base dialog asks for.
 */
package com.obvatra.connectedsurveyor.job.attachements.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class AboutSendToClientDialog extends ConnectedSurveyorAbstractDialog {


    public AboutSendToClientDialog(Activity ctx) {
        super(ctx);
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout parameters from the XML are not applied, and the
        // view is returned unattached.
        View main_view = inflater.inflate(R.layout.about_send_to_client_dialog, null);
        return main_view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.about_send_to_client);
    }

    @Override
    protected Drawable getLeftLogo() {
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_question_black);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }


}
