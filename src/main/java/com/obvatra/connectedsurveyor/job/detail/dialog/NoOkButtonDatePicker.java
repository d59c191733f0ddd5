/*
 * Subclass of the wdullaer material date picker that hides the library's OK button once the view
 * is built, leaving the rest of the picker unchanged.
 */
package com.obvatra.connectedsurveyor.job.detail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Date picker without an OK button: used with autoDismiss, a tap on a day sets the date and
 * closes the dialog.
 */
public class NoOkButtonDatePicker extends DatePickerDialog {

    public static NoOkButtonDatePicker newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        NoOkButtonDatePicker datePicker = new NoOkButtonDatePicker();
        // initialize stores the callback and the start date before the fragment is shown.
        datePicker.initialize(callBack, year, monthOfYear, dayOfMonth);
        return datePicker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View okButton = view.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        // Checked for null in case the layout has no view with that id, in which case findViewById
        // returns null.
        if (okButton != null) {
            okButton.setVisibility(View.GONE);
        }
        return view;
    }
}
