/*
 * Shared string constants with no logic: database file names, survey codes and statuses, item and
 * data types, annex, report and surveyor type codes, languages and flag values. NULL is the
 * four-letter text null, not a Java null reference. Several constants share the same text, so a
 * comparison by value cannot tell them apart. CONTINUOUS and TYPE_CONTINUOUS are both Continuous,
 * NOT_DONE and LATER are both Not done, and TYPE_OTHER and OTHER are both Other.
 */
package com.obvatra.connectedsurveyor.core.constants;

public class ConnectedSurveyorConstants {

    //Synchronization
    public static final String BACKUP_CONNECTED_SURVEYOR_DIR = "/ConnectedSurveyorsOld/";

    // Database files
    public static final String DB_BACKUP_FILE_NAME = "mj_database_old";
    /**
     * CSApplication restores this newer database from DB_BACKUP_FILE_NAME at startup and copies
     * users into it from the DB_FILE_NAME_V1 database.
     */
    public static final String DB_FILE_NAME = "mj_database";
    public static final String DB_FILE_NAME_V1 = "cs_database";

    // Survey codes
    public static final String NULL = "null";
    public static final String REC = "Rec";
    public static final String SR = "SR";
    public static final String WR = "WR";
    public static final String CS = "CS";
    public static final String SS = "SS";

    public static final String ASMS2 = "ASMS2";


    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String NA = "NA";
    public static final String NOT_YET_COMPLETED = "Not yet completed";
    public static final String UNKNOWN_JOB_NUMBER = "Unknown job number";

    // Survey code statuses
    public static final String CONTINUOUS = "Continuous";
    public static final String NOT_DONE = "Not done";
    public static final String OBS = "Obs";
    public static final String PREVIOUS = "Previous";

    // Survey code items
    public static final String SERVICE_NOTATIONS_SEPARATOR = "#!!#";

    // Survey methods
    public static final String METHOD_2 = "M2";
    /**
     * M3 is the same text that MethodUtils.getMethodIdFromPosition(3) returns, and
     * MethodUtils.getLabel turns it into Method 3.
     */
    public static final String METHOD_3 = "M3";

    // Survey item Types
    public static final String ITEM_TYPE_01 = "01";
    /**
     * Item type codes are two-digit strings with a leading zero, so as text 01 and 1 are different
     * values.
     */
    public static final String ITEM_TYPE_02 = "02";
    public static final String ITEM_TYPE_03 = "03";
    public static final String ITEM_TYPE_04 = "04";
    public static final String ITEM_TYPE_05 = "05";
    public static final String ITEM_TYPE_06 = "06";

    public static final String TYPE_STRING = "string";
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_DATE = "date";

    public static final String TYPE_CHANGE_OF_FLAG = "Change of flag";
    public static final String REQUEST_FOR_SURVEY = "Request for survey";
    public static final String TYPE_CONTINUOUS = "Continuous";
    public static final String TYPE_PERIODICAL = "Periodical";
    public static final String TYPE_OCCASIONAL = "Occasional";
    public static final String TYPE_OTHER = "Other";

    //MergeableStatus
    public static final String MERGEABLE_STATUS_NOT_STARTED = "Not started";
    public static final String MERGEABLE_STATUS_COMMENCEMENT = "Commencement";
    public static final String MERGEABLE_STATUS_PART = "Part";
    public static final String MERGEABLE_STATUS_COMPLETION = "Completion";
    public static final String MERGEABLE_STATUS_COMPLETE = "Complete";

    // Hatch Mechanical ID
    public static final String HATCH_MECHANICAL_ID = "0003";

    // Annex types
    public static final String ANNEX_TYPE_BOILER = "BOI-SUR";
    /**
     * Annex codes are a group prefix, a hyphen and a suffix; four of them share the TK prefix.
     */
    public static final String ANNEX_TYPE_OVERALL_CLOSEUP = "TK-SRV";
    public static final String ANNEX_TYPE_TANK_TESTING = "TK-TST";
    public static final String ANNEX_TYPE_TANK_CUS = "TK-CUS";
    public static final String ANNEX_TYPE_INTERNAL_EXAMINATION = "TK-IEX";
    public static final String ANNEX_TYPE_TRANSVERSE_SECTION = "TRA-SEC";
    public static final String ANNEX_TYPE_HATCH_OPT = "HAT-OPT";
    public static final String ANNEX_TYPE_HATCH_COVER = "HAT-COV";

    // Report type
    public static final String REPORT_TYPE_CIC = "CIC";

    // Surveyors types
    public static final String LEAD_SURVEYOR = "SUR";
    /**
     * Surveyor type codes are three-letter strings, except CHIEF_ENGINEER, which holds C/Eng with
     * a slash and mixed case.
     */
    public static final String OSU_SURVEYOR = "OSU";
    public static final String TRAINEES_SURVEYOR = "TRA";
    public static final String SEC_SURVEYOR = "SEC";
    public static final String SSOM_SURVEYOR = "SSO";
    public static final String CHIEF_ENGINEER = "C/Eng";

    /**
     * The trailing percent sign is part of the value; in a SQL LIKE pattern it matches any
     * trailing text.
     */
    public static final String HIGH_SPEED_CRAFT = "High speed craft%";

    // Legal mentions
    public static final String ENGLISH = "English";
    public static final String FRENCH = "French";
    public static final String SPANISH = "Spanish";
    public static final String DUTCH = "Dutch";
    public static final String GERMAN = "German";
    public static final String OTHER = "Other";
    public static final int TERMS_OF_USE_VERSION = 5;

    //below item is used for hulls and machinery only
    public static final String ITEM_ISM_100 = "ISM100";

    //flags define constants
    public static final String NONE= "NONE";
    /**
     * Flag values mix case: NONE is upper case while DONE and LATER are capitalised words, so an
     * exact string comparison must keep the case.
     */
    public static final String DONE = "Done";
    public static final String LATER = "Not done";

    public static final String BOIL = "BOIL";
    public static final String MACH="MACH";
    public static final String HULL="HULL";
    /**
     * CLASS_CERT_PART holds the four-letter code CLAS, not the full word.
     */
    public static final String CLASS_CERT_PART="CLAS";
    public static final String MYJOBS="MYJOBS";


}
