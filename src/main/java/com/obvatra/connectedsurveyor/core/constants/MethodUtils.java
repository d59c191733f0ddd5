/*
 * Converts list positions into method ids made of M plus a number, and method ids into display
 * labels.
 */
package com.obvatra.connectedsurveyor.core.constants;

import com.obvatra.connectedsurveyor.core.utils.StringUtils;

public class MethodUtils {

    private static final String M = "M";
    private static final String METHOD = "Method";

    private MethodUtils() {
        super();
    }

    public static String getLabel(String methodId) {
        if (StringUtils.isNullOrEmpty(methodId)) {
            return null;
        }

        // Every M is replaced by a space, so M2 gives Method 2; null or empty input returns null.
        return METHOD + methodId.replace(M, " ");
    }

    public static String getLabelForSurveyCodeDetails(String methodId) {
        if (StringUtils.isNullOrEmpty(methodId)) {
            return null;
        }

        // The same as getLabel with a colon added, so M3 gives Method : 3.
        return METHOD + " :" + methodId.replace(M, " ");
    }

    public static String getMethodIdFromPosition(int position) {
        // Positions below 1 give null; position 2 gives M2.
        if (position < 1) {
            return null;
        } else {
            return M + position;
        }
    }

}
