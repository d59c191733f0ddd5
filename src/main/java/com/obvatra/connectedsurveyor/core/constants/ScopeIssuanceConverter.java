/*
 * Converts scope issuance values between their stored keys (Renewal, NoRenewal, FirstCac) and
 * their localized labels. toString goes from key to label, and getTypeForLabel goes back from
 * label to key. Unknown input in either direction yields the "select" label or null.
 */
package com.obvatra.connectedsurveyor.core.constants;

import android.content.Context;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

public class ScopeIssuanceConverter {

    public static final String RENEWAL = "Renewal";
    public static final String NO_RENEWAL = "NoRenewal";
    public static final String FIRST_CAC = "FirstCac";

    /**
     * Private so the class is used only through its static methods.
     */
    private ScopeIssuanceConverter() {
    }

    /**
     * A null key or an unmatched key returns the localized "select" label. The switch is
     * case-sensitive, so "renewal" falls to the default branch.
     */
    public static String toString(Context context, String enumValue) {
        String scopeRenewalYesNo = context.getString(R.string.select);
        if (enumValue != null) {
            switch (enumValue) {
                case RENEWAL:
                    scopeRenewalYesNo = context.getString(R.string.renewal);
                    break;
                case NO_RENEWAL:
                    scopeRenewalYesNo = context.getString(R.string.no_renewal);
                    break;
                case FIRST_CAC:
                    scopeRenewalYesNo = context.getString(R.string.first_cac);
                    break;
                default:
                    LoggerDebug.logDebug("ScopeIssuanceEnum", "DEFAULT");
                    scopeRenewalYesNo = context.getString(R.string.select);
                    break;
            }
        }
        return scopeRenewalYesNo;
    }

    /**
     * Compares the label with each localized string ignoring case. A null label, an unmatched
     * label, or the "select" label returns null, so feeding toString's fallback back in yields no
     * key.
     */
    public static String getTypeForLabel(Context context, String label) {
        String scopeRenewalYesNo = null;
        if (label != null) {

            if (context.getString(R.string.renewal).equalsIgnoreCase(label)) {
                scopeRenewalYesNo = RENEWAL;
            }else if (context.getString(R.string.no_renewal).equalsIgnoreCase(label)) {
                    scopeRenewalYesNo = NO_RENEWAL;
            }else if (context.getString(R.string.first_cac).equalsIgnoreCase(label)) {
                    scopeRenewalYesNo = FIRST_CAC;
            }
        }
        return scopeRenewalYesNo;

    }

}
