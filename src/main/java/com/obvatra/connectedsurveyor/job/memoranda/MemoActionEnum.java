/*
 * Lists the four actions taken on a memo and maps each to a localized word for the alert text
 * shown after that action.
 */
package com.obvatra.connectedsurveyor.job.memoranda;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

public enum MemoActionEnum {
    CREATE, EDIT, DELETE, CANCELLED;

    private static final String LOG_TAG = MemoActionEnum.class.getSimpleName();

    /**
     * Updated and deleted are lowercased with the default locale, while created and cancelled keep
     * their stored case; a null action throws NullPointerException at the switch.
     */
    public static String toString(Context context, MemoActionEnum action){
        switch (action){
            case CREATE:
                return context.getString(R.string.created);
            case EDIT:
                return context.getString(R.string.updated).toLowerCase();
            case DELETE:
                return context.getString(R.string.deleted).toLowerCase();
            case CANCELLED:
                return context.getString(R.string.cancelled);
        }
        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        return null;
    }
}
