/*
 * Lets a subclass supply only afterTextChanged. The other two TextWatcher callbacks are no-ops,
 * and the class stays abstract until that one method is implemented.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.text.TextWatcher;

/**
 * TextWatcher for listeners that only react once the text has changed: subclasses implement
 * afterTextChanged alone.
 */
public abstract class AfterTextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
