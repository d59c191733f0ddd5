/*
 * Lists the four states a checklist item can be in and maps each one to its display label.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.enums;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

public enum ItemStatusV1 {
	NON_APPLICABLE, CONFORM, NOT_CONFORM, UNTICKED;

	private static final String LOG_TAG = "ItemStatusV1";

	/**
	 * Returns the localized label for a status, or null for UNTICKED, which has no label. A null
	 * status throws in the switch.
	 */
	public static String toString(Context context, ItemStatusV1 status) {
		switch (status) {
		case NON_APPLICABLE:
			return context.getString(R.string.na);
		case CONFORM:
			return context.getString(R.string.wr);
		case NOT_CONFORM:
			return context.getString(R.string.sr);
		case UNTICKED:
			return null;
		default:
			LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
			return null;
		}
	}
}
