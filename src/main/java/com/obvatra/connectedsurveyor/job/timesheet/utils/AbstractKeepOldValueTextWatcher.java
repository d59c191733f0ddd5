/*
 * Records the field's whole text just before each edit in oldText, so a subclass's
 * afterTextChanged can compare against or restore the previous value.
 */
package com.obvatra.connectedsurveyor.job.timesheet.utils;

import android.text.TextWatcher;

public abstract class AbstractKeepOldValueTextWatcher implements TextWatcher {

    protected String oldText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.oldText = s.toString();
    }

}
