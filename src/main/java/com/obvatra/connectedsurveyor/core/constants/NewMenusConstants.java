/*
 * Menu keys, plus two comma-separated lists built from them.
 */
package com.obvatra.connectedsurveyor.core.constants;

public class NewMenusConstants {

    public static final String JOB_INFORMATION = "JOB_INFORMATION";
    public static final String TIME_SHEET = "TIME_SHEET";
    public static final String CHECKLIST = "CHECKLIST";
    public static final String SURVEY_CODES = "SURVEY_CODES";
    public static final String PII = "PII";
    public static final String REQUEST_FOR_SURVEY = "REQUEST_FOR_SURVEY";
    public static final String INSTRUCTIONS = "INSTRUCTIONS";
    public static final String DETAILS = "DETAILS";
    public static final String MEMORANDA = "MEMORANDA";
    public static final String LEGAL_MENTIONS = "LEGAL_MENTIONS";
    public static final String POSTPONEMENT = "POSTPONEMENT";
    public static final String DOCS_TO_BE_DELIVERED = "DOCS_TO_BE_DELIVERED";
    public static final String PERSONAL_NOTES = "PERSONAL_NOTES";
    public static final String ATTACHEMENTS = "ATTACHEMENTS";
    public static final String SURVEY_CODES_SELECTION = "SURVEY_CODES_SELECTION";
    public static final String INFOCARD = "INFOCARD";


    /**
     * Joins six keys with commas and no spaces, giving
     * JOB_INFORMATION,POSTPONEMENT,MEMORANDA,INFOCARD,DOCS_TO_BE_DELIVERED,ATTACHEMENTS.
     * CSApplication stores this list on each user copied from the older database.
     */
    public static final String V2_1_NEW_MENUS = NewMenusConstants.JOB_INFORMATION+","+
               NewMenusConstants.POSTPONEMENT+","+
               NewMenusConstants.MEMORANDA+","+
               NewMenusConstants.INFOCARD+","+
               NewMenusConstants.DOCS_TO_BE_DELIVERED+","+
               NewMenusConstants.ATTACHEMENTS;

    /**
     * Built the same way from two keys, giving PERSONAL_NOTES,LEGAL_MENTIONS.
     */
    public static final String V2_2_NEW_MENUS = NewMenusConstants.PERSONAL_NOTES+","+
            NewMenusConstants.LEGAL_MENTIONS;
}
