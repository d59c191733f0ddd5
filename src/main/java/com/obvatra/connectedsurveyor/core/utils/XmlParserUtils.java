package com.obvatra.connectedsurveyor.core.utils;

import java.util.Date;

public class XmlParserUtils {

    public static int intValueOf(String str) {
        // Only null maps to 0; an empty or non-numeric string throws NumberFormatException.
        return str == null ? 0 : Integer.valueOf(str);
    }

    public static long longValueOf(String str) {
        return str == null ? 0 : Long.valueOf(str);
    }

    public static Date dateValueOf(String str) {
        // A trailing "Z" (UTC) is rewritten as an explicit "+00:00" offset before parsing.
        return MyJobsDateUtils.parseDateForSync(str.replace("Z", "+00:00"));
    }
}
