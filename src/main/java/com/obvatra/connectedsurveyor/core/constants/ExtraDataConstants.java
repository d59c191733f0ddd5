/*
 * Keys under which screens store and read values, such as fragment names, entity ids, edit and
 * read modes, search text and checklist data. In all but three entries the key text equals the
 * constant name. ACTIVITY_TITLE maps to CHECK_LIST_TITLE, FLAG to CURRENT_FLAG and NPSS_CHECKS to
 * NPSS_CHECK, so code that writes a key as literal text must use those values. Keys shared with
 * ExtraDataConstantsV1 carry identical text, so a value stored with one class can be read with the
 * other.
 */
package com.obvatra.connectedsurveyor.core.constants;

/**
 * @object utility for getting data from intent/arguments etc ...
 */
public class ExtraDataConstants {

    public static final String START_RECORDING = "START_RECORDING";

    // Various

    public static final String DOCS_TO_BE_DELIVERED_FRAGMENT = "DOCS_TO_BE_DELIVERED_FRAGMENT";
    public static final String CHECKLIST_FRAGMENT = "CHECKLIST_FRAGMENT";
    public static final String INFOCARD_FRAGMENT = "INFOCARD_FRAGMENT";
    public static final String IS_EDIT_MEMO = "IS_EDIT_MEMO";
    public static final String IS_EDIT_DATA = "IS_EDIT_DATA";
    /**
     * ATTACHEMENTS keeps this spelling in the value too, the same as
     * NewMenusConstants.ATTACHEMENTS.
     */
    public static final String ATTACHEMENTS_FRAGMENT = "ATTACHEMENTS_FRAGMENT";

    public static final String INSTRUCTION_POSITION = "INSTRUCTION_POSITION";

    /**
     * ID is a generic key, so a value stored under it by one caller is what any reader of ID gets
     * back.
     */
    public static final String ID = "ID";

    // Right column Login ...
    public static final String LOGIN = "LOGIN";
    public static final String SURVEYOR = "SURVEYOR";
    public static final String COUNTRY = "COUNTRY";

    public static final String PAGENAME = "PAGENAME";




    public static final String JOB_INFORMATION_FRAGMENT = "JOB_INFORMATION_FRAGMENT";
    public static final String TIMESHEET_FRAGMENT = "TIMESHEET_FRAGMENT";
    public static final String INSTRUCTION_FRAGMENT = "INSTRUCTION_FRAGMENT";
    public static final String MEMORANDA_FRAGMENT = "MEMORANDA_FRAGMENT";
    public static final String LEGAL_MENTIONS_FRAGMENT = "LEGAL_MENTIONS_FRAGMENT";
    public static final String POSTPONEMENT_FRAGMENT = "POSTPONEMENT_FRAGMENT";
    public static final String SURVEY_CODE_FRAGMENT = "SURVEY_CODE_FRAGMENT";

    public static final String RFS_FRAGMENT = "RFS_FRAGMENT" ;
    public static final String PII_FRAGMENT = "PII_FRAGMENT";
    /**
     * The stored key is CURRENT_FLAG, not FLAG; ExtraDataConstantsV1.FLAG holds the same text.
     */
    public static final String FLAG = "CURRENT_FLAG";

    public static final String JOB_DETAILS_FRAGMENT = "JOB_DETAILS_FRAGMENT";
    public static final String INSTRUCTION_DETAIL_FRAGMENT = "INSTRUCTION_DETAIL_FRAGMENT";

    public static final String MEMO_NUMBER = "MEMO_NUMBER";
    public static final String MEMO_ISSUE_DATE = "MEMO_ISSUE_DATE";
    public static final String MEMO_DESCRIPTION = "MEMO_DESCRIPTION";


    public static final String CERTIFICATE = "CERTIFICATE";
    public static final String CERTIFICATE_IN_ERROR = "CERTIFICATE_IN_ERROR";
    public static final String CERTIFICATES = "CERTIFICATES";

    public static final String CERTIFICATE_BEAN = "CERTIFICATE_BEAN";
    public static final String CERTIFICATE_PART_BEAN = "CERTIFICATE_PART_BEAN";
    public static final String CS_PMS = "CS_PMS";

    public static final String INSTRUCTION_ID = "INSTRUCTION_ID";
    /**
     * Keys ending in _ERROR are separate entries from their base keys, so INSTRUCTION_ID and
     * INSTRUCTION_ID_ERROR can both be present at once.
     */
    public static final String INSTRUCTION_ID_ERROR = "INSTRUCTION_ID_ERROR";
    public static final String SURVEY_CODE_ASMS_ID = "SURVEY_CODE_ASMS_ID";
    public static final String SURVEY_CODE_TODO_ASMS_ID = "SURVEY_CODE_TODO_ASMS_ID";
    public static final String TRANSVERSE_ANNEX_ID = "TRANSVERSE_ANNEX_ID";
    public static final String CHAPTER = "CHAPTER";
    public static final String CERTIFICATE_PART_ID = "CERTIFICATE_PART_ID";
    public static final String SELECTED_CERTIFICATE = "SELECTED_CERTIFICATE";
    public static final String PII_ID = "PII_ID";
    public static final String REPORTS = "REPORTS";
    public static final String IS_SIGNATURE_RECORDED = "IS_SIGNATURE_RECORDED" ;


    public static final String FRAGMENT_TO_DISPLAY = "FRAGMENT_TO_DISPLAY";
    public static final String LEGAL_MENTIONS = "LEGAL_MENTIONS";
    public static final String PERSONAL_NOTES = "PERSONAL_NOTES";

    public static final String REF_CERTIFICATE_PART_ID = "REF_CERTIFICATE_PART_ID";

    public static final String VIEW_TYPE = "VIEW_TYPE";
    /**
     * READ_MODE and SEARCHED_TEXT carry the same text as their ExtraDataConstantsV1 counterparts.
     */
    public static final String READ_MODE = "READ_MODE";
    public static final String SEARCHED_TEXT = "SEARCHED_TEXT";

    public static final String FILTER = "FILTER";
    public static final String CALLER_ACTIVITY = "CALLER_ACTIVITY";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String FIELD_IN_ERROR = "FIELD_IN_ERROR";
    public static final String REF_SURVEY_CODE_ID = "REF_SURVEY_CODE_ID";


    /**
     * URL is only a key name; the value stored under it is supplied by the caller.
     */
    public static final String URL = "URL";

    public static final String CS_ITEM_ASMS_ID = "CS_ITEM_ASMS_ID";
    public static final String FROM_NPSS_CHECKS = "FROM_NPSS_CHECKS";

    public static final String JOB = "JOB";
    public static final String ACTIVITY_TITLE = "CHECK_LIST_TITLE";
    public static final String ITEM_LIST = "ITEM_LIST";

    public static final String QUESTION_NUMBER = "QUESTION_NUMBER";
    public static final String ITEM_NUMBER = "ITEM_NUMBER";

    public static final String RESPONSES_LIST = "RESPONSES_LIST";
    public static final String RESPONSES_TEXT = "RESPONSES_TEXT";

    public static final String ADDITIONAL_INFO_BEAN = "ADDITIONAL_INFO_BEAN";
    public static final String SELECTED_TAGS = "SELECTED_TAGS";
    /**
     * NPSS_CHECKS has the singular value NPSS_CHECK, while FROM_NPSS_CHECKS and
     * FROM_NPSS_CHECK_CATEGORY match their names.
     */
    public static final String NPSS_CHECKS = "NPSS_CHECK";
    public static final String FROM_NPSS_CHECK_CATEGORY = "FROM_NPSS_CHECK_CATEGORY";


}
