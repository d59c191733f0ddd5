/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager. Any failure,
 * including a null context or view, is logged instead of thrown.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	private final static String LOG_TAG = "KeyboardUtils";

	public static void hideSoftKyeboard (Context context, View view) {
		InputMethodManager imm = null;
		try {
			imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the view's window token, so the view must be attached to a window; flags 0
			// hides without the implicit-only restriction.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}

	public static void showSoftKyeboard(Context context, View view) {
	    InputMethodManager imm;
		try {
			imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system
		    // may decline to show the keyboard.
		    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}
}
