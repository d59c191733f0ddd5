/*
 * Receives whether the soft keyboard is judged shown or hidden.
 */
package com.obvatra.connectedsurveyor.login;

public interface KeyBoardShownListener {

    public void onSoftKeyboardShown(boolean show);
}
