/*
 * Lists infocard types and converts each to and from its localised display string, using the same
 * string resources in both directions.
 */
package com.obvatra.connectedsurveyor.job.infocard.bean;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

public enum InfocardType {
    SELECT, DEFINITIVE, PROVISIONAL, CONDITIONAL, INTERIM;

    private static final String LOG_TAG = "InfocardType";

    /**
     * Maps each constant to its localised label. A null infocardType throws at the switch, and the
     * default branch logs and returns null for no current constant.
     */
    public static String toString(Context context, InfocardType infocardType) {
        switch (infocardType) {
            case SELECT:
                return context.getString(R.string.select);
            case DEFINITIVE:
                return context.getString(R.string.definitive);
            case PROVISIONAL:
                return context.getString(R.string.provisional);
            case CONDITIONAL:
                return context.getString(R.string.conditional);
            case INTERIM:
                return context.getString(R.string.interim);
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                return null;
        }
    }

    /**
     * Compares the input, ignoring case, with each localised label in turn. It returns null when
     * nothing matches or when type is null, since equalsIgnoreCase(null) is false. Labels made by
     * toString map back to the same constant.
     */
    public static InfocardType getTypeForShortValue(Context context, String type) {
        if (context.getString(R.string.definitive).equalsIgnoreCase(type))
            return InfocardType.DEFINITIVE;
        else if (context.getString(R.string.provisional).equalsIgnoreCase(type))
            return InfocardType.PROVISIONAL;
        else if (context.getString(R.string.conditional).equalsIgnoreCase(type))
            return InfocardType.CONDITIONAL;
        else if (context.getString(R.string.interim).equalsIgnoreCase(type))
            return InfocardType.INTERIM;
        else if (context.getString(R.string.select).equalsIgnoreCase(type))
            return InfocardType.SELECT;
        return null;
    }
}
