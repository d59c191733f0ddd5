package com.obvatra.connectedsurveyor.core.synchronization.xml;

/**
 * Contains constant values specifically used in NPSS synchronization
 */
public class NPSSConstants {

    /**
     * ID attribute
     */
    public static final String ID_ATTRIBUTE = "id";

    /**
     * LANGUAGE attribute
     */
    public static final String LANGUAGE = "language";

    /**
     * No attribute
     */
    public static final String NO_LOWERCASE = "no";

    /**
     * Yes attribute
     */
    public static final String YES_LOWERCASE = "yes";

    /**
     * Name attribute
     */
    public static final String NAME_ATTRIBUTE = "name";

    /**
     * Type attribute
     */
    public static final String TYPE_LOWERCASE = "type";

    /**
     * Number attribute
     */
    public static final String NUMBER_LOWERCASE = "number";

    /**
     * Status attribute
     */
    public static final String STATUS_LOWERCASE = "status";

    /**
     * Exists attribute
     */
    public static final String EXISTS = "exists";

    /**
     * Modified attribute
     */
    public static final String MODIFIED = "modified";

    /**
     * Value attribute
     */
    public static final String VALUE = "value";

    /**
     * Code attribute
     */
    public static final String CODE = "CODE";

    /**
     * Description attribute
     */
    public static final String DESCRIPTION = "DESCRIPTION";

    /**
     * Type attribute
     */
    public static final String TYPE = "TYPE";

    /**
     * Number attribute
     */
    public static final String NUMBER = "NUMBER";

    /**
     * Job number attribute
     */
    public static final String JOB_NUMBER = "JOB_NUMBER";

    /**
     * Shipdetails element
     */
    public static final String SHIP = "SHIP";

    /**
     * Language attribute of shipdetails element
     */
    public static final String LANGUAGE_SHIP = "LANGUAGE";

    /**
     * Management element
     */
    public static final String MANAGER = "MANAGER";

    /**
     * Management info element
     */
    public static final String MANAGER_ADDRESS = "MANAGER_ADDRESS";

    /**
     * OWNER
     */
    public static final String OWNER = "OWNER";

    /**
     * PART element
     */
    public static final String PART = "PART";

    /**
     * OWNER_ADDRESS
     */
    public static final String OWNER_ADDRESS = "OWNER_ADDRESS";

    /**
     * VALID ITEM element
     */
    public static final String ITEM = "ITEM";

    /**
     * CODE attribute of the VALID element
     */
    public static final String CODE_LOWER_CASE = "code";

    /**
     * NAME attribute of the VALID element
     */
    public static final String NAME = "NAME";

    /** THICKNESS element */
    public static final String ITEM_RC = "ITEM_RC";

    /**  THICKNESS element attribute */
    public static final String NUM_RC = "NUM_RC";

     /**  PMS element */
    public static final String ITEM_PMS = "ITEM_PMS";

    /**  PMS element attribute */
    public static final String NUM_PMS = "NUM_PMS";

    /**  ASMS2 surveyor element attribute */
    public static final String ASMS2 = "asms2";

    /**  PSS surveyor element attribute */
    public static final String PSS = "pss";

    /**  SLO surveyor element attribute */
    public static final String SLO = "slo";

    /**  SLO surveyor element attribute */
    public static final String SLO_UPPER_CASE = "SLO";

    /** INSTANCE element */
    public static final String INSTANCE = "INSTANCE";

    /** COMMENT_INSTRUCTION attribute element */
    public static final String COMMENT_INSTRUCTION = "COMMENT";

    /** CODESURVEY attribute element */
    public static final String CODESURVEY = "CODESURVEY";

    /** INTCODE attribute element */
    public static final String INTCODE = "INTCODE";

    /** INTCODESURVEY attribute element */
    public static final String INTCODESURVEY = "INTCODESURVEY";

    /** NAMESURVEY attribute element */
    public static final String NAMESURVEY = "NAMESURVEY";

    /** SURVEY element */
    public static final String SURVEY = "SURVEY";

    /** IDENTIFIER attribute element */
    public static final String IDENTIFIER = "IDENTIFIER";

    /** IDCOD attribute element */
    public static final String IDCOD = "IDCOD";

    /** NOLIGNE attribute element */
    public static final String NOLIGNE = "noligne";

    /** ITEM_ID attribute element */
    public static final String ITEM_ID = "itemId";

    /** COMMENT attribute element */
    public static final String COMMENT = "comment";

    /** NPSS element */
    public static final String NPSS = "NPSS";

    /** ENDOFSURVEY element */
    public static final String END_OF_SURVEY = "END_OF_SURVEY";

    /** STARTOFSURVEY element */
    public static final String START_OF_SURVEY = "START_OF_SURVEY";

    /** ENDOFSURVEY attribute element */
    public static final String DATE_OF_ENDORSEMENT = "DATE_OF_ENDORSEMENT";

    /** NOVARSTOCK attribute element */
    public static final String NOVARSTOCK = "novarstock";

    /** NO_ANNEX_INSTANCE attribute element */
    public static final String NO_ANNEX_INSTANCE = "noannexinstance";

    /** ANNEX element */
    public static final String ANNEX = "ANNEX";

    /** ANNEXVARSTOCK element */
    public static final String ANNEX_VARSTOCK = "ANNEXVARSTOCK";

    /** INSTANCEVARSTOCK element */
    public static final String INSTANCE_VARSTOCK = "INSTANCEVARSTOCK";

    /** VARSTOCK element */
    public static final String VARSTOCK = "VARSTOCK";

    /** INSTRUCTION element */
    public static final String INSTRUCTION = "INSTRUCTION";

    /** IDITELIS attribute element */
    public static final String IDITELIS = "IDITELIS";

    /** value attribute element */
    public static final String VALEUR = "valeur";

    /** ID attribute element */
    public static final String ID = "ID";

    /** ACTIVE_IN_JOB attribute element */
    public static final String ACTIVE_IN_JOB = "activeInJob";

    /** ISDONEBYSURVEYOR attribute element */
    public static final String ISDONEBYSURVEYOR = "ISDONEBYSURVEYOR";

    /** MONITORED_BY attribute element */
    public static final String MONITORED_BY = "monitoredBy";

    /** ISMONITORED attribute element */
    public static final String ISMONITORED = "ISMONITORED";

    /** METHOD attribute element */
    public static final String METHOD = "METHOD";

    /** INCIDENT element */
    public static final String INCIDENT = "INCIDENT";

    /** INCIDENT_CODE attribute element */
    public static final String INCIDENT_CODE = "INCIDENT_CODE";

    /** INCIDENT_INFO attribute element */
    public static final String INCIDENT_INFO = "INCIDENT_INFO";

    /** INCIDENT_TYPE attribute element */
    public static final String INCIDENT_TYPE = "INCIDENT_TYPE";

    /** PLACE_OF_SURVEY element */
    public static final String PLACE_OF_SURVEY = "PLACE_OF_SURVEY";

    /** RUNNINGTEST element */
    public static final String RUNNINGTEST = "RUNNINGTEST";

    /** SURVEYOR element */
    public static final String SURVEYOR = "SURVEYOR";

    /** SURVEYOR2 element */
    public static final String SURVEYOR2 = "SURVEYOR2";

    /** SSOM element */
    public static final String SSOM = "SSOM";

    /**  TOCA surveyor element attribute */
    public static final String TOCA = "TOCA";

    /**  STATUS attribute element */
    public static final String STATUS = "STATUS";

    /**  JOB element */
    public static final String JOB = "JOB";

    /**  JOBNUM attribute element */
    public static final String JOBNUM = "JOBNUM";

    /**  CORE element */
    public static final String CORE = "CORE";

    /**  CATCODE element */
    public static final String CATCODE = "CATCODE";

    /** CERTIFICATE_STAT attribute element */
    public static final String CERTIFICATE_STAT = "CERTIFICATE_STAT";

    /** EXPIRY attribute element */
    public static final String EXPIRY_DATE = "EXPIRY_DATE";

    /** DRAFT_OF_RECORD element */
    public static final String DRAFT_OF_RECORD = "DRAFT_OF_RECORD";

    /** ISSUE_DATE attribute element */
    public static final String ISSUE_DATE = "ISSUE_DATE";

    /** EXTENDED_UNTIL attribute element */
    public static final String EXTENDED_UNTIL = "EXTENDED_UNTIL";

    /** RADIOSURVEYORFEE attribute element */
    public static final String RADIOSURVEYORFEE = "RADIOSURVEYORFEE";

    /** RADIOSURVEYORFEECURRENCY element */
    public static final String RADIOSURVEYORFEECURRENCY = "RADIOSURVEYORFEECURRENCY";

    /** OVERTIME50HOURS attribute element */
    public static final String OVERTIME50HOURS = "OVERTIME50HOURS";

    /** OVERTIME50 element */
    public static final String OVERTIME50 = "OVERTIME50";

    /** OVERTIME100HOURS attribute element */
    public static final String OVERTIME100HOURS = "OVERTIME100HOURS";

    /** OVERTIME100 element */
    public static final String OVERTIME100 = "OVERTIME100";

    /** PERIODICALSURVEYHOURS attribute element */
    public static final String PERIODICALSURVEYHOURS = "PERIODICALSURVEYHOURS";

    /** PERIODICALTIME element */
    public static final String PERIODICALTIME = "PERIODICALTIME";

    /** OCCASIONALSURVEYHOURS attribute element */
    public static final String OCCASIONALSURVEYHOURS = "OCCASIONALSURVEYHOURS";

    /** OCCASIONALTIME element */
    public static final String OCCASIONALTIME = "OCCASIONALTIME";

    /** SURVEYOREXPENSES attribute element */
    public static final String SURVEYOREXPENSES = "SURVEYOREXPENSES";

    /** SURVEYOREXPENSESCURRENCY element */
    public static final String SURVEYOREXPENSESCURRENCY = "SURVEYOREXPENSESCURRENCY";

    /** SPECIALEXPENSES attribute element */
    public static final String SPECIALEXPENSES = "SPECIALEXPENSES";

    /** SPECIALEXPENSESCURRENCY element */
    public static final String SPECIALEXPENSESCURRENCY = "SPECIALEXPENSESCURRENCY";

    /** TIMESPENT element */
    public static final String TIMESPENT = "TIMESPENT";

    /** TRAVELTIMEHOURS attribute element */
    public static final String TRAVELTIMEHOURS = "TRAVELTIMEHOURS";

    /** TRAVELTIME element */
    public static final String TRAVELTIME = "TRAVELTIME";

    /** VISITDAY attribute element */
    public static final String VISITDAY = "VISITDAY";

    /** ISOVERNIGHT attribute element */
    public static final String ISOVERNIGHT = "ISOVERNIGHT";

    /** NBREHOUR element */
    public static final String NBREHOUR = "NBREHOUR";

    /** NBRECRANE1 element */
    public static final String NBRECRANE1 = "NBRECRANE1";

    /** SWL1 element */
    public static final String SWL1 = "SWL1";

    /** NBRECRANE2 element */
    public static final String NBRECRANE2 = "NBRECRANE2";

    /** SWL2 element */
    public static final String SWL2 = "SWL2";

    /** NBRECRANE3 element */
    public static final String NBRECRANE3 = "NBRECRANE3";

    /** SWL3 element */
    public static final String SWL3 = "SWL3";

    /** NBRECRANE4 element */
    public static final String NBRECRANE4 = "NBRECRANE4";

    /** SWL4 element */
    public static final String SWL4 = "SWL4";

    /** NBRECRANE5 element */
    public static final String NBRECRANE5 = "NBRECRANE5";

    /** SWL5 element */
    public static final String SWL5 = "SWL5";

    /** NBREMAST1 element */
    public static final String NBREMAST1 = "NBREMAST1";

    /** SWLM1 element */
    public static final String SWLM1 = "SWLM1";

    /** NBREMAST2 element */
    public static final String NBREMAST2 = "NBREMAST2";

    /** SWLM2 element */
    public static final String SWLM2 = "SWLM2";

    /** NBREMAST3 element */
    public static final String NBREMAST3 = "NBREMAST3";

    /** SWLM3 element */
    public static final String SWLM3 = "SWLM3";

    /** NBREMAST4 element */
    public static final String NBREMAST4 = "NBREMAST4";

    /** SWLM4 element */
    public static final String SWLM4 = "SWLM4";

    /** NBREMAST5 element */
    public static final String NBREMAST5 = "NBREMAST5";

    /** SWLM5 element */
    public static final String SWLM5 = "SWLM5";

    /** NBREHOURDAMAGE element */
    public static final String NBREHOURDAMAGE = "NBREHOURDAMAGE";

    /** EXTENDS element */
    public static final String EXTENDS = "EXTENDS";

    /** NBREHOURCONVERSION element */
    public static final String NBREHOURCONVERSION = "NBREHOURCONVERSION";

    /** CHANGES element */
    public static final String CHANGES = "CHANGES";

    /** NBOVERNIGHT element */
    public static final String NBOVERNIGHT = "NBOVERNIGHT";

    /** SURVEYORFUNCTION element */
    public static final String SURVEYORFUNCTION = "SURVEYORFUNCTION";

    /** TIMESHEET element */
    public static final String TIMESHEET = "TIMESHEET";

    /** TIMESHEETJOBFUNCTION element */
    public static final String TIMESHEETJOBFUNCTION = "TIMESHEETJOBFUNCTION";

    /** MEMORANDA element */
    public static final String MEMORANDA = "MEMORANDA";

    /** OBSERVATION element */
    public static final String OBSERVATION = "OBSERVATION";

    /** EXTENDED element */
    public static final String EXTENDED = "EXTENDED";

    /** DETENTION element */
    public static final String DETENTION = "DETENTION";

    /** BOILERSURFACE element */
    public static final String BOILERSURFACE = "BOILERSURFACE";

    /** POSTDAT attribute element */
    public static final String POSTDAT = "POSTDAT";

    /** VOYAGES element */
    public static final String VOYAGES = "VOYAGES";

    /** THICKNESSATTENDANCE element */
    public static final String THICKNESSATTENDANCE = "THICKNESSATTENDANCE";

    /** EXTERNALEXAMINATION element */
    public static final String EXTERNALEXAMINATION = "EXTERNALEXAMINATION";

    /** UPGRADED element */
    public static final String UPGRADED = "UPGRADED";

    /** SHIPCHARCHANGE element */
    public static final String SHIPCHARCHANGE = "SHIPCHARCHANGE";

    /** CREDITED element */
    public static final String CREDITED = "CREDITED";

    /** EXTENSION attribute element */
    public static final String EXTENSION = "EXTENSION";

    /** NEWPOSTPONEDDATE attribute element */
    public static final String NEWPOSTPONEDDATE = "NEWPOSTPONEDDATE";

    /** SEAATTENDANCE element */
    public static final String SEAATTENDANCE = "SEAATTENDANCE";

    /** INTERNALEXAMINATION element */
    public static final String INTERNALEXAMINATION = "INTERNALEXAMINATION";

    /** VALIDATEDBY attribute element */
    public static final String VALIDATEDBY = "VALIDATEDBY";

    /** JOBRANGE element */
    public static final String JOBRANGE = "JOBRANGE";

    /** OBSOLETE element */
    public static final String OBSOLETE = "OBSOLETE";

    /** NAME attribute for the shipname element */
    public static final String SHIP_NAME = "SHIP_NAME";

    /** CALL_SIGN attribute for the shipname element */
    public static final String CALL_SIGN = "CALL_SIGN";

    /** PORT attribute for the shipname element */
    public static final String PORT = "PORT";

    /** UPGRADES element */
    public static final String UPGRADES = "UPGRADES";

    /** DONE element */
    public static final String DONE = "DONE";

    /** CANCEL_DATE element */
    public static final String CANCEL_DATE = "CANCEL_DATE";

    /**  FLAG_FORMER element */
    public static final String FLAG_FORMER = "FLAG_FORMER";

    /** CERTIFICATE_CLASS element */
    public static final String CERTIFICATE_CLASS = "CERTIFICATE_CLASS";

    /**  SN_FORMER element */
    public static final String SN_FORMER = "SN_FORMER";

    /** POSTPONE element */
    public static final String POSTPONE = "POSTPONE";

    /** EXP_DATE element */
    public static final String EXP_DATE = "EXP_DATE";

    /** the full tag in xml  */
    public static final String VERIFSCHEMECODE = "VERIFSCHEMECODE";

    /** the full tag in xml  */
    public static final String LIMITDATE = "LIMITDATE";

    /** the full tag in xml  */
    public static final String TYPECODE = "TYPECODE";

    /** the full tag in xml  */
    public static final String EXEMPTED_FROM = "EXEMPTED_FROM";

    /** the full tag in xml  */
    public static final String USECODE = "USECODE";

    /** the full tag in xml  */
    public static final String NUM = "NUM";

    /** the full tag in xml  */
    public static final String DOK_DATE = "DOKDATE";

    /** the full tag in xml  */
    public static final String CONDITIONS = "CONDITIONS";

    /** the full tag in xml  */
    public static final String EXEMPTION = "EXEMPTION";

    /** the full tag in xml  */
    public static final String EXCLUSIVE = "EXCLUSIVE";

    /** the full tag in xml  */
    public static final String EXPIRY = "EXPIRY";

    /**
     * DISTRICT
     */
    public static final String DISTRICT = "DISTRICT";

    /**
     * DISTRICT name
     */
    public static final String DISTRICT_NAME = "DISTRICT_NAME";

    /**
     * INVOICING_CENTER
     */
    public static final String INVOICING_CENTER = "INVOICING_CENTER";

    /**
     * CONNECTINGDISTRICT
     */
    public static final String CONNECTINGDISTRICT = "CONNECTINGDISTRICT";

    /**
     * REG IMO
     */
    public static final String REG_IMO = "REG_IMO";

    /**
     * REG_PORT
     */
    public static final String REG_PORT = "REG_PORT";

    /**
     * REG_NUMBER
     */
    public static final String REG_NUMBER = "REG_NUMBER";

    /**
     * ORIGIN
     */
    public static final String ORIGIN = "ORIGIN";

    /**
     * INCIDENT_TYPES
     */
    public static final String INCIDENT_TYPES = "INCIDENT_TYPES";

    /**
     * COUNTRYCODE
     */
    public static final String COUNTRYCODE = "COUNTRYCODE";

    /**
     * INLAND
     */
    public static final String INLAND = "INLAND";

    /**
     * COUNTRY
     */
    public static final String COUNTRY = "COUNTRY";

    /**
     * LETTERCODE
     */
    public static final String LETTERCODE = "LETTERCODE";

    /**
     * AREA
     */
    public static final String AREA = "AREA";

    /**
     * FLAG
     */
    public static final String FLAG = "FLAG";

    /**
     * PERCENT
     */
    public static final String PERCENT = "PERCENT";

    /**
     * FLAGCODE
     */
    public static final String FLAGCODE = "FLAGCODE";

    /**
     * FLAGCODE_FORMER
     */
    public static final String FLAGCODE_FORMER = "FLAGCODE_FORMER";

    /**
     * ITEMCOEFSUM
     */
    public static final String ITEMCOEFSUM = "ITEMCOEFSUM";

    /**
     * DEFNUM
     */
    public static final String DEFNUM = "DEFNUM";

    /**
     * DESCRIPT
     */
    public static final String DESCRIPT = "DESCRIPT";

    /**
     * ISSUEDATE
     */
    public static final String ISSUEDATE = "ISSUEDATE";

    /**
     * ISSUEDATE
     */
    public static final String ISSUEDATE_LOWERCASE = "issueDate";

    /**
     * VALIDATEDDATE
     */
    public static final String VALIDATEDDATE = "VALIDATEDDATE";

    /**
     * ID_GROUP attribute
     */
    public static final String ID_GROUP = "idgroupe";

    /**
     * PRODUCTTYPE
     */
    public static final String PRODUCTTYPE = "PRODUCTTYPE";

    /**
     * DEFICIENCY element
     */
    public static final String DEFICIENCY = "DEFICIENCY";

    /**
     * NO
     */
    public static final String NO = "No";

    /**
     * YES
     */
    public static final String YES = "Yes";

    /**
     * MARINE_CENTER
     */
    public static final String MARINE_CENTER = "MARINE_CENTER";

    /**
     * SURVEY CO FURTHER NEW INCIDENT
     */
    public static final String SURVEY_CO_FURTHER_NEW_INCIDENT = "SURVEY_CO_FURTHER_NEW_INCIDENT";

    /**
     * INITIAL_SURVEY
     */
    public static final String INITIAL_SURVEY = "INITIAL_SURVEY";

    /**
     * NBREDAY
     */
    public static final String NBREDAY = "NBREDAY";

    /**
     * OFFICE element
     */
    public static final String OFFICE = "OFFICE";

    /**
     * DEALTWITH element
     */
    public static final String DEALTWITH = "DEALTWITH";

    /**
     * TAILSHAFT_DATE element
     */
    public static final String TAILSHAFT_DATE = "TAILSHAFTDATE";

    /**
     * CREDITED_ITEMS element
     */
    public static final String CREDITED_ITEMS = "CREDITEDITEMS";

    /**
     * ISSUANCE_DATE attribute for the certificate element
     */
    public static final String ISSUANCE_DATE = "ISSUANCE_DATE";

    private NPSSConstants() {}
}
