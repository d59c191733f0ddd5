/*
 * Small string helpers: an empty-string constant used as a default, first-letter capitalization,
 * and a null-or-empty test.
 */
package com.obvatra.connectedsurveyor.core.utils;

public class StringUtils {

    public static final String EMPTY = "";

    /**
     * This method capitalize only the first letter of the paragraph.
     */
    public static String capitalizeBeginParagraph(String str) {
        // Uppercases the first character that is not a period and copies the rest, e.g. "..hi.
        // there" becomes "..Hi. there"; null str throws.
        StringBuilder sbStr = new StringBuilder();
        boolean capitalize = true;
        for (char ch : str.toCharArray()) {
            if (capitalize && Character.compare(ch, '.') != 0) {
                sbStr.append(Character.toUpperCase(ch));
                capitalize = false;
            } else {
                sbStr.append(ch);
            }
        }
        return sbStr.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0 ? true : false;
    }
}
