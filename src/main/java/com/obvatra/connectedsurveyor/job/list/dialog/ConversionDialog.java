/*
 * Supplies the content view, title and close-button choice that ConnectedSurveyorAbstractDialog
 * asks its subclasses for, showing the conversion layout under the under-conversion title.
 */
package com.obvatra.connectedsurveyor.job.list.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

public class ConversionDialog extends ConnectedSurveyorAbstractDialog {

    public ConversionDialog(final Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing a null root means the layout's top-level layout parameters are not applied at
        // inflation.
        return inflater.inflate(R.layout.conversion, null);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.under_conversion);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}
