/*
 * A date picker dialog that reports the date and closes as soon as the user changes it in the
 * picker, without waiting for a confirm button.
 */
package com.obvatra.connectedsurveyor.job.common.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.DatePicker;

public class DatePickerDialogDismissedOnDateSelected extends DatePickerDialog {
    /**
     * The same listener handed to the superclass, held here so onDateChanged can call it directly.
     */
    private final OnDateSetListener mListener;

    public DatePickerDialogDismissedOnDateSelected(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        mListener = listener;
    }

    public DatePickerDialogDismissedOnDateSelected(@NonNull Context context, @StyleRes int theme, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        mListener = listener;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(
                view, year, month, day);

        // Every change of year, month or day counts as a selection, so even an intermediate change
        // reports the date and closes the dialog.
        mListener.onDateSet(view, year, month, day);
        this.dismiss();
    }
}
