/*
 * Gathers, as public compile-time string constants, the attribute names that the synchronization
 * XML code writes and reads, so that every producer and parser spells each name the same way.
 * There are no methods and no mutable state, so nothing has to be called or set up before use. The
 * string value of each constant is the name that appears in the XML, and the Java identifier is
 * only how code refers to it. Several identifiers differ in wording or casing from their values,
 * so look at the value when matching a name seen in a document.
 */
package com.obvatra.connectedsurveyor.core.synchronization.xml;

/**
 * Holds only static final String fields with literal values. Java inlines such compile-time
 * constants into every class that uses them, so changing a value means recompiling all of those
 * classes, or some of them will keep the old name. XML attribute names are case-sensitive, so a
 * value changed only in letter case becomes a different attribute.
 */
public class XMLAttributes {

	// Attributes
	public static final String TIMEZONE = "Timezone";
	/**
	 * The value is the bare lowercase "id". Keys for related identifiers, such as surveyorId,
	 * portId or countryId, are separate attributes, and a lookup on "id" never matches them.
	 */
	public static final String ID = "id";
	public static final String SURVEYOR_ID = "surveyorId";
	public static final String SURVEYOR_NAME = "surveyorName";
	public static final String VALUE = "value";
	public static final String CODE = "code";
	public static final String ORDER = "order";
	public static final String ACTION_TYPE = "actionType";
	public static final String CLIENT_ACTION_DATE = "clientActionDate";
	public static final String UPDATE_DATE = "updateDate";
	public static final String CAN_BE_DELETED = "canBeDeleted";
	public static final String PORT_OF_REGISTRY = "portOfRegistry";
	public static final String SHIP_NAME = "shipName";
	public static final String BUILDER_NAME = "builderName";
	public static final String DATE_OF_BUILD = "dateOfBuild";
	public static final String IS_ELECTRONIC = "isElectronic";
	public static final String CERTIFICATE_TYPE = "certificateType";
	/**
	 * The value ends in a lowercase "type". A parser that asks for "newCertificateType" with a
	 * capital T does not find this attribute, so code should always go through this constant
	 * rather than retype the string.
	 */
	public static final String NEW_CERTIFICATE_TYPE = "newCertificatetype";
	public static final String DRAFT_OF_RECORD = "draftOfRecord";
	public static final String CALL_SIGN = "callSign";
	public static final String IMO_NUMBER = "imoNumber";
	public static final String FORMER_SHIP_NAME = "formerShipName";
	public static final String CERTIFICATE_NUMBER = "certificateNumber";
	public static final String ISSUANCE_DATE = "issuanceDate";
	public static final String INVOICING_CENTER_CODE = "invoicingCenterCode";
	public static final String SCOPE_OF_ISSUANCE = "scopeOfIssuance";
	public static final String INVOICING_CENTER_NAME = "invoicingCenterName";
	public static final String WRITER = "writer";
	public static final String IDENTIFIER = "identifier";
	public static final String REPORT_LANGUAGE = "reportLanguage";
	public static final String EXPIRY_DATE_NEPTUNE = "expiryDateNeptune";
	public static final String TO_BE_RECORDED_IN_NEPTUNE = "toBeRecordedInNeptune";
	public static final String LAST_SURVEY_DATE = "lastSurveyDate";
	public static final String EXPIRY_DATE = "expiryDate";
	public static final String IS_CLASSED = "isClassed";
	public static final String EXTENDED_DATE = "extendedDate";
	public static final String REFERENCE = "reference";
	public static final String IS_OBSOLETE = "isObsolete";
	public static final String IDENTIFICATION = "identification";
	public static final String SELECTED = "selected";
	public static final String REMARK = "remark";
	public static final String ROLE = "role";
	/**
	 * This group of device and runtime keys, like TIMEZONE above, starts with a capital letter,
	 * while most keys in the class start in lowercase. Because matching is case-sensitive,
	 * "AvailableRam" and "availableRam" would be two different attributes.
	 */
	public static final String AVAILABLE_RAM = "AvailableRam";
	public static final String FREE_MEMORY = "FreeMemory";
	public static final String VERSION_NUMBER = "VersionNumber";
	public static final String USER_ID = "UserId";
	/**
	 * The identifier says number, but the value written and read is "KernelVersion".
	 */
	public static final String KERNEL_NUMBER = "KernelVersion";
	public static final String BRAND = "Brand";
	public static final String MODEL = "Model";
	public static final String OS_INFO = "OsInfo";
	public static final String APP_VERSION = "AppVersion";
	public static final String OS_DEVICE = "OsDevice";
	public static final String MTP_MODE = "MtpMode";
	public static final String NUMBER = "number";
	public static final String EMAIL = "email";
	public static final String NAME = "name";
	public static final String FIRST_NAME = "firstName";
	public static final String LAST_NAME = "lastName";
	public static final String PHONE = "phone";
	public static final String OFFICE_CODE = "officeCode";
	public static final String DATE_OF_REQUEST = "dateOfRequest";
	public static final String EXTENSION_DATE = "extensionDate";
	public static final String PORT_ID = "portId";
	public static final String SURVEY_CENTER = "surveyCenter";
	public static final String IS_DELETED = "isDeleted";
	public static final String DATE = "date";
	public static final String COUNTRY_ID = "countryId";
	public static final String CERTIFICATE_INTEGRATION_ID = "certificateIntegrationId";
	public static final String CERTIFICATE_PART_INTEGRATION_ID = "certificatePartIntegrationId";
	public static final String IS_NEW = "isNew";
	/**
	 * The value includes "Item", giving "csItemIntegrationId". It is distinct from
	 * CERTIFICATE_INTEGRATION_ID, ITEM_INTEGRATION_ID and the plain INTEGRATION_ID.
	 */
	public static final String CS_INTEGRATION_ID = "csItemIntegrationId";
	public static final String NUMBER_DAYS_OF_SURVEY = "numberDaysOfSurvey";
	/**
	 * These four keys differ only in the final digit, 1 to 4. Each one is its own attribute, so
	 * all four must be handled for a complete set of header results.
	 */
	public static final String CS_LIST_HEADER_RESULT1 = "csListHeaderResult1";
	public static final String CS_LIST_HEADER_RESULT2 = "csListHeaderResult2";
	public static final String CS_LIST_HEADER_RESULT3 = "csListHeaderResult3";
	public static final String CS_LIST_HEADER_RESULT4 = "csListHeaderResult4";
	public static final String TEXT_RESULT = "textResult";
	public static final String METHOD_ID = "methodId";
	public static final String LOCATION_ID = "locationId";
	public static final String POSITION_ID = "positionId";
	public static final String TYPE = "type";
	public static final String USE_ID = "useId";
	public static final String DOK_DATE = "dokDate";
	public static final String LENGTH = "length";
	public static final String WIDTH = "width";
	public static final String PRESSURE = "pressure";
	public static final String GROSS_TONNAGE = "grossTonnage";
	public static final String ESP = "esp";
	public static final String CATEGORY_ID = "categoryId";
	public static final String USE_CODE = "useCode";
	/**
	 * The value "locationOnBoardCode" has no boiler wording, although the identifier does.
	 */
	public static final String LOCATION_ON_BOARD_BOILER_CODE = "locationOnBoardCode";
	public static final String LINE_NUMBER = "lineNumber";
	public static final String COLUMN_NUMBER = "columnNumber";
	public static final String IS_DONE = "isDone";
	public static final String CURRENT_FLAG_ID = "currentFlagId";
	public static final String LONG_POSITION_ID = "longPositionId";
	public static final String FRAME_NUMBER = "frameNumber";
	public static final String FINAL_FRAME = "finalFrame";
	public static final String INTEGRATION_ID = "integrationId";
	public static final String STATUS = "status";
	/**
	 * These three identifiers end in CODE, but their values end in "Id", for example
	 * "coatingExtentId". Code matching on the value must use the Id form.
	 */
	public static final String COATING_EXTENT_CODE = "coatingExtentId";
	public static final String CORROSION_PROTECTION_CODE = "corrosionProtectionId";
	public static final String LAST_COATING_CONDITION_CODE = "lastCoatingConditionId";
	public static final String IS_NEW_IN_MY_JOBS = "isNewInMyJobs";
	public static final String ITEM_STATUS = "itemStatus";
	public static final String TIMESHEET_ID = "timesheetId";
	public static final String OCCASIONAL_SURVEY_DESCRIPTION = "occasionalSurveyDescription";
	public static final String SURVEY_DATE = "surveyDate";
	public static final String CANCEL_DATE = "cancelDate";
	public static final String ENDORSEMENT_DATE = "endorsementDate";
	public static final String CREATION_DATE = "creationDate";
	public static final String NUMBER_OF_HOURS = "numberOfHours";
	public static final String OVERTIME_FULL = "overtimeFull";
	public static final String OVERTIME_HALF = "overtimeHalf";
	public static final String REGISTER_NUMBER = "registerNumber";
	public static final String START_DATE = "startDate";
	public static final String END_DATE = "endDate";
	/**
	 * The value is "previousendDate", with a lowercase e after "previous". It differs from
	 * END_DATE "endDate" only by that prefix.
	 */
	public static final String PREVIOUS_END_DATE = "previousendDate";
	public static final String SOURCE_ANNEX_ROW = "sourceAnnexRow";
	public static final String DETENTION = "detention";
	public static final String DUE_DATE = "dueDate";
	public static final String NEW_EXPIRY_DATE = "newExpiryDate";
	public static final String NEW_POST_DATE = "newPostDate";
	public static final String POST_DATE = "postDate";
	public static final String IS_SEND_TO_CLIENT = "isSendToClient";
	public static final String NUMBER_OF_HOURS_DAMAGE = "numberOfHoursDamage";
	public static final String POSTPONED_DATE = "postponedDate";
	/**
	 * The extend and upgrade keys do not follow one pattern. TYPE_EXTEND is "typeCodeExtend",
	 * TYPE_UPGRADED is "typeCodeUpgrade", IS_EXTEND is "isExtended" and IS_UPGRADED is
	 * "isUpgraded". The value, not the identifier, decides the attribute.
	 */
	public static final String TYPE_EXTEND = "typeCodeExtend";
	public static final String TYPE_UPGRADED = "typeCodeUpgrade";
	public static final String DEF_NUM_EXTEND = "defNumExtend";
	public static final String LIMIT_DATE = "limitDate";
	public static final String IS_EXTEND = "isExtended";
	public static final String DEF_NUM_UPGRADED = "defNumUpgrade";
	public static final String IS_UPGRADED = "isUpgraded";
	public static final String COMMENT = "comment";
	public static final String DESCRIPTION = "description";
	public static final String CLOSE_UP_SURVEY = "closeUpSurvey";
	public static final String FILENAME = "filename";
	public static final String PLACE_OF_SURVEY = "placeOfSurvey";
	/**
	 * This value spells "Closeup" in lowercase, while LAST_CLOSEUP_SURVEY_DATE on the next line
	 * uses "CloseUp". The two keys cannot be built from a shared prefix string.
	 */
	public static final String LAST_CLOSEUP_SURVEY_JOBNUM = "lastCloseupSurveyJobnum";
	public static final String LAST_CLOSEUP_SURVEY_DATE = "lastCloseUpSurveyDate";
	public static final String LAST_OPERATIONAL_JOBNUM = "lastOperationalJobnum";
	public static final String JOB_NUMBER = "jobNumber";
	public static final String LAST_OPERATIONAL_TEST_DATE = "lastOperationalTestDate";
	public static final String DONE = "done";
	public static final String JOB_CREATION_NUMBER = "jobCreationNumber";
	public static final String IS_SENT = "isSent";
	public static final String GROUP_ID = "groupId";
	public static final String GROUP_QUALIFIED = "groupQualified";
	public static final String ITEM_INTEGRATION_ID = "itemIntegrationId";
	/**
	 * The identifier says PMS, but the value is "pmItemIntegrationId".
	 */
	public static final String PMS_INTEGRATION_ID = "pmItemIntegrationId";
	/**
	 * This value has a lowercase "in" ("isSelectedinOperationalTestAnnex"), while the close-up key
	 * below uses "In". Each must be matched exactly as written.
	 */
	public static final String IS_SELECTED_IN_OPERATIONAL_TEST_ANNEX = "isSelectedinOperationalTestAnnex";
	public static final String IS_SELECTED_IN_CLOSEUP_ANNEX = "isSelectedInCloseUpAnnex";
	public static final String IS_CONVERSION = "isConversion";
	public static final String ANNEX_ROW_ID = "annexRowId";
	public static final String PREVIOUS_PLACE_OF_SURVEY = "previousPlaceOfSurvey";
	public static final String CONNECTING_DISTRICT_CODE = "connectingDistrictCode";
	public static final String CONNECTING_DISTRICT_NAME = "connectingDistrictName";
	public static final String MARINE_CENTER_CODE = "marineCenterCode";
	public static final String MARINE_CENTER_NAME = "marineCenterName";
	public static final String PREVIOUS_MERGEABLE_STATUS = "previousMergeableStatus";
	public static final String MERGEABLE_STATUS = "mergeableStatus";
	public static final String PREVIOUS_MERGEABLE_PERCENTAGE = "previousMergeablePercentage";
	public static final String MERGEABLE_PERCENTAGE = "mergeablePercentage";
	public static final String COEF = "coef";
	public static final String FORMER_CONNECTING_DISTRICT_CODE = "formerConnectingDistrictCode";
	public static final String PREVIOUS_DONE_IN_JOB = "previousDoneInJob";
	public static final String DONE_IN_JOB = "doneInJob";
	public static final String LEAD = "lead";
	public static final String SOURCE_ITEM_ID = "sourceItemId";
	public static final String SOURCE_SURVEY_CODE = "sourceSurveyCode";
	/**
	 * The value is shortened to "selectedRadioBtn".
	 */
	public static final String SELECTED_RADIO_BUTTON = "selectedRadioBtn";
	public static final String DELETED_IN_CURRENT_JOB = "deletedInCurrentJob";
	/**
	 * The value ends in a lowercase "date" ("keelLayingdate"), unlike most date keys here, which
	 * end in "Date".
	 */
	public static final String KEEL_LAYING_DATE = "keelLayingdate";
	public static final String TAILSHAFT_DATE = "tailshaftDate";
	public static final String IS_MODIFIED_IN_JOB = "isModifiedInJob";
	public static final String REFERENCE_TM = "referenceTM";
	/**
	 * FUNC_CODE maps to the full word "functionCode".
	 */
	public static final String FUNC_CODE = "functionCode";
	public static final String HAS_DAMAGES_OR_DEFICIENCIES = "hasDamagesOrDeficiencies";
	/**
	 * The value is "dealtWithInJob". DEALT_WITH near the end of the class is the separate
	 * attribute "dealtWith".
	 */
	public static final String DEAL_WITH_IN_JOB = "dealtWithInJob";
	public static final String HATCH_ID = "hatchId";
	public static final String PERIODICAL_SURVEY = "periodicalSurvey";
	public static final String OCCASIONAL_SURVEY = "occasionalSurvey";
	public static final String INITIAL_SURVEY = "initialSurvey";
	public static final String HAS_REPAIRS = "hasRepairs";
	public static final String HAS_INCIDENT = "hasIncident";
	public static final String SELECTED_AS_SCOPE_OF = "selectedAsScopeOf";
	public static final String TYPE_CODE = "typeCode";
	public static final String COMPARTMENT_ID = "compartmentId";
	public static final String HAS_DAMAGES = "hasDamages";
	public static final String CONFIRMED_IN_TERM = "confirmedInTerm";
	public static final String INSTRUCTION_ID = "instructionId";
	public static final String INLAND = "inland";
	public static final String INITIAL_FRAME = "initialFrame";
	public static final String INITIAL_FLAG_ID = "initialFlagId";
	public static final String ISSUED_BY_FLAG = "issuedByFlag";
	public static final String HAS_SHIP_CHARACTERISTICS = "hasShipCharacteristics";
	/**
	 * The value is "stowageSecuring", which differs from the identifier's spelling.
	 */
	public static final String STOWAGE_SECURITING = "stowageSecuring";
	public static final String PROPER_FIT_EFFICIENCY = "properFitEfficiency";
	public static final String THICKNESS_MEASUREMENTS = "thicknessMeasurements";
	public static final String UNDER_TM = "underTM";
	public static final String INCIDENT_CODE = "incidentCode";
	public static final String MONITORED_BY = "monitoredBy";
	public static final String OPERATIONAL_TESTING = "operationalTesting";
	public static final String VERIFICATION_SCHEME = "verificationScheme";
	/**
	 * The values for BOILER_LICENCE and BOILER_SURFACE are the plain words "licence" and
	 * "surface", without a boiler prefix.
	 */
	public static final String BOILER_LICENCE = "licence";
	public static final String THERMAL_FLUID = "thermalFluid";
	public static final String BOILER_SURFACE = "surface";
	/**
	 * The value is "deadWeight", spelled differently from the identifier.
	 */
	public static final String DEAD_WHEIGHT = "deadWeight";
	public static final String STEAM_PROD = "steamProd";
	public static final String STEAM_TEMP = "steamTemp";
	public static final String TOCA = "toca";
	public static final String EXEMPTED_FROM = "exemptedFrom";
	public static final String NPSS_NUMBER = "npssNumber";
	/**
	 * NPSS_GENERATED is written and read as "npssExists". It sits beside NPSS_NUMBER "npssNumber".
	 */
	public static final String NPSS_GENERATED = "npssExists";
	public static final String PII_NUMBER = "piiNumber";
	public static final String EXEMPTION_ID = "exemptionId";
	public static final String EXEMPTION_CONDITION = "exemptionCondition";
	public static final String FORMER_CALL_SIGN = "formerCallSign";
	public static final String FORMER_IMO_NUMBER = "formerImoNumber";
	public static final String RADIO_AREA_ID = "radioAreaId";
	public static final String FORMER_RADIO_AREA_ID = "formerRadioAreaId";
	public static final String MANAGER_NAME = "managerName";
	public static final String FORMER_MANAGER_NAME = "formerManagerName";
	public static final String MANAGER_ADDRESS = "managerAddress";
	public static final String FORMER_MANAGER_ADDRESS = "formerManagerAddress";
	public static final String OWNER_NAME = "ownerName";
	public static final String FORMER_OWNER_NAME = "formerOwnerName";
	public static final String OWNER_ADDRESS = "ownerAddress";
	public static final String FORMER_OWNER_ADDRESS = "formerOwnerAddress";
	public static final String FORMER_PORT_OF_REGISTRY = "formerPortOfRegistry";
	public static final String TRAVEL_TIME = "travelTime";
	public static final String ADDED = "added";
	public static final String SEA_ATTENDANCE_HOURS = "seaAttendanceHours";
	public static final String THICK_MEAS_ATTENDANCE_HOURS = "thickMeasAttendanceHours";
	public static final String EXEMPTION_VOYAGE = "exemptionVoyage";
	public static final String EXCLUSIVE = "exclusive";
	public static final String DEALT_WITH = "dealtWith";
	/**
	 * The value is the plain lowercase "version". It is a different attribute from VERSION_NUMBER
	 * "VersionNumber" and APP_VERSION "AppVersion", which start with a capital letter.
	 */
	public static final String REF_VERSION = "version";

}
