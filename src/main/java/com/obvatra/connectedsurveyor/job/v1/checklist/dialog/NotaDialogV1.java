/*
 * Displays a single text note in a closable dialog titled from the nota string resource. The text
 * given to the constructor is copied into the nota TextView each time getMainView builds the view.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.dialog;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

public class NotaDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    private String mNota;

    public NotaDialogV1(Activity activity, String nota) {
        super(activity);
        mNota = nota;
    }

    @Override
    protected View getMainView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent root, and the view is returned to the base class
        // through getMainView.
        View view = inflater.inflate(R.layout.nota_dialog, null);
        ((TextView) view.findViewById(R.id.nota)).setText(mNota);


        return view;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.nota);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

}
