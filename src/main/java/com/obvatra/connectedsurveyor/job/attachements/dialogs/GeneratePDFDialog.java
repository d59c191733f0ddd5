/*
 * Shows a notice that cannot be cancelled, titled with the generation_in_progress string. It has
 * an information icon, a static layout with no buttons of its own, and no close button.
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

public class GeneratePDFDialog extends ConnectedSurveyorAbstractDialog {

    public GeneratePDFDialog(Activity ctx) {
        super(ctx);
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View main_view = inflater.inflate(R.layout.generate_pdf_dialog, null);
        // Turning cancel off stops both the back key and outside touches from closing the dialog.
        // The code that shows it must therefore call dismiss itself once the work ends.
        setCancelable(false);
        return main_view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.generation_in_progress);
    }

    @Override
    protected Drawable getLeftLogo() {
        return ContextCompat.getDrawable(getContext(),R.drawable.ic_information);
    }

    @Override
    protected boolean displayCloseButton() {
        return false;
    }
}
