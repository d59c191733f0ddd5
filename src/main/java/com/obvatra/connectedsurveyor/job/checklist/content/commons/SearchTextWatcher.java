/*
 * Swaps the icon beside a search field as text changes: ic_remove_code while the field holds text,
 * ic_micro when it is empty; the other two callbacks do nothing.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.obvatra.connectedsurveyor.R;

public class SearchTextWatcher implements TextWatcher {
    private final ImageView mSearchRightLogo;

    public SearchTextWatcher(ImageView searchRightLogo) {
        mSearchRightLogo = searchRightLogo;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null counts as empty, so deleting the last character switches back to ic_micro.
        if (s != null && s.length() != 0) {
            mSearchRightLogo.setImageResource(R.drawable.ic_remove_code);
        } else {
            mSearchRightLogo.setImageResource(R.drawable.ic_micro);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
