/*
 * Names every job menu entry, including the two survey codes sub entries, JOB_INFORMATION and
 * SURVEY_CODES_SELECTION. ConnectedMenu keys its rows by these values and matches them against the
 * user's new-menus list through the static toString, whose strings equal the constant names.
 */
package com.obvatra.connectedsurveyor.job.common.menu;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

public enum MenuEntriesEnum {
    DETAILS, INSTRUCTIONS, SURVEY_CODES, JOB_INFORMATION, SURVEY_CODES_SELECTION, POSTPONEMENT, CHECKLIST,
    MEMORANDA, PII, INFOCARD, REQUEST_FOR_SURVEY, TIME_SHEET, DOCS_TO_BE_DELIVERED, ATTACHEMENTS, PERSONAL_NOTES, LEGAL_MENTIONS;

    private static final String LOG_TAG = "MenuEntriesEnum";

    /**
     * Returns the same text as name() for each current constant; for example TIME_SHEET gives
     * "TIME_SHEET". A null argument throws NullPointerException at the switch.
     */
    public static String toString(MenuEntriesEnum menuEntry) {
        switch (menuEntry) {
            case DETAILS:
                return "DETAILS";
            case INSTRUCTIONS:
                return "INSTRUCTIONS";
            case SURVEY_CODES:
                return "SURVEY_CODES";
            case JOB_INFORMATION:
                return "JOB_INFORMATION";
            case SURVEY_CODES_SELECTION:
                return "SURVEY_CODES_SELECTION";
            case POSTPONEMENT:
                return "POSTPONEMENT";
            case CHECKLIST:
                return "CHECKLIST";
            case MEMORANDA:
                return "MEMORANDA";
            case PII:
                return "PII";
            case INFOCARD:
                return "INFOCARD";
            case REQUEST_FOR_SURVEY:
                return "REQUEST_FOR_SURVEY";
            case TIME_SHEET:
                return "TIME_SHEET";
            case DOCS_TO_BE_DELIVERED:
                return "DOCS_TO_BE_DELIVERED";
            case ATTACHEMENTS:
                return "ATTACHEMENTS";
            case PERSONAL_NOTES:
                return "PERSONAL_NOTES";
            case LEGAL_MENTIONS:
                return "LEGAL_MENTIONS";
            // Not reached by any current constant; a constant added without its own case would be
            // logged and mapped to null.
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                return null;
        }
    }
}
