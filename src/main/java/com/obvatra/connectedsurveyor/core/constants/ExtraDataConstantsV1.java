/*
 * Key strings for the older screens, a smaller set than ExtraDataConstants. Every key that also
 * appears there carries the same text, FLAG included as CURRENT_FLAG, so values written with one
 * class are found with the other. It also holds survey codes and infocard type labels that are not
 * keys.
 */
package com.obvatra.connectedsurveyor.core.constants;

/**
 * @object utility for getting data from intent/arguments etc ...
 */
public class ExtraDataConstantsV1 {

    // Checklist
    public static final String ITEM_LIST = "ITEM_LIST";
    public static final String JOB = "JOB";

    // Instructions
    public static final String ITEM_NUMBER = "ITEM_NUMBER";
    public static final String INSTRUCTION_ID = "INSTRUCTION_ID";

    // Right column Login ...
    public static final String LOGIN = "LOGIN";
    public static final String SURVEYOR = "SURVEYOR";

    public static final String JOB_DETAILS_FRAGMENT = "JOB_DETAILS_FRAGMENT";

    // Certificates
    public static final String CERTIFICATES = "CERTIFICATES";
    public static final String CS_PMS = "CS_PMS";

    /**
     * These are code values, not keys, and they are stored without the CODE_ prefix of their
     * names: LURS, OSBC and OSK.
     */
    public static final String CODE_LURS = "LURS";
    public static final String CODE_OSBC = "OSBC";
    public static final String CODE_OSK = "OSK";

    public static final String PII_FRAGMENT = "PII_FRAGMENT";

    public static final String INSTRUCTION_FRAGMENT = "INSTRUCTION_FRAGMENT";
    public static final String INSTRUCTION_POSITION = "INSTRUCTION_POSITION";
    public static final String INSTRUCTION_DETAIL_FRAGMENT = "INSTRUCTION_DETAIL_FRAGMENT";

    public static final String CERTIFICATE = "CERTIFICATE";

    public static final String REPORTS = "REPORTS";

    // Timesheet
    public static final String TIMESHEET_FRAGMENT = "TIMESHEET_FRAGMENT";


    public static final String CHAPTER = "CHAPTER";


    // Checklist fragment
    public static final String CHECKLIST_FRAGMENT = "CHECKLIST_FRAGMENT";
    public static final String RFS_FRAGMENT = "RFS_FRAGMENT";
    public static final String SURVEY_CODE_FRAGMENT = "SURVEY_CODE_FRAGMENT";
    /**
     * Three-letter survey code values rather than keys.
     */
    public static final String SURVEY_CODE_INT = "INT";
    public static final String SURVEY_CODE_CSH = "CSH";

    public static final String FRAGMENT_TO_DISPLAY = "FRAGMENT_TO_DISPLAY";

    // filter
    public static final String FILTER = "FILTER";

    // Certificate parts
    public static final String READ_MODE = "READ_MODE";
    public static final String SEARCHED_TEXT = "SEARCHED_TEXT";

    //infocard strings
    public static final String FLAG = "CURRENT_FLAG";
    /**
     * Infocard type labels with the same text as the TYPE_ constants in
     * ConnectedSurveyorConstants.
     */
    public static final String TYPE_OTHER = "Other";
    public static final String TYPE_PERIODICAL = "Periodical";
    public static final String TYPE_OCCASIONAL = "Occasional";
    public static final String TYPE_CONTINUOUS = "Continuous";
    public static final String TYPE_CHANGE_OF_FLAG = "Change of flag";

}
