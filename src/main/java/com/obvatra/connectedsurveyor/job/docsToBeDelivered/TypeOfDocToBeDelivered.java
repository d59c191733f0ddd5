/*
 * Lists the deliverable document kinds; toString(Context, type) returns a localised label for the
 * two item lists and an empty string for NPSS, ISS and PII.
 */
package com.obvatra.connectedsurveyor.job.docsToBeDelivered;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;

public enum TypeOfDocToBeDelivered {
    CREDITED_ITEMS,
    OUTSTANDING_ITEMS,
    NPSS,
    ISS,
    PII;

    public static String toString(Context context, TypeOfDocToBeDelivered type){
        switch (type){
            case CREDITED_ITEMS :
                return context.getString(R.string.credited);
            case OUTSTANDING_ITEMS :
                return context.getString(R.string.outstanding);
            default :
                return "";
        }
    }
}
