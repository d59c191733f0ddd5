/*
 * Turns a downloaded XML stream into a VarData container in one pass of an Android pull parser. A
 * start tag either builds a model object from its attributes and keeps it in a local current
 * variable, or fills in the current parent from attributes or element text. The matching end tag
 * then adds the current object to its VarData list or map. Children therefore depend on document
 * order: most job tags need a Job tag first, and cells, compartment links and section tables use
 * the latest Item. Parsing stops at the Job end tag, and every exception is rethrown as a
 * SynchronisationException.
 */
package com.obvatra.connectedsurveyor.core.synchronization.xml.parsers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Xml;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.Boiler;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Cell;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Compartment;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.ItemToCompartment;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.PreviousJob;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.synchronization.events.SynchronisationException;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.VarData;
import com.obvatra.connectedsurveyor.core.utils.XmlParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Var xml parser class, responsible for parsing the downloaded from asms {@link InputStream}
 * and storing parsed elements in appropriate to their type container
 *
 */
@SuppressWarnings("WeakerAccess")
public class VarXmlParser {

    private static final String LOG_TAG = "VarXmlParser";
    /**
     * Element names that the start and end tag switches in parse dispatch on. A Java string switch
     * compares with equals, so each name must match the element name exactly, including case; an
     * element whose name is not listed is passed over, but its children are still visited.
     */
    private static final String ANNEX_TIMESHEET_TAG_NAME = "Timesheet";
    private static final String ANNEX_TIMESPENT_TAG_NAME = "Timespent";
    private static final String ANNEX_INSTRUCTION_TAG_NAME = "Instruction";
    private static final String ANNEX_ITEM_TAG_NAME = "Item";
    private static final String ANNEX_CELL_TAG_NAME = "Cell";
    private static final String ANNEX_I_TO_COMP_TAG_NAME = "AnnexInstance";
    private static final String ANNEX_COMPARTMENT_TAG_NAME = "Compartment";
    private static final String ANNEX_BOILER_TAG_NAME = "Boiler";
    private static final String ANNEX_HATCHCOVER_TAG_NAME = "HatchCover";
    private static final String ANNEX_SHIPDAMAGEINCIDENT_TAG_NAME = "ShipDamageIncident";
    private static final String ANNEX_SHIPDAMAGEINCIDENTTYPE_TAG_NAME = "ShipDamageIncidentType";
    /**
     * Attribute names are read with getAttributeValue(null, name), that is, outside any namespace.
     * The pull parser returns null for an attribute the tag does not carry, which is why most
     * readers below test for null before converting.
     */
    private static final String ATTR_ANNEX_HATCH_COVER_HATCH_ID = "hatchId";
    private static final String ATTR_ANNEX_I_TO_COMP_COMPARTMENT_ID = "compartmentId";
    private static final String ATTR_ANNEX_I_TO_COMP_JOB_NUMBER = "jobNumber";
    private static final String ATTR_ANNEX_I_TO_COMP_REMAIK = "remark";
    private static final String ATTR_ANNEX_HATCH_THICKNESS_MEASUREMENT = "thicknessMeasurements";
    private static final String ATTR_ANNEX_HATCH_COVER_TBL_CLOSEUP_SURVEY = "closeUpSurvey";
    private static final String ATTR_ANNEX_HATCH_COVER_TBL_STOWAGE_SECURING = "stowageSecuring";
    private static final String ATTR_ANNEX_HATCH_COVER_TBL_PROPER_FIT_EFFICIENCY = "properFitEfficiency";
    private static final String ATTR_ANNEX_HATCH_COVER_TBL_OPERATIONAL_TESTING = "operationalTesting";
    private static final String ANNEX_PMS_ITEM_TAG_NAME = "PmsItem";
    private static final String ANNEX_PMS_ITEM_ID_ATTR = "pmItemIntegrationId";
    private static final String ANNEX_PMS_ITEM_DONE_ATTR = "done";
    private static final String ANNEX_PMS_ITEM_DUE_DATE_ATTR = "dueDate";
    private static final String ANNEX_PMS_ITEM_POST_DATE_ATTR = "postDate";
    private static final String ANNEX_PMS_ITEM_CONFIRMED_ATTR = "confirmedInTerm";
    private static final String ANNEX_CS_ITEM_TAG_NAME = "CsItem";
    private static final String ANNEX_CS_ITEM_ID_ATTR = "csItemIntegrationId";
    private static final String CS_ITEM_HEADER_RESULT_1 = "csListHeaderResult1";
    private static final String CS_ITEM_HEADER_RESULT_2 = "csListHeaderResult2";
    private static final String CS_ITEM_HEADER_RESULT_3 = "csListHeaderResult3";
    private static final String CS_ITEM_HEADER_RESULT_4 = "csListHeaderResult4";
    private static final String CS_ITEM_DONE = "done";
    private static final String CS_ITEM_DUE_DATE = "dueDate";
    private static final String CS_ITEM_POST_DATE = "postDate";
    private static final String CS_ITEM_NEW_POST_DATE = "newPostDate";
    private static final String ANNEX_SURVEYOR_TAG_NAME = "Surveyor";
    private static final String ANNEX_INSTRUCTION_IDENTIFIER = "identifier";
    private static final String ANNEX_INSTRUCTION_STATUS = "status";
    private static final String ANNEX_INSTRUCTION_MESSAGE = "comment";
    private static final String ATTR_INSTRUCTION_ID = "instructionId";
    private static final String TAG_TEXT = "Text";
    private static final String TAG_REMARK = "Remark";
    private static final String ATTR_JOB_NUMBER = "jobNumber";
    private static final String ATTR_ITEM_MERGEABLE_STATUS = "mergeableStatus";
    private static final String ATTR_ITEM_INTEGRATION_ID = "itemIntegrationId";
    private static final String TAG_SERVICE_NOTATION = "ServiceNotation";
    /**
     * Delimiter placed between service notation ids inside the single string kept on the job.
     * getServiceNotationList adds it before each new id and strips it again when it ends up at the
     * very front.
     */
    private static final String SERVICE_NOTATION_ITEM_SEPARATOR = "#!!#";
    private static final String ATTR_NPSS_EXIST = "npssExists";
    private static final String ANNEX_JOB_DEF_DATA_TAG_NAME = "JobDefData";
    private static final String ANNEX_JOB_DAT_TAG_NAME = "JobData";

    private static final String ANNEX_SURVEY_TAG_NAME = "Survey";

    private static final String ANNEX_JOB_TAG_NAME = "Job";
    private static final String ATTR_END_DATE = "endDate";
    private static final String ATTR_START_DATE = "startDate";
    private static final String ATTR_REQUESTER_NAME = "name";
    private static final String ATTR_REQUESTER_EMAIL = "email";
    private static final String ATTR_REQUESTER_PHONE = "phone";
    private static final String ATTR_REQUESTER_ROLE = "role";
    private static final String ANNEX_TIME_DATE_ATTR = "date";
    private static final String ANNEX_SHIP_DATA_TAG_NAME = "ShipData";
    private static final String ANNEX_SHIP_DATA_CONNECTING_DISTRICT_NAME_ATTR = "connectingDistrictName";
    private static final String ANNEX_SHIP_DATA_CONNECTING_DISTRICT_CODE_ATTR = "connectingDistrictCode";
    private static final String ANNEX_SHIP_DATA_FORMER_CONNECTING_DISTRICT_CODE_ATTR = "formerConnectingDistrictCode";
    private static final String ANNEX_SHIP_DATA_CURRENT_FLAG_ID_ATTR = "currentFlagId";
    private static final String ANNEX_SHIP_DATA_INITIAL_FLAG_ID_ATTR = "initialFlagId";
    private static final String ANNEX_SHIP_DATA_IMO_NUMBER_ATTR = "imoNumber";
    private static final String ANNEX_SHIP_DATA_MANAGER_NAME_ATTR = "managerName";
    private static final String ANNEX_SHIP_DATA_MANAGER_ADDRESS_ATTR = "managerAddress";
    private static final String ANNEX_SHIP_DATA_INVOICING_CENTRE_CODE_ATTR = "invoicingCenterCode";
    private static final String ANNEX_SHIP_DATA_INVOICING_CENTRE_NAME_ATTR = "invoicingCenterName";
    private static final String ANNEX_SHIP_DATA_MARINE_CENTRE_CODE_ATTR = "marineCenterCode";
    private static final String ANNEX_SHIP_DATA_MARINE_CENTER_NAME_ATTR = "marineCenterName";
    private static final String ANNEX_SHIP_DATA_OWNER_NAME_ATTR = "ownerName";
    private static final String ANNEX_SHIP_DATA_REGISTER_NUMBER_ATTR = "registerNumber";
    private static final String ANNEX_SHIP_DATA_UNDER_TM_ATTR = "underTM";
    private static final String ANNEX_SHIP_DATA_SHIP_NAME_ATTR = "shipName";
    private static final String ANNEX_SHIP_DATA_OWNER_ADDRESS_ATTR = "ownerAddress";
    private static final String ANNEX_SHIP_DATA_ESP_ATTR = "esp";
    private static final String ANNEX_SHIP_DATA_CALL_SIGN_ATTR = "callSign";
    private static final String ANNEX_SHIP_DATA_PORT_OF_REGISTRY_ATTR = "portOfRegistry";
    private static final String ANNEX_SHIP_DATA_GROSS_TONNAGE_ATTR = "grossTonnage";
    private static final String ANNEX_SHIP_DATA_DEAD_WEIGTH_ATTR = "deadWeight";
    private static final String ANNEX_SHIP_DATA_KEEL_LAYING_DATE_ATTR = "keelLayingdate";
    private static final String ANNEX_SHIP_DATA_RADIO_AREA_ID_ATTR = "radioAreaId";
    private static final String ANNEX_SHIP_DATA_FORMER_RADIO_AREA_ID_ATTR = "formerRadioAreaId";
    private static final String ANNEX_SHIP_DATA_DATE_OF_BUILD_ATTR = "dateOfBuild";
    private static final String ANNEX_SHIP_DATA_FORMER_OWNER_NAME_ATTR = "formerOwnerName";
    private static final String ANNEX_SHIP_DATA_FORMER_OWNER_ADDRESS_ATTR = "formerOwnerAddress";
    private static final String ANNEX_SHIP_DATA_FORMER_MANAGER_ADDRESS_ATTR = "formerManagerAddress";
    private static final String ANNEX_SHIP_DATA_FORMER_MANAGER_NAME_ATTR = "formerManagerName";
    private static final String ANNEX_SHIP_DATA_FORMER_SHIP_NAME_ATTR = "formerShipName";
    private static final String ANNEX_SHIP_DATA_FORMER_IMO_NUMBER_ATTR = "formerImoNumber";
    private static final String ANNEX_SHIP_DATA_FORMER_CALL_SIGN = "formerCallSign";
    private static final String ANNEX_SHIP_DATA_FORMER_PORT_OF_REGISTRY = "formerPortOfRegistry";

    private static final String ANNEX_LOCATION_TAG_NAME = "LocationData";
    private static final String ANNEX_LOCATION_PLACE_OF_SURVEY_ATTR = "placeOfSurvey";
    private static final String ANNEX_LOCATION_PREVIOUS_PLACE_OF_SURVEY_ATTR = "previousPlaceOfSurvey";
    /**
     * The plain id attribute is shared by several elements: outstanding PIIs, surveyors,
     * compartments, boilers, surveyor roles and service notations all read it under this one name.
     */
    private static final String ANNEX_ELEMENT_ID = "id";
    private static final String ANNEX_LOCATION_SURVEY_CENTER_ATTR = "surveyCenter";
    private static final String ANNEX_LOCATION_COUNTRY_ID_ATTR = "countryId";
    private static final String ANNEX_LOCATION_PORT_ID_ATTR = "portId";
    private static final String ANNEX_SURVEY_ITEM_STATUS_ATTR = "itemStatus";
    private static final String ANNEX_SURVEY_SELECTED_RADIO_BTN_ATTR = "selectedRadioBtn";
    private static final String ANNEX_SURVEY_TEXT_RESULT_ATTR = "textResult";
    private static final String ANNEX_SURVEY_PREVIOUSE_DONE_IN_JOB_ATTR = "previousDoneInJob";
    private static final String ANNEX_SURVEY_SOURCE_ANNEX_ROW = "sourceAnnexRow";
    private static final String ANNEX_SURVEY_SOURCE_SURVEY_CODE = "sourceSurveyCode";
    private static final String ANNEX_SURVEY_SOURCE_ITEM_ID = "sourceItemId";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_DEALT_WITH = "dealtWith";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_NUMBER = "number";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_TYPE = "type";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_VERIFICATION_SCHEME = "verificationScheme";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_TOCA = "toca";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_DETENTION = "detention";
    private static final String DEF_NUM_EXTENDED = "defNumExtend";//Attribute for storing the struct identity of Extend item
    private static final String DEF_NUM_UPGRADED = "defNumUpgrade";//Attribute for storing the struct identity of upgrade item
    private static final String TYPE_EXTENDED = "typeCodeExtend";//Attribute for storing the initial type of Extend item
    private static final String TYPE_UPGRADED = "typeCodeUpgrade";//Attribute for storing the initial type of upgrade item
    private static final String IS_EXTENDED = "isExtended";//Attribute for storing the item extend check state
    private static final String IS_UPGRADED = "isUpgraded";//Attribute for storing the item upgrade check state
    private static final String ATTR_ANNEX_OUTSTANDING_PII_CLIENT_ACTION_DATE = "clientActionDate";

    private static final String ANNEX_CLIENT_ACTION_DESC_TAG_NAME = "ClientActionDesc";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_LIMIT_DATE = "limitDate";
    private static final String ATTR_ANNEX_OUTSTANDING_PII_ISSUANCE_DATE = "issuanceDate";
    private static final String ATTR_OUTSTANDING_PII_PII_NUMBER = "piiNumber";
    private static final String ATTR_DEALT_WITH_IN_JOB = "dealtWithInJob";

    private static final String ANNEX_OUTSTANDING_PII_DESCRIPTION_TAG_NAME = "Description";
    private static final String ANNEX_OUTSTANDING_PII_TAG_NAME = "OutstandingPii";
    private static final String ANNEX_ITEM_PII_CATEGORY_TAG_NAME = "PiiCategory";
    private static final String ANNEX_ITEM_PII_CATEGORY_ID_ATTR = "categoryId";
    private static final String ATTR_OUTSTANDING_PII_JOB_CREATION_NUMBER = "jobCreationNumber";
    private static final String ATTR_OUTSTANDING_PII_ADDED = "added";

    /**
     * The attribute named integrationId is what getSurveyCode stores as the survey code's asms id.
     */
    private static final String ANNEX_SCHEMA_ELEMENT_TAG_NAME_ASMS_ID_OLD = "integrationId";
    private static final String ANNEX_SCHEMA_ELEMENT_TAG_NAME_MERGEABLE_STATUS = "mergeableStatus";
    /**
     * Thickness measurement attendance hours of a timesheet. When this attribute is absent,
     * getTimeSheet stores the string 0.0 rather than leaving the field unset.
     */
    private static final String ANNEX_SCHEMA_ELEMENT_TAG_NAME_TM_ATTENDANCE_HOURS = "thickMeasAttendanceHours";

    private static final String TAG_JOB_DATA_IS_CONVERSION = "isConversion";
    private static final String TAG_JOB_DATA_INLAND = "inland";
    private static final String TAG_JOB_DATA_HAS_SHIP_CHARACTERISTICS = "hasShipCharacteristics";
    private static final String TAG_JOB_DATA_HAS_DAMAGES_OR_DEFICENCIES = "hasDamagesOrDeficiencies";
    private static final String TAG_JOB_DATA_HAS_SIGNIFICANT_REPAIRS = "hasRepairs";
    private static final String TAG_SHIP_CHARACTERISTICS_CHANGES = "ShipCharacteristicsChanges";
    private static final String TAG_JOB_DATA_HAS_INCIDENT = "hasIncident";
    private static final String ATTR_COMPARTMENT_LONG_POSITION_ID = "longPositionId";
    private static final String ATTR_COMPARTMENT_USE_ID = "useId";
    private static final String ATTR_COMAPARTMENT_POSITION_ID = "positionId";
    private static final String ANNEX_CSCONFIG_COMPARTMENT_LAST_COATING_CONDITION_ID_ATTR = "lastCoatingConditionId";
    private static final String ANNEX_CSCONFIG_COMPARTMENT_CORROSION_PROTECTION_ID_ATTR = "corrosionProtectionId";

    private static final String ATTR_JOB_DEF_DATA_REPORT_LANGUAGE = "reportLanguage";

    private static final String ANNEX_PREVIOUS_DAMAGE_JOB_DAMAGE_INCIDENT_CODE_ATTR = "incidentCode";
    private static final String ANNEX_PREVIOUS_DAMAGE_JOB_DATA_TAG_NAME = "PreviousJob";
    private static final String ANNEX_PREVIOUS_DAMAGE_JOB_NUMBER_ATTR = "jobNumber";
    private static final String ANNEX_PREVIOUS_DAMAGE_JOB_SURVEYOR_NAME_ATTR = "surveyorName";
    private static final String ANNEX_PREVIOUS_DAMAGE_JOB_PLACE_OF_SURVEY_ATTR = "placeOfSurvey";
    private static final String ANNEX_PREVIOUS_DAMAGE_JOB_SURVEY_DATE_ATTR = "surveyDate";
    private static final String ANNEX_PREVIOUS_DAMAGE_JOB_PREVIOUS_ANNEX_HATCH_COVER = "AnnexHatchCover";

    private static final String ANNEX_TRANSVERSE_SECTION_TAG_NAME = "TransverseSection";
    private static final String ANNEX_TRANSVERSE_SECTION_REMARK = "remark";
    private static final String ANNEX_TRANSVERSE_SECTION_DONE_IN_JOB = "doneInJob";
    private static final String ANNEX_TRANSVERSE_SECTION_FRAME_NUMBER = "frameNumber";
    private static final String ANNEX_TRANSVERSE_SECTION_REFREANCE_TO_TM = "referenceTM";
    private static final String ANNEX_ANNEX_ROW_ID = "annexRowId";
    private static final String ANNEX_CERTIFICATE_TAG_NAME_FINAL = "Certificate";
    private static final String ANNEX_CERTIFICATE_PART_TAG_NAME_FINAL = "CertificatePart";
    private static final String ANNEX_EXEMPTION_TAG_NAME = "Exemption";
    private static final String ANNEX_CERTIFICATE_PART_INTEGRATION_ID = "certificatePartIntegrationId";
    private static final String ANNEX_EXEMPTION_ISSUANCE_DATE = "issuanceDate";
    private static final String ANNEX_EXEMPTION_EXPIRY_DATE = "expiryDate";
    private static final String ANNEX_EXEMPTION_JOB_NUMBER = "jobNumber";
    private static final String ANNEX_EXEMPTION_EXEMPTED_FROM = "exemptedFrom";
    private static final String ANNEX_EXEMPTION_EXCEPTION_CONDITION = "exemptionCondition";
    private static final String ANNEX_EXEMPTION_EXEMPTION_VOYAGE = "exemptionVoyage";
    private static final String ANNEX_EXEMPTION_IS_OBSOLETE = "isObsolete";
    private static final String ANNEX_EXEMPTION_CERTIFICATE_NUMBER = "certificateNumber";
    private static final String ANNEX_EXEMPTION_ISSUED_BY_FLAG = "issuedByFlag";
    private static final String ANNEX_EXEMPTION_IS_SENT = "isSent";
    private static final String ANNEX_EXEMPTION_EXTENDED_DATE = "extendedDate";
    /**
     * When this attribute is missing, getCertificatePart sets the recorded flag to true instead of
     * leaving the model default.
     */
    private static final String ANNEX_CERTIFICATE_PART_RECORDED_NEPTUNE = "toBeRecordedInNeptune";
    private static final String ANNEX_CERTIFICATE_PART_REPAIRS = "hasRepairs";
    private static final String ANNEX_CERTIFICATE_PART_OCCASIONAL_SURVEY_DESCRIPTION = "occasionalSurveyDescription";
    private static final String ANNEX_CERTIFICATE_PART_DAMAGES = "hasDamages";
    private static final String ANNEX_CERTIFICATE_PART_DOK_DATE = "dokDate";
    private static final String ANNEX_CERTIFICATE_PART_TAIL_SHAFT_DATE = "tailshaftDate";
    private static final String ANNEX_EXEMPTION_ID = "exemptionId";
    private static final String ANNEX_CERTIFICATE_INTEGRATION_ID = "certificateIntegrationId";
    private static final String ANNEX_CERTIFICATE_ACTION_TYPE = "actionType";
    private static final String ANNEX_CERTIFICATE_EXPIRY_DATE = "expiryDate";
    private static final String ANNEX_CERTIFICATE_NEW_EXPIRY_DATE = "newExpiryDate";
    private static final String ANNEX_CERTIFICATE_CERTIFICATETYPE = "certificateType";
    private static final String ANNEX_CERTIFICATE_NEW_CERTIFICATE_TYPE = "newCertificatetype";
    private static final String ANNEX_CERTIFICATE_SCOPEISSUANCE = "scopeOfIssuance";
    private static final String ANNEX_CERTIFICATE_EXPIRY_DATE_NEPTUNE = "expiryDateNeptune";
    private static final String ANNEX_CERTIFICATE_ENDORSMENT_DATE = "endorsementDate";
    private static final String ANNEX_CERTIFICATE_DRAFT_OF_RECORD = "draftOfRecord";
    private static final String ANNEX_CERTIFICATE_INITIAL_SURVEY = "initialSurvey";
    private static final String ANNEX_CERTIFICATE_EXTENSION_DATE = "extensionDate";
    private static final String ACTUAL_DATE_OF_REQUEST = "dateOfRequest";
    private static final String REF_VERSION = "version";

    private static final String ANNEX_MEMORANDA_TAG_NAME = "Memoranda";
    private static final String ANNEX_MEMORANDA_ID = "id";
    private static final String ANNEX_MEMORANDA_OFFICE_ID = "officeCode";
    private static final String ANNEX_MEMORANDA_DESCRIPTION = "description";
    private static final String ANNEX_MEMORANDA_ISSUANCE_DATE = "issuanceDate";
    private static final String ANNEX_MEMORANDA_CANCEL_DATE = "cancelDate";
    private static final String ANNEX_MEMORANDA_IS_NEW = "isNew";
    private static final String ANNEX_MEMORANDA_CAN_BE_DELETED = "canBeDeleted";
    private static final String ANNEX_MEMORANDA_IS_DELETED = "isDeleted";
    private static final String ANNEX_MEMORANDA_IS_DELETED_IN_CURRENT_JOB = "deletedInCurrentJob";

    private static final String ANNEX_ATTACHMENT_TAG_NAME = "Attachment";
    private static final String ANNEX_ATTACHMENT_ID = "id";
    private static final String ANNEX_ATTACHMENT_TYPE = "type";
    private static final String ANNEX_ATTACHMENT_ORDER = "order";
    private static final String ANNEX_ATTACHMENT_DESCRIPTION = "description";
    private static final String ANNEX_ATTACHMENT_FILENAME = "filename";
    private static final String ANNEX_ATTACHMENT_IS_ELECTRONIC = "isElectronic";
    private static final String ANNEX_ATTACHMENT_IS_SEND_TO_CLIENT = "isSendToClient";
    private static final String ANNEX_ATTACHMENT_CREATION_DATE = "creationDate";
    private static final String ANNEX_ATTACHMENT_UPDATE_DATE = "updateDate";
    /**
     * Read inverted by getAttachement: a value of true marks the attachment as not synchronized,
     * and false marks it as synchronized.
     */
    private static final String ANNEX_ATTACHMENT_IS_NEW_IN_MY_JOBS = "isNewInMyJobs";

    private static final String ANNEX_DAMAGE_INCIDENT_TYPE_ATTR = "typeCode";

    private static final String ANNEX_HATCHCOVER_ID_ATTR = "id";
    private static final String ANNEX_HATCHCOVER_LAST_CLOSEUP_SURVEY_ATTR = "lastCloseupSurveyJobnum";
    private static final String ANNEX_HATCHCOVER_IS_SELECTEDINCLOSEUPANNEX_ATTR = "isSelectedInCloseUpAnnex";
    private static final String ANNEX_HATCHCOVER_LAST_CLOSEUPSURVEYDATE_ATTR = "lastCloseUpSurveyDate";
    private static final String ANNEX_HATCHCOVER_LAST_OPERATIONALJOBNUM_ATTR = "lastOperationalJobnum";
    private static final String ANNEX_HATCHCOVER_LAST_OPERATIONAL_TEST_DATE_ATTR = "lastOperationalTestDate";
    private static final String ANNEX_HATCHCOVER_IS_SELECTEDINOPERATIONALTESTANNEX_ATTR = "isSelectedinOperationalTestAnnex";
    private static final String ANNEX_HATCHCOVER_IS_DONE_ATTR = "isDone";
    private static final String ANNEX_HATCHCOVER_ISMODIFIEDINJOB_ATTR = "isModifiedInJob";
    private static final String ANNEX_HATCHCOVER_ISOBSOLETE_ATTR = "isObsolete";

    private static final String ANNEX_BOILER_CODE = "code";
    private static final String ANNEX_BOILER_TYPE_CODE = "typeCode";
    private static final String ANNEX_BOILER_FUNCTION_CODE = "functionCode";
    private static final String ANNEX_BOILER_USE_CODE = "useCode";
    private static final String ANNEX_BOILER_LOCATION_ON_BOARD_CODE = "locationOnBoardCode";
    private static final String ANNEX_BOILER_SURFACE_ATTR = "surface";
    private static final String ANNEX_BOILER_LICENCE_ATTR = "licence";
    private static final String ANNEX_BOILER_PRESSURE_ATTR = "pressure";
    private static final String ANNEX_BOILER_STEAMPROD_ATTR = "steamProd";
    private static final String ANNEX_BOILER_THERMALFLUID_ATTR = "thermalFluid";
    private static final String ANNEX_BOILER_REFERENCE_ATTR = "reference";
    private static final String ANNEX_BOILER_BUILDERNAME_ATTR = "builderName";
    private static final String ANNEX_BOILER_STEMTEMP_ATTR = "steamTemp";
    private static final String ANNEX_BOILER_ISCLASSED_ATTR = "isClassed";

    private static final String ATTR_CELL_COLUMNNUMBER = "columnNumber";
    private static final String ATTR_CELL_LINENUMBER = "lineNumber";
    private static final String ATTR_CELL_VALUE = "value";

    private static final String ATTR_SURVEY_DUE_DATE = "dueDate";
    private static final String ATTR_SURVEY_METHOD_ID = "methodId";
    private static final String ATTR_SURVEY_GROUP_QUALIFIED = "groupQualified";
    private static final String ATTR_SURVEY_SELECTED = "selected";
    private static final String ATTR_SELECTED_SCOPE_OF = "selectedAsScopeOf";
    private static final String ATTR_SURVEY_PREV_MERGEABLE_STATUS = "previousMergeableStatus";
    private static final String ATTR_SURVEY_PREV_MERGEABLE_PERCENTAGE = "previousMergeablePercentage";
    private static final String ATTR_SURVEY_NUMBER_OF_HOURS = "numberOfHours";
    private static final String ATTR_SURVEY_NUMBER_OF_HOURS_DAMAGE = "numberOfHoursDamage";
    private static final String ATTR_SURVEY_NUMBER_DAYS_OF_SURVEY = "numberDaysOfSurvey";
    private static final String ATTR_SURVEY_POSTPONED_DATE = "postponedDate";
    private static final String ATTR_SURVEY_LAST_SURVEY_DATE = "lastSurveyDate";
    private static final String ATTR_SURVEY_MERGABLE_PERCENTAGE = "mergeablePercentage";

    /**
     * Previous end date of the job. getJobDefData applies it only when it is present and not
     * empty.
     */
    private static final String ATTR_JOB_END_DATE_COPY = "previousendDate";

    /**
     * Parses the {@link InputStream} and stores data in appropriate type containers
     *
     * @param inputStream {@link InputStream} containing the byte stream recieved from asms
     * @param jobNumber   number of the job the parsed entities belong to
     * @param flag        known flags used to validate the ship flags
     * @return {@link VarData} object containing result of parsing
     * @throws SynchronisationException any error while parsing the stream
     */
    public VarData parse(InputStream inputStream, @NonNull String jobNumber, final @NonNull List<Flag> flag) throws SynchronisationException {

        // A new pull parser is made for each call, so no parser position or input carries over
        // from an earlier stream.
        XmlPullParser parser = Xml.newPullParser();

        try {
            // The current object of each kind lives in these locals. A start tag replaces it,
            // nested tags read or extend it, and the end tag hands it to varData. They are never
            // reset after an end tag, so a later child tag can still reach a parent that has
            // already closed.
            VarData varData = null;
            ItemToCompartment itemToCompartment = null;
            HatchCover hatchCover = null;
            ShipDamageIncident shipDamageIncident = null;
            ShipDamageIncidentType shipDamageIncidentType = null;
            Compartment compartment = null;
            Boiler boiler = null;
            SurveyCode surveyCode = null;
            Job job = null;
            PreviousJob previousJob = null;
            Exemption exemption = null;
            CertificatePart certificatePart = null;
            Certificate certificate = null;
            Memoranda memoranda = null;
            Attachment attachment = null;
            TransverseSectionTable transverseSectionTable = null;
            HatchCoverStatusTable hatchCoverStatusTable = null;
            PiiCategory piiCategory = null;
            OutstandingPII outstandingPII = null;
            Surveyor surveyor = null;
            Item item = null;
            Cell cell = null;
            TimeSheet timeSheet = null;
            DayToTimeSheet dayToTimeSheet = null;
            // These flags mark that an Item, CsItem or PmsItem is currently open, so that a Remark
            // element is routed to the right object. Each start tag sets its flag and the end tag
            // handlers clear it.
            boolean itemIsPresent = false;
            Instruction instruction = null;
            CSItem csItem = null;
            boolean csItemIsPresent = false;
            PMSItem pmsItem = null;
            boolean pmsItemIsPresent = false;
            // Set when the Job element closes, so that the loop ends there and nothing after that
            // element is read, even if the stream goes on.
            boolean isFinished = false;

            // A null encoding lets the parser detect the stream's encoding by itself.
            parser.setInput(inputStream, null);
            // Right after setInput the event is START_DOCUMENT. That event creates varData, and
            // the loop then advances one event per pass with next().
            int eventType = parser.getEventType();

            // Ends either at the end of the document or, more usually, once the Job end tag has
            // set isFinished.
            while (eventType != XmlPullParser.END_DOCUMENT && !isFinished) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The container is created on the first event only, before any end tag
                        // handler can add to it.
                        varData = new VarData();
                        SyncLogger.logDebugIfNecessary("VarXmlParser START Parsing ");
                        break;
                    case XmlPullParser.START_TAG:
                        // Only the local copy of the name is logged; the attributes are read by
                        // the handlers below while the parser still stands on this start tag.
                        String tagName = parser.getName();
                        SyncLogger.logDebugIfNecessary("VarXmlParser VarXmlParser - Start " + tagName);

                        switch (tagName) {
                            case ANNEX_JOB_TAG_NAME:
                                // Starts the job object that every later job-level handler fills
                                // in. A second Job start tag would replace it, dropping whatever
                                // the first one had gathered.
                                job = getJob(parser);
                                break;

                            case ANNEX_JOB_DEF_DATA_TAG_NAME:
                                // Fills the same job instance in place. The job is stored in
                                // varData when this element closes. A Job start tag must come
                                // before this element, because getJobDefData uses the job without
                                // a null check.
                                job = getJobDefData(parser, job);
                                break;

                            case ANNEX_JOB_DAT_TAG_NAME:
                                // Adds the repair, damage, characteristics, incident and inland
                                // flags to the current job; this also uses the job without a null
                                // check.
                                job = getJobData(parser, job);
                                break;

                            case TAG_SHIP_CHARACTERISTICS_CHANGES:
                                // The element text, read with nextText, becomes the job's ship
                                // characteristics changes. It is ignored when no job exists yet.
                                setShipCharacteristicsChanges(job, parser);
                                break;

                            case ANNEX_PREVIOUS_DAMAGE_JOB_DATA_TAG_NAME:
                                // Built from the tag attributes plus the current job's number, and
                                // added to varData when the PreviousJob element closes.
                                previousJob = getPreviousJob(parser, job);
                                break;

                            case "Requester":
                                setJobRequester(job, parser);
                                break;

                            case ANNEX_SURVEYOR_TAG_NAME:
                                // Role tags that follow append their ids to this surveyor until
                                // the next Surveyor start tag replaces it.
                                surveyor = getSurveyor(parser, jobNumber);
                                break;

                            case "Role":
                                // Extends the comma-separated role list of the latest surveyor;
                                // nothing happens if no Surveyor tag has opened yet.
                                setSurveyorRoles(surveyor, parser);
                                break;

                            case ANNEX_LOCATION_TAG_NAME:
                                setJobLocationData(job, parser);
                                break;

                            case ANNEX_SHIP_DATA_TAG_NAME:
                                // Besides copying the ship attributes, this checks both flag ids
                                // against the supplied flag list. A missing or unknown id throws,
                                // which ends the whole parse.
                                setJobShipData(job, parser, flag);
                                break;

                            case TAG_SERVICE_NOTATION:
                                // Each ServiceNotation tag appends one id to the job's notation
                                // string, so repeated tags build up a list.
                                setServiceNotations(job, parser);
                                break;

                            case ANNEX_SURVEY_TAG_NAME:
                                // Survey codes are independent of the job object; they only carry
                                // the jobNumber argument.
                                surveyCode = getSurveyCode(parser, jobNumber);
                                break;

                            case ANNEX_COMPARTMENT_TAG_NAME:
                                compartment = getCompartment(parser, jobNumber);
                                break;

                            case ANNEX_SHIPDAMAGEINCIDENT_TAG_NAME:
                                shipDamageIncident = getShipDamageIncident(parser, jobNumber);
                                break;

                            case ANNEX_SHIPDAMAGEINCIDENTTYPE_TAG_NAME:
                                shipDamageIncidentType = getShipDamageIncidentType(parser, jobNumber);
                                break;

                            case ANNEX_ITEM_TAG_NAME:
                                // Opens an item and sets itemIsPresent. Remark and AnnexInstance
                                // children attach to it until the Item end tag clears the flag;
                                // Cell, TransverseSection and AnnexHatchCover use the item
                                // variable, which keeps pointing at this item even after it
                                // closes.
                                item = getItem(parser, jobNumber);
                                itemIsPresent = true;
                                break;

                            case ANNEX_I_TO_COMP_TAG_NAME:
                                // The previous link is passed back in, so while no Item is open
                                // the variable keeps its earlier value instead of getting a new
                                // link.
                                itemToCompartment = getItemToCompartment(parser, item, jobNumber, itemIsPresent, itemToCompartment);
                                break;

                            case ANNEX_CELL_TAG_NAME:
                                // The cell takes its item asms id from the most recent Item, so a
                                // Cell tag must follow at least one Item tag.
                                cell = getCell(parser, item, jobNumber);
                                break;

                            case ANNEX_TIMESHEET_TAG_NAME:
                                timeSheet = getTimeSheet(parser, jobNumber);
                                break;

                            case ANNEX_TIMESPENT_TAG_NAME:
                                // The time entry takes its timesheet id from the most recent
                                // Timesheet, so Timespent tags must follow a Timesheet tag.
                                dayToTimeSheet = getDayToTimeSheet(parser, timeSheet, jobNumber);
                                break;

                            case ANNEX_INSTRUCTION_TAG_NAME:
                                instruction = getInstruction(parser, jobNumber);
                                break;
                            case TAG_TEXT:
                                // Element text of a Text tag becomes the message of the latest
                                // instruction.
                                setInstructionMessage(instruction, parser);
                                break;
                            case ANNEX_CS_ITEM_TAG_NAME:
                                csItem = getCSItem(parser, jobNumber);
                                // Marking the CS item as open lets a Remark inside it reach this
                                // object rather than a PMS item.
                                csItemIsPresent = true;
                                break;
                            case TAG_REMARK:
                                // All three flags are passed so the helper can choose one target.
                                // The item takes priority, then the CS item, then the PMS item.
                                setRemarkInParsedItem(itemIsPresent, item, csItemIsPresent, csItem, pmsItemIsPresent, pmsItem, parser);
                                break;
                            case ANNEX_PMS_ITEM_TAG_NAME:
                                pmsItem = getPMSItem(parser, jobNumber);
                                pmsItemIsPresent = true;
                                break;

                            case ANNEX_OUTSTANDING_PII_TAG_NAME:
                                outstandingPII = getOutstandingPII(parser, jobNumber);
                                break;

                            case ANNEX_ITEM_PII_CATEGORY_TAG_NAME:
                                piiCategory = getPiiCategory(parser, jobNumber);
                                break;

                            case ANNEX_OUTSTANDING_PII_DESCRIPTION_TAG_NAME:
                                setOutstandingPIIDescription(outstandingPII, parser);
                                break;

                            case ANNEX_CLIENT_ACTION_DESC_TAG_NAME:
                                setClientActionDesc(outstandingPII, parser);
                                break;

                            case ANNEX_BOILER_TAG_NAME:
                                boiler = getBoiler(parser, jobNumber);
                                break;

                            case ANNEX_HATCHCOVER_TAG_NAME:
                                hatchCover = getHatchCover(parser, jobNumber);
                                break;

                            case ANNEX_ATTACHMENT_TAG_NAME:
                                attachment = getAttachement(parser, jobNumber);
                                break;

                            case ANNEX_MEMORANDA_TAG_NAME:
                                memoranda = getMemoranda(parser, jobNumber);
                                break;

                            case ANNEX_CERTIFICATE_TAG_NAME_FINAL:
                                certificate = getCertificate(parser, jobNumber);
                                break;

                            case ANNEX_CERTIFICATE_PART_TAG_NAME_FINAL:
                                certificatePart = getCertificatePart(parser, jobNumber);
                                break;

                            case ANNEX_EXEMPTION_TAG_NAME:
                                // The exemption is tied to the most recent CertificatePart through
                                // that part's integration id, so it must come after a
                                // CertificatePart tag.
                                exemption = getExemption(parser, certificatePart, jobNumber);
                                break;

                            case ANNEX_TRANSVERSE_SECTION_TAG_NAME:
                                // Like the compartment link, the previous table is returned
                                // unchanged when no item has been parsed yet.
                                transverseSectionTable = getTransverseSectionTable(parser, jobNumber, item, transverseSectionTable);
                                break;

                            case ANNEX_PREVIOUS_DAMAGE_JOB_PREVIOUS_ANNEX_HATCH_COVER:
                                // Uses the most recent Item's asms id, so this tag needs an Item
                                // before it in the stream.
                                hatchCoverStatusTable = getHatchCoverStatusTable(parser, jobNumber, item);
                                break;
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // End tags decide when the current objects are stored. Each end tag stores
                        // the object its own start tag built, or nothing when that local is still
                        // null.
                        switch (parser.getName()) {
                            case ANNEX_OUTSTANDING_PII_TAG_NAME:
                                addOutstandingPIIIfNotNull(varData, outstandingPII);
                                break;

                            case ANNEX_ITEM_PII_CATEGORY_TAG_NAME:
                                // Each PiiCategory is filed under the outstanding PII that was
                                // opened last, which groups the categories by PII.
                                setPiiCategoryIfNotNull(varData, outstandingPII, piiCategory);
                                break;

                            case ANNEX_PMS_ITEM_TAG_NAME:
                                // The returned flag replaces the local one. It becomes false once
                                // the item is stored, so a Remark after this point no longer
                                // reaches the PMS item.
                                pmsItemIsPresent = setPMSItemIfNotNull(varData, pmsItem, pmsItemIsPresent);
                                break;

                            case ANNEX_CS_ITEM_TAG_NAME:
                                // The same flag handling as for PMS items: it is cleared only when
                                // a CS item was actually stored.
                                csItemIsPresent = setCSItemIfNotNull(varData, csItem, csItemIsPresent);
                                break;

                            case ANNEX_INSTRUCTION_TAG_NAME:
                                addInstructionIfNotNull(varData, instruction);
                                break;

                            case ANNEX_TIMESPENT_TAG_NAME:
                                setTimeSpentIfNotNull(varData, dayToTimeSheet);
                                break;

                            case ANNEX_TIMESHEET_TAG_NAME:
                                setTimesheetIfNotNull(varData, timeSheet);
                                break;

                            case ANNEX_I_TO_COMP_TAG_NAME:
                                setItemToCompartmentIfNotNull(varData, itemToCompartment);
                                break;

                            case ANNEX_CELL_TAG_NAME:
                                setCellIfNotNull(varData, cell);
                                break;

                            case ANNEX_ITEM_TAG_NAME:
                                // Clearing itemIsPresent here stops later AnnexInstance and Remark
                                // tags from attaching to this item.
                                itemIsPresent = setItemIfNotNull(varData, item, itemIsPresent);
                                break;

                            case ANNEX_SHIPDAMAGEINCIDENTTYPE_TAG_NAME:
                                setShipDamageIncidentTypeIfNotNull(varData, shipDamageIncidentType);
                                break;

                            case ANNEX_SHIPDAMAGEINCIDENT_TAG_NAME:
                                setShipDamageIncidentIfNotNull(varData, shipDamageIncident);
                                break;

                            case ANNEX_HATCHCOVER_TAG_NAME:
                                setHatchCoverIfNotNull(varData, hatchCover);
                                break;

                            case ANNEX_BOILER_TAG_NAME:
                                setBoilerIfNotNull(varData, boiler);
                                break;

                            case ANNEX_COMPARTMENT_TAG_NAME:
                                addCompartmentIfNotNull(varData, compartment);
                                break;

                            case ANNEX_SURVEY_TAG_NAME:
                                setSurveyCodeIfNotNull(varData, surveyCode);
                                break;

                            case ANNEX_JOB_DEF_DATA_TAG_NAME:
                                // The job is stored when JobDefData closes, not when Job closes.
                                // Later job tags keep modifying the local job object that is
                                // passed here.
                                setJobIfNotNull(varData, job);
                                break;

                            case ANNEX_CERTIFICATE_PART_TAG_NAME_FINAL:
                                setCertificatePartIfNotNull(varData, certificatePart);
                                break;

                            case ANNEX_CERTIFICATE_TAG_NAME_FINAL:
                                setCertificateIfNotNull(varData, certificate);
                                break;

                            case ANNEX_MEMORANDA_TAG_NAME:
                                setMemorandaIfNotNull(varData, memoranda);
                                break;

                            case ANNEX_ATTACHMENT_TAG_NAME:
                                setAttachmentIfNotNull(varData, attachment);
                                break;

                            case ANNEX_SURVEYOR_TAG_NAME:
                                setSurveyorIfNotNull(varData, surveyor);
                                break;

                            case ANNEX_EXEMPTION_TAG_NAME:
                                setExemptionIfNotNull(varData, exemption);
                                break;

                            case ANNEX_TRANSVERSE_SECTION_TAG_NAME:
                                setTransverseSectionTableIfNotNull(varData, transverseSectionTable);
                                break;

                            case ANNEX_PREVIOUS_DAMAGE_JOB_PREVIOUS_ANNEX_HATCH_COVER:
                                setHatchCoverStatusTableIfNotNull(varData, hatchCoverStatusTable);
                                break;

                            case ANNEX_PREVIOUS_DAMAGE_JOB_DATA_TAG_NAME:
                                // There is no null check here. getPreviousJob never returns null,
                                // so the PreviousJob start tag has already set the variable.
                                varData.getPrevious().add(previousJob);
                                break;

                            case ANNEX_JOB_TAG_NAME:
                                SyncLogger.logDebugIfNecessary("VarXmlParser END Parsing ");
                                // Stops the loop after this event. The Job element is treated as
                                // the end of the useful content.
                                isFinished = true;
                                break;
                        }
                        break;
                }
                // next() also moves past the end tag left behind by nextText in the text handlers.
                // nextText stops on the end tag of the element it read, so those end tags never
                // reach the switch above.
                eventType = parser.next();
            }
            // Holds everything that end tags added up to the Job end tag or the end of the
            // document.
            return varData;
        } catch (Exception e) {
            // Every failure is caught here: XML and IO errors, number format errors from the
            // attribute conversions, and the flag check's SynchronisationException.
            Log.e("ERRROR", e.getMessage(), e);
            // Rewraps the failure with the runtime class's simple name as a prefix, so a message
            // from this class starts with VarXmlParser=> followed by the original localized
            // message.
            throw new SynchronisationException(getClass().getSimpleName() + "=> " + e.getLocalizedMessage());
        }
    }

    /**
     * Uses the element text as the client action description of the latest outstanding PII.
     * nextText leaves the parser on this element's end tag.
     */
    private void setClientActionDesc(OutstandingPII outstandingPII, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (outstandingPII != null) {
            outstandingPII.setClientActionDesc(parser.nextText());
        }
    }

    /**
     * Reads the job's existing notation string and writes back the extended one, so repeated tags
     * accumulate rather than overwrite.
     */
    private void setServiceNotations(Job job, XmlPullParser parser) {
        if (job != null) {
            job.setShipServiceNotations(getServiceNotationList(parser, job.getShipServiceNotations()));
        }
    }

    /**
     * Like the other add helpers below, this adds to varData only when a start tag has built the
     * object, so an end tag without its start tag adds nothing.
     */
    private void setHatchCoverStatusTableIfNotNull(VarData varData, HatchCoverStatusTable hatchCoverStatusTable) {
        if (hatchCoverStatusTable != null) {
            varData.getHatchCoverStatusTables().add(hatchCoverStatusTable);
        }
    }

    private void setTransverseSectionTableIfNotNull(VarData varData, TransverseSectionTable transverseSectionTable) {
        if (transverseSectionTable != null) {
            varData.getTransverseSectionTables().add(transverseSectionTable);
        }
    }

    private void setExemptionIfNotNull(VarData varData, Exemption exemption) {
        if (exemption != null) {
            varData.getExemptions().add(exemption);
        }
    }

    private void setCertificatePartIfNotNull(VarData varData, CertificatePart certificatePart) {
        if (certificatePart != null) {
            varData.getCertificateParts().add(certificatePart);
        }
    }

    private void setCertificateIfNotNull(VarData varData, Certificate certificate) {
        if (certificate != null) {
            varData.getCertificates().add(certificate);
        }
    }

    private void setMemorandaIfNotNull(VarData varData, Memoranda memoranda) {
        if (memoranda != null) {
            varData.getMemorandas().add(memoranda);
        }
    }

    private void setAttachmentIfNotNull(VarData varData, Attachment attachment) {
        if (attachment != null) {
            varData.getAttachments().add(attachment);
        }
    }

    /**
     * Groups categories per outstanding PII in a map. The first category of a PII creates an empty
     * LinkedList under that key, and every category, including that first one, is then appended to
     * the list.
     */
    private void setPiiCategoryIfNotNull(VarData varData, OutstandingPII outstandingPII, PiiCategory piiCategory) {
        if (piiCategory != null) {
            if (!varData.getPiiCategories().containsKey(outstandingPII)) {
                varData.getPiiCategories().put(outstandingPII, new LinkedList<PiiCategory>());
            }
            varData.getPiiCategories().get(outstandingPII).add(piiCategory);
        }
    }

    private void addOutstandingPIIIfNotNull(VarData varData, OutstandingPII outstandingPII) {
        if (outstandingPII != null) {
            varData.getOutstandingPIIs().add(outstandingPII);
        }
    }

    /**
     * Returns false once the item has been stored, and otherwise returns the incoming flag
     * unchanged, so the caller's flag is cleared only after a real add.
     */
    private boolean setPMSItemIfNotNull(VarData varData, PMSItem pmsItem, boolean pmsItemIsPresent) {
        if (pmsItem != null) {
            pmsItemIsPresent = false;
            varData.getPMSItems().add(pmsItem);
        }
        return pmsItemIsPresent;
    }

    /**
     * Same contract as the PMS helper: the returned value is false after a successful add and
     * otherwise the flag that was passed in.
     */
    private boolean setCSItemIfNotNull(VarData varData, CSItem csItem, boolean csItemIsPresent) {
        if (csItem != null) {
            varData.getCSItems().add(csItem);
            csItemIsPresent = false;
        }
        return csItemIsPresent;
    }

    private void addInstructionIfNotNull(VarData varData, Instruction instruction) {
        if (instruction != null) {
            varData.getInstructions().add(instruction);
        }
    }

    private void setTimeSpentIfNotNull(VarData varData, DayToTimeSheet dayToTimeSheet) {
        if (dayToTimeSheet != null) {
            varData.getDayToTimeSheets().add(dayToTimeSheet);
        }
    }

    private void setTimesheetIfNotNull(VarData varData, TimeSheet timeSheet) {
        if (timeSheet != null) {
            varData.getTimeSheets().add(timeSheet);
        }
    }

    private void setItemToCompartmentIfNotNull(VarData varData, ItemToCompartment itemToCompartment) {
        if (itemToCompartment != null) {
            varData.getItemToCompartments().add(itemToCompartment);
        }
    }

    private void setCellIfNotNull(VarData varData, Cell cell) {
        if (cell != null) {
            varData.getCells().add(cell);
        }
    }

    /**
     * Stores the item and returns false so Remark and AnnexInstance tags stop attaching to it. If
     * no item exists, the passed flag comes back unchanged.
     */
    private boolean setItemIfNotNull(VarData varData, Item item, boolean itemIsPresent) {
        if (item != null) {
            varData.getItems().add(item);
            itemIsPresent = false;
        }
        return itemIsPresent;
    }

    private void setShipDamageIncidentTypeIfNotNull(VarData varData, ShipDamageIncidentType shipDamageIncidentType) {
        if (shipDamageIncidentType != null) {
            varData.getShipDamageIncidentTypes().add(shipDamageIncidentType);
        }
    }

    private void setShipDamageIncidentIfNotNull(VarData varData, ShipDamageIncident shipDamageIncident) {
        if (shipDamageIncident != null) {
            varData.getShipDamageIncidents().add(shipDamageIncident);
        }
    }

    private void setHatchCoverIfNotNull(VarData varData, HatchCover hatchCover) {
        if (hatchCover != null) {
            varData.getHatchCovers().add(hatchCover);
        }
    }

    private void setBoilerIfNotNull(VarData varData, Boiler boiler) {
        if (boiler != null) {
            varData.getBoilers().add(boiler);
        }
    }

    private void addCompartmentIfNotNull(VarData varData, Compartment compartment) {
        if (compartment != null) {
            varData.getCompartments().add(compartment);
        }
    }

    private void setSurveyCodeIfNotNull(VarData varData, SurveyCode surveyCode) {
        if (surveyCode != null) {
            varData.getSurveyCodes().add(surveyCode);
        }
    }

    private void setSurveyorIfNotNull(VarData varData, Surveyor surveyor) {
        if (surveyor != null) {
            varData.getSurveyors().add(surveyor);
        }
    }

    /**
     * Replaces the single job held by varData rather than appending, so a second JobDefData
     * element overwrites the first.
     */
    private void setJobIfNotNull(VarData varData, Job job) {
        if (job != null) {
            varData.setJob(job);
        }
    }

    /**
     * nextText returns the element's text, or an empty string when the element is empty, and
     * throws if the element contains child elements.
     */
    private void setOutstandingPIIDescription(OutstandingPII outstandingPII, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (outstandingPII != null) {
            outstandingPII.setDescription(parser.nextText());
        }
    }

    /**
     * Routes one remark by priority. For example, with itemIsPresent true and csItemIsPresent also
     * true, only the item gets the text. With all three flags false, the text is never read and
     * the outer loop steps through it as ordinary events.
     */
    private void setRemarkInParsedItem(boolean itemIsPresent, Item item, boolean csItemIsPresent,
                                       CSItem csItem, boolean pmsItemIsPresent, PMSItem pmsItem, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (itemIsPresent) {
            item.setRemark(parser.nextText());
        } else if (csItemIsPresent) {
            csItem.setRemark(parser.nextText());
        } else if (pmsItemIsPresent) {
            pmsItem.setRemark(parser.nextText());
        }
    }

    private void setInstructionMessage(Instruction instruction, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (instruction != null) {
            instruction.setMessage(parser.nextText());
        }
    }

    /**
     * Passes the current roles string so that getSurveyorRoles can append to it.
     */
    private void setSurveyorRoles(Surveyor surveyor, XmlPullParser parser) {
        if (surveyor != null) {
            surveyor.setRoles(getSurveyorRoles(parser, surveyor.getRoles()));
        }
    }

    /**
     * Element text replaces any earlier changes text on the job, so only the last such element
     * counts.
     */
    private void setShipCharacteristicsChanges(Job job, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (job != null) {
            job.setShipCharacteristicsChanges(parser.nextText());
        }
    }

    /**
     * Creates the job from the Job tag's own attributes. The request date is converted only when
     * present, so an absent date leaves the model default.
     */
    private Job getJob(XmlPullParser parser) {
        Job job = new Job();
        job.setNpssExists(parser.getAttributeValue(null, ATTR_NPSS_EXIST));
        final String dateOfRequest = parser.getAttributeValue(null, ACTUAL_DATE_OF_REQUEST);
        if (dateOfRequest != null) {
            job.setDateOfRequest(XmlParserUtils.dateValueOf(dateOfRequest));
        }

        job.setRefVersion(parser.getAttributeValue(null, REF_VERSION));
        return job;
    }

    /**
     * The actual job number is whatever the job holds at this moment, which is the JobDefData
     * number only if that element came earlier in the stream. The job is dereferenced, so a Job
     * tag must precede this element.
     */
    private PreviousJob getPreviousJob(XmlPullParser parser, Job job) {
        PreviousJob previousJob = new PreviousJob();
        previousJob.setActualJobNumber(job.getJobNumber());
        previousJob.setPreviousJobNumber(parser.getAttributeValue(null, ANNEX_PREVIOUS_DAMAGE_JOB_NUMBER_ATTR));
        previousJob.setSurveyorName(parser.getAttributeValue(null, ANNEX_PREVIOUS_DAMAGE_JOB_SURVEYOR_NAME_ATTR));
        previousJob.setPlaceOfSurvey(parser.getAttributeValue(null, ANNEX_PREVIOUS_DAMAGE_JOB_PLACE_OF_SURVEY_ATTR));
        final String surveyDate = parser.getAttributeValue(null, ANNEX_PREVIOUS_DAMAGE_JOB_SURVEY_DATE_ATTR);
        if (surveyDate != null) {
            previousJob.setSurveyDate(XmlParserUtils.dateValueOf(surveyDate));
        }
        return previousJob;
    }

    /**
     * The remark and done-in-job values are read from the same attribute names that the transverse
     * section uses, while the item asms id comes from the latest Item.
     */
    private HatchCoverStatusTable getHatchCoverStatusTable(XmlPullParser parser, String jobNumber, Item item) {
        HatchCoverStatusTable hatchCoverStatusTable = new HatchCoverStatusTable();
        hatchCoverStatusTable.setHatchId(parser.getAttributeValue(null, ATTR_ANNEX_HATCH_COVER_HATCH_ID));
        hatchCoverStatusTable.setJobNumber(jobNumber);
        hatchCoverStatusTable.setItemAsmsId(item.getItemAsmsId());
        hatchCoverStatusTable.setRemark(parser.getAttributeValue(null, ANNEX_TRANSVERSE_SECTION_REMARK));
        hatchCoverStatusTable.setThicknessMeasurements(parser.getAttributeValue(null, ATTR_ANNEX_HATCH_THICKNESS_MEASUREMENT));
        hatchCoverStatusTable.setCloseUpSurvey(parser.getAttributeValue(null, ATTR_ANNEX_HATCH_COVER_TBL_CLOSEUP_SURVEY));
        hatchCoverStatusTable.setStowageSecuring(parser.getAttributeValue(null, ATTR_ANNEX_HATCH_COVER_TBL_STOWAGE_SECURING));
        hatchCoverStatusTable.setProperfitEfficiency(parser.getAttributeValue(null, ATTR_ANNEX_HATCH_COVER_TBL_PROPER_FIT_EFFICIENCY));
        hatchCoverStatusTable.setOperationalTesting(parser.getAttributeValue(null, ATTR_ANNEX_HATCH_COVER_TBL_OPERATIONAL_TESTING));
        hatchCoverStatusTable.setDoneInJob(parser.getAttributeValue(null, ANNEX_TRANSVERSE_SECTION_DONE_IN_JOB));
        return hatchCoverStatusTable;
    }

    /**
     * Builds a new table only when an item exists. The annex row id goes through Integer.valueOf,
     * which throws NumberFormatException when the attribute is missing or not numeric.
     */
    private TransverseSectionTable getTransverseSectionTable(XmlPullParser parser, String jobNumber, Item item, TransverseSectionTable transverseSectionTable) {
        if (item != null) {
            transverseSectionTable = new TransverseSectionTable();
            transverseSectionTable.setJobNumber(jobNumber);
            transverseSectionTable.setItemAsmsId(item.getItemAsmsId());
            transverseSectionTable.setRemark(parser.getAttributeValue(null, ANNEX_TRANSVERSE_SECTION_REMARK));
            transverseSectionTable.setDoneInJob(parser.getAttributeValue(null, ANNEX_TRANSVERSE_SECTION_DONE_IN_JOB));
            transverseSectionTable.setFrameNumber(parser.getAttributeValue(null, ANNEX_TRANSVERSE_SECTION_FRAME_NUMBER));
            transverseSectionTable.setReferenceToTM(parser.getAttributeValue(null, ANNEX_TRANSVERSE_SECTION_REFREANCE_TO_TM));
            transverseSectionTable.setAnnexRowId(Integer.valueOf(parser.getAttributeValue(null, ANNEX_ANNEX_ROW_ID)));
        }
        return transverseSectionTable;
    }

    /**
     * The certificate part must not be null here, since its integration id is read directly.
     */
    private Exemption getExemption(XmlPullParser parser, CertificatePart certificatePart, String jobNumber) throws IOException {
        Exemption exemption = new Exemption();
        exemption.setExemptionId(parser.getAttributeValue(null, ANNEX_EXEMPTION_ID));
        exemption.setCertificatePartIntegrationId(certificatePart.getIntegrationAsmsId());
        String exemptionIssueDate = parser.getAttributeValue(null, ANNEX_EXEMPTION_ISSUANCE_DATE);
        if (exemptionIssueDate != null) {
            exemption.setIssuanceDate(XmlParserUtils.dateValueOf(exemptionIssueDate));
        }
        String exemptionExpiryDate = parser.getAttributeValue(null, ANNEX_EXEMPTION_EXPIRY_DATE);
        if (exemptionExpiryDate != null) {
            exemption.setExpiryDate(XmlParserUtils.dateValueOf(exemptionExpiryDate));
        }
        // This attribute value is only temporary: the jobNumber argument replaces it at the end of
        // the method.
        exemption.setJobNumber(parser.getAttributeValue(null, ANNEX_EXEMPTION_JOB_NUMBER));
        exemption.setExemptedFrom(parser.getAttributeValue(null, ANNEX_EXEMPTION_EXEMPTED_FROM));
        exemption.setExemptionCondition(parser.getAttributeValue(null, ANNEX_EXEMPTION_EXCEPTION_CONDITION));
        exemption.setExemptionVoyage(parser.getAttributeValue(null, ANNEX_EXEMPTION_EXEMPTION_VOYAGE));
        String exemptionIsObsolete = parser.getAttributeValue(null, ANNEX_EXEMPTION_IS_OBSOLETE);
        if (exemptionIsObsolete != null) {
            exemption.setIsObsolete(Boolean.valueOf(exemptionIsObsolete));
        }
        exemption.setCertificateNumber(parser.getAttributeValue(null, ANNEX_EXEMPTION_CERTIFICATE_NUMBER));
        String exemptionIssuedByFlag = parser.getAttributeValue(null, ANNEX_EXEMPTION_ISSUED_BY_FLAG);
        if (exemptionIssuedByFlag != null) {
            exemption.setIssuedByFlag(Boolean.valueOf(exemptionIssuedByFlag));
        }
        String exemptionIsSent = parser.getAttributeValue(null, ANNEX_EXEMPTION_IS_SENT);
        if (exemptionIsSent != null) {
            exemption.setIsSent(Boolean.valueOf(exemptionIsSent));
        }
        String exemptionExtendedDate = parser.getAttributeValue(null, ANNEX_EXEMPTION_EXTENDED_DATE);
        if (exemptionExtendedDate != null) {
            exemption.setExtendedDate(XmlParserUtils.dateValueOf(exemptionExtendedDate));
        }
        // The parameter wins, so every exemption is tied to the job being parsed, whatever its own
        // jobNumber attribute says.
        exemption.setJobNumber(jobNumber);
        return exemption;
    }

    /**
     * Boolean attributes are converted only when present, except the recorded flag, which gets an
     * explicit default of true.
     */
    private CertificatePart getCertificatePart(XmlPullParser parser, String jobNumber) throws IOException {
        CertificatePart certificatePart = new CertificatePart();
        certificatePart.setJobNumber(jobNumber);
        certificatePart.setIntegrationAsmsId(parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_INTEGRATION_ID));
        String recordedInNeptune = parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_RECORDED_NEPTUNE);
        if (recordedInNeptune != null) {
            certificatePart.setRecordedNeptune(Boolean.valueOf(recordedInNeptune));
        } else {
            // A missing recorded attribute counts as true, whereas a present one follows
            // Boolean.valueOf, under which only a case-insensitive true gives true.
            certificatePart.setRecordedNeptune(true);
        }
        String repairs = parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_REPAIRS);
        if (repairs != null) {
            certificatePart.setRepairs(Boolean.valueOf(repairs));
        }
        certificatePart.setOccasionalSurvey(parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_OCCASIONAL_SURVEY_DESCRIPTION));
        String damages = parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_DAMAGES);
        if (damages != null) {
            certificatePart.setDamages(Boolean.valueOf(damages));
        }
        String dokDate = parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_DOK_DATE);
        if (dokDate != null) {
            certificatePart.setDokDate(XmlParserUtils.dateValueOf(dokDate));
        }
        String tailShaftDate = parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_TAIL_SHAFT_DATE);
        if (tailShaftDate != null) {
            certificatePart.setTailshaftDate(XmlParserUtils.dateValueOf(tailShaftDate));
        }
        return certificatePart;
    }

    /**
     * Each date is converted only when its attribute is present, so absent dates keep the model
     * defaults. Type, new type and scope are copied as raw strings, including null.
     */
    private Certificate getCertificate(XmlPullParser parser, String jobNumber) throws IOException {
        Certificate certificate = new Certificate();
        certificate.setJobNumber(jobNumber);
        certificate.setIntegrationAsmsId(parser.getAttributeValue(null, ANNEX_CERTIFICATE_INTEGRATION_ID));
        certificate.setActionType(parser.getAttributeValue(null, ANNEX_CERTIFICATE_ACTION_TYPE));
        String certificateExpiryDate = parser.getAttributeValue(null, ANNEX_CERTIFICATE_EXPIRY_DATE);
        if (certificateExpiryDate != null) {
            certificate.setExpiryDate(XmlParserUtils.dateValueOf(certificateExpiryDate));
        }
        String certificateNewExpityDate = parser.getAttributeValue(null, ANNEX_CERTIFICATE_NEW_EXPIRY_DATE);
        if (certificateNewExpityDate != null) {
            certificate.setNewExpiryDate(XmlParserUtils.dateValueOf(certificateNewExpityDate));
        }
        certificate.setCertificatetype(parser.getAttributeValue(null, ANNEX_CERTIFICATE_CERTIFICATETYPE));
        certificate.setNewCertificatetype(parser.getAttributeValue(null, ANNEX_CERTIFICATE_NEW_CERTIFICATE_TYPE));
        certificate.setScopeissuance(parser.getAttributeValue(null, ANNEX_CERTIFICATE_SCOPEISSUANCE));
        String certificateExpiryDateNep = parser.getAttributeValue(null, ANNEX_CERTIFICATE_EXPIRY_DATE_NEPTUNE);
        if (certificateExpiryDateNep != null) {
            certificate.setExpiryDateNeptune(XmlParserUtils.dateValueOf(certificateExpiryDateNep));
        }
        String certificateEndorsementDate = parser.getAttributeValue(null, ANNEX_CERTIFICATE_ENDORSMENT_DATE);
        if (certificateEndorsementDate != null) {
            certificate.setEndorsementDate(XmlParserUtils.dateValueOf(certificateEndorsementDate));
        }
        String draftOfRecord = parser.getAttributeValue(null, ANNEX_CERTIFICATE_DRAFT_OF_RECORD);
        if (draftOfRecord != null) {
            certificate.setDraftOfRecord(Boolean.valueOf(draftOfRecord));
        }
        String initialSurvey = parser.getAttributeValue(null, ANNEX_CERTIFICATE_INITIAL_SURVEY);
        if (initialSurvey != null) {
            certificate.setInitialSurvey(Boolean.valueOf(initialSurvey));
        }
        String certificateExtensionDate = parser.getAttributeValue(null, ANNEX_CERTIFICATE_EXTENSION_DATE);
        if (certificateExtensionDate != null) {
            certificate.setExtensionDate(XmlParserUtils.dateValueOf(certificateExtensionDate));
        }
        return certificate;
    }

    /**
     * The id is required: Long.valueOf throws NumberFormatException when the attribute is missing
     * or not numeric, and that failure ends the parse.
     */
    private Memoranda getMemoranda(XmlPullParser parser, String jobNumber) throws IOException {
        Memoranda memoranda = new Memoranda();
        memoranda.setJobNumber(jobNumber);
        memoranda.setAsmsId(Long.valueOf(parser.getAttributeValue(null, ANNEX_MEMORANDA_ID)));
        memoranda.setOfficeId(parser.getAttributeValue(null, ANNEX_MEMORANDA_OFFICE_ID));
        String memoIssueDate = parser.getAttributeValue(null, ANNEX_MEMORANDA_ISSUANCE_DATE);
        if (memoIssueDate != null) {
            memoranda.setMemoIssueDate(XmlParserUtils.dateValueOf(memoIssueDate));
        }
        memoranda.setMemoDescription(parser.getAttributeValue(null, ANNEX_MEMORANDA_DESCRIPTION));
        String cancelDate = parser.getAttributeValue(null, ANNEX_MEMORANDA_CANCEL_DATE);
        if (cancelDate != null) {
            memoranda.setCancelDate(XmlParserUtils.dateValueOf(cancelDate));
        }
        String isNew = parser.getAttributeValue(null, ANNEX_MEMORANDA_IS_NEW);
        if (isNew != null) {
            memoranda.setIsNew(Boolean.valueOf(isNew));
        }
        String canBeDeleted = parser.getAttributeValue(null, ANNEX_MEMORANDA_CAN_BE_DELETED);
        if (canBeDeleted != null) {
            memoranda.setCanBeDeleted(Boolean.valueOf(canBeDeleted));
        }
        String isDeleted = parser.getAttributeValue(null, ANNEX_MEMORANDA_IS_DELETED);
        if (isDeleted != null) {
            memoranda.setIsDeleted(Boolean.valueOf(isDeleted));
        }
        String deletedInCurrentJob = parser.getAttributeValue(null, ANNEX_MEMORANDA_IS_DELETED_IN_CURRENT_JOB);
        if (deletedInCurrentJob != null) {
            memoranda.setDeletedInCurrentJob(Boolean.valueOf(deletedInCurrentJob));
        }
        return memoranda;
    }

    private Attachment getAttachement(XmlPullParser parser, String jobNumber) throws IOException {
        Attachment attachment = new Attachment();
        attachment.setJobNumber(jobNumber);
        // Starts as synchronized; the isNewInMyJobs attribute can override this further down.
        attachment.setIsSynchronized(true);
        attachment.setAsmsId(XmlParserUtils.intValueOf(parser.getAttributeValue(null, ANNEX_ATTACHMENT_ID)));
        attachment.setType(parser.getAttributeValue(null, ANNEX_ATTACHMENT_TYPE));
        attachment.setOrder(XmlParserUtils.intValueOf(parser.getAttributeValue(null, ANNEX_ATTACHMENT_ORDER)));
        attachment.setDescription(parser.getAttributeValue(null, ANNEX_ATTACHMENT_DESCRIPTION));
        attachment.setFilename(parser.getAttributeValue(null, ANNEX_ATTACHMENT_FILENAME));
        String isElectornic = parser.getAttributeValue(null, ANNEX_ATTACHMENT_IS_ELECTRONIC);
        if (isElectornic != null) {
            attachment.setIsElectronic(Boolean.valueOf(isElectornic));
        }
        String isSendToClient = parser.getAttributeValue(null, ANNEX_ATTACHMENT_IS_SEND_TO_CLIENT);
        if (isSendToClient != null) {
            attachment.setIsSendToClient(Boolean.valueOf(isSendToClient));
        }
        String creationDate = parser.getAttributeValue(null, ANNEX_ATTACHMENT_CREATION_DATE);
        if (creationDate != null) {
            attachment.setCreationDate(XmlParserUtils.dateValueOf(creationDate));
        }
        String updateDate = parser.getAttributeValue(null, ANNEX_ATTACHMENT_UPDATE_DATE);
        if (updateDate != null) {
            attachment.setUpdateDate(XmlParserUtils.dateValueOf(updateDate));
        }
        String isNewInMyJobs = parser.getAttributeValue(null, ANNEX_ATTACHMENT_IS_NEW_IN_MY_JOBS);
        if (isNewInMyJobs != null) {
            // Inverts the attribute. For example, isNewInMyJobs="true" gives Boolean true, which
            // is negated, so the attachment is marked unsynchronized. A missing attribute keeps
            // the earlier true.
            attachment.setIsSynchronized(!Boolean.valueOf(isNewInMyJobs));
        }
        return attachment;
    }

    /**
     * Only the category id is read. The link to its PII is made later, at the PiiCategory end tag.
     */
    private PiiCategory getPiiCategory(XmlPullParser parser, String jobNumber) throws IOException {
        PiiCategory piiCategory = new PiiCategory();
        piiCategory.setJobNumber(jobNumber);
        piiCategory.setCategoryId(parser.getAttributeValue(null, ANNEX_ITEM_PII_CATEGORY_ID_ATTR));
        return piiCategory;
    }

    private ShipDamageIncidentType getShipDamageIncidentType(XmlPullParser parser, String jobNumber) throws IOException {
        ShipDamageIncidentType shipDamageIncidentType = new ShipDamageIncidentType();
        shipDamageIncidentType.setJobNumber(jobNumber);
        // The incident code is required: Integer.valueOf throws NumberFormatException on a missing
        // or non-numeric value.
        shipDamageIncidentType.setIncidentCode(Integer.valueOf(parser.getAttributeValue(null, ANNEX_PREVIOUS_DAMAGE_JOB_DAMAGE_INCIDENT_CODE_ATTR)));
        shipDamageIncidentType.setTypeCode(parser.getAttributeValue(null, ANNEX_DAMAGE_INCIDENT_TYPE_ATTR));
        return shipDamageIncidentType;
    }

    private ShipDamageIncident getShipDamageIncident(XmlPullParser parser, String jobNumber) throws IOException {
        ShipDamageIncident shipDamageIncident = new ShipDamageIncident();
        // Two job numbers are kept: the one in the attribute, and the job being parsed as the
        // current job number.
        shipDamageIncident.setJobNumber(parser.getAttributeValue(null, ATTR_JOB_NUMBER));
        shipDamageIncident.setCurrentJobNumber(jobNumber);
        shipDamageIncident.setIncidentCode(Integer.valueOf(parser.getAttributeValue(null, ANNEX_PREVIOUS_DAMAGE_JOB_DAMAGE_INCIDENT_CODE_ATTR)));
        final String dateString = parser.getAttributeValue(null, "date");
        if (dateString != null) {
            shipDamageIncident.setDate(XmlParserUtils.dateValueOf(dateString));
        }
        return shipDamageIncident;
    }

    private HatchCover getHatchCover(XmlPullParser parser, String jobNumber) throws IOException {
        HatchCover hatchCover = new HatchCover();
        hatchCover.setJobNumber(jobNumber);
        hatchCover.setHatchCoverAsmsId(parser.getAttributeValue(null, ANNEX_HATCHCOVER_ID_ATTR));
        hatchCover.setIdentification(parser.getAttributeValue(null, "identification"));
        hatchCover.setType(parser.getAttributeValue(null, "typeCode"));
        // Length and width fall back to 0.0 when absent, through getFloatOr0; a non-numeric value
        // throws.
        hatchCover.setLength(getFloatOr0(parser.getAttributeValue(null, "length")));
        hatchCover.setWidth(getFloatOr0(parser.getAttributeValue(null, "width")));
        hatchCover.setLastCloseupSurveyJobnum(parser.getAttributeValue(null, ANNEX_HATCHCOVER_LAST_CLOSEUP_SURVEY_ATTR));
        // Boolean.valueOf(null) is false, so these unconditional flags become false when their
        // attribute is missing, instead of keeping a model default.
        hatchCover.setIsSelectedincloseupannex(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_HATCHCOVER_IS_SELECTEDINCLOSEUPANNEX_ATTR)));
        final String lastCloseUpSurveyDate = parser.getAttributeValue(null, ANNEX_HATCHCOVER_LAST_CLOSEUPSURVEYDATE_ATTR);
        if (lastCloseUpSurveyDate != null) {
            hatchCover.setLastCloseupsurveyDate(XmlParserUtils.dateValueOf(lastCloseUpSurveyDate));
        }
        hatchCover.setLastOperationalJobnum(parser.getAttributeValue(null, ANNEX_HATCHCOVER_LAST_OPERATIONALJOBNUM_ATTR));
        final String lastOperationalTestDate = parser.getAttributeValue(null, ANNEX_HATCHCOVER_LAST_OPERATIONAL_TEST_DATE_ATTR);
        if (lastOperationalTestDate != null) {
            hatchCover.setLastOperationalTestDate(XmlParserUtils.dateValueOf(lastOperationalTestDate));
        }
        hatchCover.setIsSelectedinOperationaltestannex(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_HATCHCOVER_IS_SELECTEDINOPERATIONALTESTANNEX_ATTR)));
        hatchCover.setIsDone(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_HATCHCOVER_IS_DONE_ATTR)));
        hatchCover.setIsModifiedinJob(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_HATCHCOVER_ISMODIFIEDINJOB_ATTR)));
        hatchCover.setIsObsolete(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_HATCHCOVER_ISOBSOLETE_ATTR)));
        return hatchCover;
    }

    /**
     * Builds a comma-separated id list. Starting from null: "" + ",A" gives ",A", and the leading
     * comma is cut, giving "A"; the next role B gives "A,B". An existing empty string behaves like
     * null.
     */
    private String getSurveyorRoles(XmlPullParser parser, String roles) {
        if (roles == null) {
            roles = "";
        }
        roles += "," + parser.getAttributeValue(null, ANNEX_ELEMENT_ID);
        // The comma is stripped only when it sits at position 0, which happens only when the
        // previous list was empty.
        return roles.indexOf(',') == 0 ? roles.substring(1, roles.length()) : roles;
    }

    /**
     * Most flags use Boolean.valueOf directly and so become false when absent. The extend and
     * upgrade check states are set only when present. The asms id is parsed only when an id
     * attribute exists.
     */
    private OutstandingPII getOutstandingPII(final XmlPullParser parser, final String jobNumber) throws ParseException {
        final OutstandingPII outstandingPII = new OutstandingPII();
        outstandingPII.setJobNumber(jobNumber);
        outstandingPII.setJobCreationNumber(parser.getAttributeValue(null, ATTR_OUTSTANDING_PII_JOB_CREATION_NUMBER));
        outstandingPII.setNewPII(Boolean.valueOf(parser.getAttributeValue(null, ATTR_OUTSTANDING_PII_ADDED)));
        outstandingPII.setCertificatePartIntegrationId(parser.getAttributeValue(null, ANNEX_CERTIFICATE_PART_INTEGRATION_ID));
        final String clientActionDate = parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_CLIENT_ACTION_DATE);
        if (clientActionDate != null) {
            outstandingPII.setClientActionDate(XmlParserUtils.dateValueOf(clientActionDate));
        }
        final String limitDate = parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_LIMIT_DATE);
        if (limitDate != null) {
            outstandingPII.setLimitDate(XmlParserUtils.dateValueOf(limitDate));
        }
        final String issuanceDate = parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_ISSUANCE_DATE);
        if (issuanceDate != null) {
            outstandingPII.setIssuanceDate(XmlParserUtils.dateValueOf(issuanceDate));
        }
        final String id = parser.getAttributeValue(null, ANNEX_ELEMENT_ID);
        if (id != null) {
            outstandingPII.setAsmsId(Long.parseLong(id));
        }
        outstandingPII.setDealtWith(Boolean.valueOf(parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_DEALT_WITH)));
        outstandingPII.setNumber(XmlParserUtils.intValueOf(parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_NUMBER)));
        outstandingPII.setType(parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_TYPE));
        outstandingPII.setVerificationScheme(XmlParserUtils.intValueOf(parser.getAttributeValue(null,
                ATTR_ANNEX_OUTSTANDING_PII_VERIFICATION_SCHEME)));
        outstandingPII.setToca(Boolean.valueOf(parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_TOCA)));
        outstandingPII.setDetention(Boolean.valueOf(parser.getAttributeValue(null, ATTR_ANNEX_OUTSTANDING_PII_DETENTION)));
        outstandingPII.setPiiNumber(parser.getAttributeValue(null, ATTR_OUTSTANDING_PII_PII_NUMBER));
        outstandingPII.setDefNumExtend(parser.getAttributeValue(null, DEF_NUM_EXTENDED));
        // The job number of the extension is recorded only when the PII carries an extend
        // definition number, and it is always the current job.
        if (outstandingPII.getDefNumExtend() != null)
            outstandingPII.setJobNumberExtend(jobNumber);
        outstandingPII.setTypeextend(parser.getAttributeValue(null, TYPE_EXTENDED));
        final String isExtend = parser.getAttributeValue(null, IS_EXTENDED);
        if (isExtend != null) {
            outstandingPII.setIsExtend(Boolean.valueOf(isExtend));
        }
        outstandingPII.setDefNumUpgraded(parser.getAttributeValue(null, DEF_NUM_UPGRADED));
        // Mirrors the extension rule: an upgrade definition number ties the upgrade to the current
        // job.
        if (outstandingPII.getDefNumUpgraded() != null) {
            outstandingPII.setJobNumberUpgraded(jobNumber);
        }
        outstandingPII.setTypeUpgraded(parser.getAttributeValue(null, TYPE_UPGRADED));
        final String isUpgrade = parser.getAttributeValue(null, IS_UPGRADED);
        if (isUpgrade != null) {
            outstandingPII.setIsUpgraded(Boolean.valueOf(isUpgrade));
        }
        outstandingPII.setDealWithInJob(parser.getAttributeValue(null, ATTR_DEALT_WITH_IN_JOB));
        return outstandingPII;
    }

    private PMSItem getPMSItem(final XmlPullParser parser, final String jobNumber) throws ParseException {
        final PMSItem pmsItem = new PMSItem();
        pmsItem.setJobNumber(jobNumber);
        // The PMS item id is required, since Long.parseLong throws NumberFormatException for null
        // or non-numeric text.
        pmsItem.setPmsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, ANNEX_PMS_ITEM_ID_ATTR)));
        pmsItem.setDone(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_PMS_ITEM_DONE_ATTR)));
        final String dueDate = parser.getAttributeValue(null, ANNEX_PMS_ITEM_DUE_DATE_ATTR);
        if (dueDate != null) {
            pmsItem.setDuePostDate(XmlParserUtils.dateValueOf(dueDate));
        }
        final String postDate = parser.getAttributeValue(null, ANNEX_PMS_ITEM_POST_DATE_ATTR);
        if (postDate != null) {
            pmsItem.setPostponeDate(XmlParserUtils.dateValueOf(postDate));
        }
        pmsItem.setConfirmedInTerm(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_PMS_ITEM_CONFIRMED_ATTR)));
        return pmsItem;
    }

    /**
     * The CS item id is required, as with PMS items. The header results and the done flag are set
     * only when present, so absent ones keep the model defaults.
     */
    private CSItem getCSItem(final XmlPullParser parser, final String jobNumber) throws ParseException {
        final CSItem csItem = new CSItem();
        csItem.setJobNumber(jobNumber);
        csItem.setCsItemAsmsId(Long.parseLong(parser.getAttributeValue(null, ANNEX_CS_ITEM_ID_ATTR)));
        final String csListHeaderResult1 = parser.getAttributeValue(null, CS_ITEM_HEADER_RESULT_1);
        if (csListHeaderResult1 != null) {
            csItem.setCsListHeaderResult1(Boolean.valueOf(csListHeaderResult1));
        }
        final String csListHeaderResult2 = parser.getAttributeValue(null, CS_ITEM_HEADER_RESULT_2);
        if (csListHeaderResult2 != null) {
            csItem.setCsListHeaderResult2(Boolean.valueOf(csListHeaderResult2));
        }
        final String csListHeaderResult3 = parser.getAttributeValue(null, CS_ITEM_HEADER_RESULT_3);
        if (csListHeaderResult3 != null) {
            csItem.setCsListHeaderResult3(Boolean.valueOf(csListHeaderResult3));
        }
        final String csListHeaderResult4 = parser.getAttributeValue(null, CS_ITEM_HEADER_RESULT_4);
        if (csListHeaderResult4 != null) {
            csItem.setCsListHeaderResult4(Boolean.valueOf(csListHeaderResult4));
        }
        final String done = parser.getAttributeValue(null, CS_ITEM_DONE);
        if (done != null) {
            csItem.setDone(Boolean.valueOf(done));
        }
        final String dueDate = parser.getAttributeValue(null, CS_ITEM_DUE_DATE);
        if (dueDate != null) {
            csItem.setDuePostDate(XmlParserUtils.dateValueOf(dueDate));
        }
        final String postDate = parser.getAttributeValue(null, CS_ITEM_POST_DATE);
        if (postDate != null) {
            csItem.setPostponeDate(XmlParserUtils.dateValueOf(postDate));
        }
        final String newPostDate = parser.getAttributeValue(null, CS_ITEM_NEW_POST_DATE);
        if (newPostDate != null) {
            csItem.setNewPostDate(XmlParserUtils.dateValueOf(newPostDate));
        }
        return csItem;
    }

    /**
     * Email and names are copied as they are, including null. The writer, exclusive and lead flags
     * change only when their attribute exists.
     */
    private Surveyor getSurveyor(XmlPullParser parser, @NonNull String jobNumber) {
        Surveyor surveyor = new Surveyor();
        surveyor.setJobNumber(jobNumber);
        surveyor.setAsmsId(parser.getAttributeValue(null, ANNEX_ELEMENT_ID));
        surveyor.setEmail(parser.getAttributeValue(null, "email"));
        surveyor.setFirstName(parser.getAttributeValue(null, "firstName"));
        surveyor.setLastName(parser.getAttributeValue(null, "lastName"));
        final String isWriter = parser.getAttributeValue(null, "writer");
        if (isWriter != null) {
            surveyor.setWriter(Boolean.valueOf(isWriter));
        }
        surveyor.setMonitoredBy(parser.getAttributeValue(null, "monitoredBy"));
        final String exclusive = parser.getAttributeValue(null, "exclusive");
        if (exclusive != null) {
            surveyor.setExclusive(Boolean.valueOf(exclusive));
        }
        final String lead = parser.getAttributeValue(null, "lead");
        if (lead != null) {
            surveyor.setLead(Boolean.valueOf(lead));
        }
        return surveyor;
    }

    /**
     * Creates {@link Instruction} instance and fills its fields from the {@link XmlPullParser}
     *
     * @param parser    {@link XmlPullParser} used to get xml tag attribute values
     * @param jobNumber identifies the job to which the entity belongs
     * @return {@link Instruction} instance creted and filled
     */

    private Instruction getInstruction(XmlPullParser parser, String jobNumber) {
        // Comment, id and status are copied as raw strings. The message text arrives later, from a
        // Text child element.
        Instruction instruction = new Instruction();
        instruction.setJobNumber(jobNumber);
        instruction.setComment(parser.getAttributeValue(null, ANNEX_INSTRUCTION_MESSAGE));
        instruction.setInstructionId(parser.getAttributeValue(null, ATTR_INSTRUCTION_ID));
        instruction.setStatus(parser.getAttributeValue(null, ANNEX_INSTRUCTION_STATUS));
        String identifier = parser.getAttributeValue(null, ANNEX_INSTRUCTION_IDENTIFIER);
        if (identifier != null) {
            // Converted only when present; a non-numeric identifier throws NumberFormatException.
            instruction.setIdentifier(Integer.valueOf(identifier));
        }

        return instruction;
    }

    /**
     * Creates {@link DayToTimeSheet} instance and fills its fields from the {@link XmlPullParser}
     *
     * @param parser     {@link XmlPullParser} used to get xml tag attribute values
     * @param timeSheet  {@link TimeSheet} to which day to timesheet should be added
     * @param jobNumber  identifies the job to which the entity belongs
     * @return {@link DayToTimeSheet} instance creted and filled
     * @throws ParseException exception while parsing values
     */

    private DayToTimeSheet getDayToTimeSheet(final XmlPullParser parser, final TimeSheet timeSheet, String jobNumber) throws ParseException {
        // The timesheet must already exist, because its id is read directly.
        final DayToTimeSheet dayToTimeSheet = new DayToTimeSheet();
        dayToTimeSheet.setJobNumber(jobNumber);
        dayToTimeSheet.setTimeSheetId(timeSheet.getTimeSheetId());
        // Unlike most dates in this class, this date is converted without a null check, so every
        // Timespent tag is expected to carry a date attribute.
        dayToTimeSheet.setDate(XmlParserUtils.dateValueOf(parser.getAttributeValue(null, ANNEX_TIME_DATE_ATTR)));
        // Each hour field defaults to 0.0 when missing. For example, overtimeHalf="1.5" stores
        // 1.5, and no attribute stores 0.0.
        dayToTimeSheet.setOccasionalSurvey(getFloatOr0(parser.getAttributeValue(null, "occasionalSurvey")));
        dayToTimeSheet.setOvertimeFull(getFloatOr0(parser.getAttributeValue(null, "overtimeFull")));
        dayToTimeSheet.setOvertimeHalf(getFloatOr0(parser.getAttributeValue(null, "overtimeHalf")));
        dayToTimeSheet.setPeriodicalSurvey(getFloatOr0(parser.getAttributeValue(null, "periodicalSurvey")));
        dayToTimeSheet.setTravelTime(getFloatOr0(parser.getAttributeValue(null, "travelTime")));
        return dayToTimeSheet;
    }

    /**
     * Creates {@link TimeSheet} instance and fills its fields from the {@link XmlPullParser}
     *
     * @param parser    {@link XmlPullParser} used to get xml tag attribute values
     * @param jobNumber identifies the job to which the entity belongs
     * @return {@link TimeSheet} instance creted and filled
     */

    private TimeSheet getTimeSheet(XmlPullParser parser, String jobNumber) {
        TimeSheet timeSheet = new TimeSheet();
        timeSheet.setJobNumber(jobNumber);
        // The timesheet id is required, and later Timespent entries copy it to link themselves to
        // this sheet.
        timeSheet.setTimeSheetId(Long.parseLong(parser.getAttributeValue(null, "timesheetId")));
        timeSheet.setSurveyorId(parser.getAttributeValue(null, "surveyorId"));
        final String seaAttendanceHours = parser.getAttributeValue(null, "seaAttendanceHours");
        timeSheet.setSeaAttendanceHours(getFloatOr0(seaAttendanceHours));
        final String tmAttendanceHours = parser.getAttributeValue(null, ANNEX_SCHEMA_ELEMENT_TAG_NAME_TM_ATTENDANCE_HOURS);
        if (tmAttendanceHours == null) {
            // Stored as text, so the default is the string 0.0 rather than a float.
            timeSheet.setThickMeasAttendanceHours("0.0");
        } else {
            timeSheet.setThickMeasAttendanceHours(tmAttendanceHours);
        }
        return timeSheet;
    }

    /**
     * Returns 0.0 for a missing attribute and otherwise parses with Float.valueOf, which throws
     * NumberFormatException for text such as "abc"; that failure ends the parse through the catch
     * in parse.
     */
    private float getFloatOr0(String value) {
        if (value == null) {
            return 0.0F;
        }
        return Float.valueOf(value);
    }

    /**
     * Unlike getFloatOr0, a missing value stays null, so the caller can tell absent from zero.
     * Non-numeric text still throws.
     */
    private Float getFloatOrNull(String value) {
        if (value == null) {
            return null;
        }
        return Float.valueOf(value);
    }

    /**
     * Creates {@link ItemToCompartment} instance and fills its fields from the {@link XmlPullParser}
     *
     * @param parser            {@link XmlPullParser} used to get xml tag attribute values
     * @param item              which item will be bound to
     * @param jobNumber         identifies the job to which the entity belongs
     * @param itemIsPresent     whether an item is currently being parsed
     * @param itemToCompartment previously parsed {@link ItemToCompartment}, returned unchanged when no item is present
     * @return {@link ItemToCompartment} instance creted and filled
     */
    private ItemToCompartment getItemToCompartment(XmlPullParser parser, Item item, String jobNumber, boolean itemIsPresent,
                                                   ItemToCompartment itemToCompartment) {
        // Returns the previous link untouched when no item is open. The item is read only inside
        // this branch.
        if (itemIsPresent) {
            itemToCompartment = new ItemToCompartment();
            // The done-in-job value comes from the jobNumber attribute of the AnnexInstance tag,
            // not from the job being parsed.
            itemToCompartment.setDoneInJob(parser.getAttributeValue(null, ATTR_ANNEX_I_TO_COMP_JOB_NUMBER));
            itemToCompartment.setRemark(parser.getAttributeValue(null, ATTR_ANNEX_I_TO_COMP_REMAIK));
            itemToCompartment.setItemAsmsId(item.getItemAsmsId());
            itemToCompartment.setJobNumber(jobNumber);
            itemToCompartment.setCompartmentAsmsId(
                    XmlParserUtils.longValueOf(parser.getAttributeValue(null, ATTR_ANNEX_I_TO_COMP_COMPARTMENT_ID)));
        }
        return itemToCompartment;
    }

    /**
     * Creates {@link Cell} object
     *
     * @param parser    used to get values from xml
     * @param item      which has to contain newly created cell
     * @param jobNumber identifies the job to which the entity belongs
     * @return {@link Cell} instance which fields are filled from xml
     */

    private Cell getCell(XmlPullParser parser, Item item, String jobNumber) {
        // Reads the latest item's asms id directly, so a Cell tag before any Item tag would fail.
        Cell cell = new Cell();
        cell.setJobNumber(jobNumber);
        cell.setItemAsmsId(item.getItemAsmsId());
        cell.setColumn(XmlParserUtils.intValueOf(parser.getAttributeValue(null, ATTR_CELL_COLUMNNUMBER)));
        cell.setRow(XmlParserUtils.intValueOf(parser.getAttributeValue(null, ATTR_CELL_LINENUMBER)));
        cell.setValue(parser.getAttributeValue(null, ATTR_CELL_VALUE));
        return cell;
    }

    /**
     * Creates {@link Item} object
     *
     * @param parser    used to get values from xml
     * @param jobNumber identifies the job to which the entity belongs
     * @return {@link Item} instance which fields are filled from xml
     */

    private Item getItem(XmlPullParser parser, String jobNumber) {
        // All fields are copied or converted with no required attribute, apart from what the
        // XmlParserUtils conversions demand.
        Item item = new Item();
        item.setJobNumber(jobNumber);
        item.setItemAsmsId(parser.getAttributeValue(null, ATTR_ITEM_INTEGRATION_ID));

        final String itemStatus = parser.getAttributeValue(null, ANNEX_SURVEY_ITEM_STATUS_ATTR);
        item.setItemStatus(itemStatus);

        final String mergeableStatus = parser.getAttributeValue(null, ATTR_ITEM_MERGEABLE_STATUS);
        item.setMergeableStatus(mergeableStatus);

        final String doneInJob = parser.getAttributeValue(null, ANNEX_SURVEY_PREVIOUSE_DONE_IN_JOB_ATTR);
        item.setPreviouslyDoneInJob(doneInJob);

        final String radioBtn = parser.getAttributeValue(null, ANNEX_SURVEY_SELECTED_RADIO_BTN_ATTR);
        item.setSelectedRadioBtn(XmlParserUtils.intValueOf(radioBtn));

        final String itemResult = parser.getAttributeValue(null, ANNEX_SURVEY_TEXT_RESULT_ATTR);
        item.setResult(itemResult);

        final String annexRos = parser.getAttributeValue(null, ANNEX_SURVEY_SOURCE_ANNEX_ROW);
        item.setSourceAnnexRow(XmlParserUtils.intValueOf(annexRos));

        String itemCode = parser.getAttributeValue(null, ANNEX_SURVEY_SOURCE_SURVEY_CODE);
        item.setSourceSurveyCode(itemCode);
        String itemIntID = parser.getAttributeValue(null, ANNEX_SURVEY_SOURCE_ITEM_ID);
        item.setSourceItemId(itemIntID);

        return item;
    }

    /**
     * Creates {@link Compartment} object
     *
     * @param parser    {@link XmlPullParser} used to get values from xml
     * @param jobNumber identifies the job to which the entity belongs
     * @return {@link Compartment} instance which fields are filled from xml
     */
    private Compartment getCompartment(XmlPullParser parser, String jobNumber) {
        // The compartment id is required, as Long.parseLong throws for a missing id. The code
        // fields are copied as strings, and the frame numbers go through the integer helper.
        Compartment compartment = new Compartment();
        compartment.setJobNumber(jobNumber);
        compartment.setCompartmentAsmsId(Long.parseLong(parser.getAttributeValue(null, ANNEX_ELEMENT_ID)));
        compartment.setIdentification(parser.getAttributeValue(null, "name"));
        compartment.setLongitudinalPositionCode(parser.getAttributeValue(null, ATTR_COMPARTMENT_LONG_POSITION_ID));
        compartment.setPositionCode(parser.getAttributeValue(null, ATTR_COMAPARTMENT_POSITION_ID));
        compartment.setUseCode(parser.getAttributeValue(null, ATTR_COMPARTMENT_USE_ID));
        compartment.setLocationCode(parser.getAttributeValue(null, "locationId"));
        compartment.setLastCoatingConditionCode(parser.getAttributeValue(null, ANNEX_CSCONFIG_COMPARTMENT_LAST_COATING_CONDITION_ID_ATTR));
        compartment.setCorrosionProtectionCode(parser.getAttributeValue(null, ANNEX_CSCONFIG_COMPARTMENT_CORROSION_PROTECTION_ID_ATTR));
        compartment.setCoatingExtentCode(parser.getAttributeValue(null, "coatingExtentId"));
        compartment.setInitialFrame(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "initialFrame")));
        compartment.setFinalFrame(XmlParserUtils.intValueOf(parser.getAttributeValue(null, "finalFrame")));

        return compartment;
    }

    /**
     * Creates {@link Boiler} object
     *
     * @param parser    {@link XmlPullParser} used to get values from xml
     * @param jobNumber identifies the job to which the entity belongs
     * @return {@link Boiler} instance which fields are filled from xml
     */

    private Boiler getBoiler(XmlPullParser parser, String jobNumber) {
        // The surface, pressure and steam production values stay null when absent, through
        // getFloatOrNull. The thermal fluid and classed flags become false when absent, through
        // Boolean.valueOf.
        Boiler boiler = new Boiler();
        boiler.setJobNumber(jobNumber);
        boiler.setBoilerAsmsId(parser.getAttributeValue(null, ANNEX_ELEMENT_ID));
        boiler.setCode(parser.getAttributeValue(null, ANNEX_BOILER_CODE));
        boiler.setTypeCode(parser.getAttributeValue(null, ANNEX_BOILER_TYPE_CODE));
        boiler.setFuncCode(parser.getAttributeValue(null, ANNEX_BOILER_FUNCTION_CODE));
        boiler.setUseCode(parser.getAttributeValue(null, ANNEX_BOILER_USE_CODE));
        boiler.setLocationOnBoardBoilerCode(parser.getAttributeValue(null, ANNEX_BOILER_LOCATION_ON_BOARD_CODE));
        boiler.setBoilerSurface(getFloatOrNull(parser.getAttributeValue(null, ANNEX_BOILER_SURFACE_ATTR)));
        boiler.setBoilerLicence(parser.getAttributeValue(null, ANNEX_BOILER_LICENCE_ATTR));
        boiler.setPressure(getFloatOrNull(parser.getAttributeValue(null, ANNEX_BOILER_PRESSURE_ATTR)));
        boiler.setSteamProd(getFloatOrNull(parser.getAttributeValue(null, ANNEX_BOILER_STEAMPROD_ATTR)));
        boiler.setThermalFluid(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_BOILER_THERMALFLUID_ATTR)));
        boiler.setReference(parser.getAttributeValue(null, ANNEX_BOILER_REFERENCE_ATTR));
        boiler.setBuilderName(parser.getAttributeValue(null, ANNEX_BOILER_BUILDERNAME_ATTR));
        boiler.setSteamTemp(XmlParserUtils.intValueOf(parser.getAttributeValue(null, ANNEX_BOILER_STEMTEMP_ATTR)));
        boiler.setIsClassed(Boolean.valueOf(parser.getAttributeValue(null, ANNEX_BOILER_ISCLASSED_ATTR)));
        return boiler;
    }

    /**
     * Appends the id of the current service notation to the given service notation list
     *
     * @param parser           parser that is used to get attibuet value from xml item
     * @param serviceNotations service notations already stored, may be null
     * @return the service notation list including the new id
     */

    @NonNull
    private String getServiceNotationList(XmlPullParser parser, String serviceNotations) {
        // Same scheme as the surveyor roles, but with the multi-character separator. From null, id
        // X gives "#!!#X", stripped to "X"; the next id Y gives "X#!!#Y". A missing id appends the
        // text null, since string concatenation renders null that way.
        if (serviceNotations == null) {
            serviceNotations = "";
        }
        serviceNotations += SERVICE_NOTATION_ITEM_SEPARATOR + parser.getAttributeValue(null, ANNEX_ELEMENT_ID);
        return serviceNotations.indexOf(SERVICE_NOTATION_ITEM_SEPARATOR) == 0 ?
                serviceNotations.substring(SERVICE_NOTATION_ITEM_SEPARATOR.length(), serviceNotations.length()) : serviceNotations;
    }

    /**
     * Assigns values to {@link Job} object from {@link XmlPullParser}
     *
     * @param job    {@link Job} which files have to be filled with xml values
     * @param parser parser that is used to get attibuet value from xml item
     * @param flags  known flags the current and initial ship flags are checked against
     * @throws SynchronisationException if a ship flag is missing or unknown
     */

    private void setJobShipData(final Job job, final XmlPullParser parser,
                                final List<Flag> flags) throws SynchronisationException {
        // The job must exist, since its setters are called directly.
        job.setConnectingDistrictName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_CONNECTING_DISTRICT_NAME_ATTR));
        job.setConnectingDistrictCode(parser.getAttributeValue(null, ANNEX_SHIP_DATA_CONNECTING_DISTRICT_CODE_ATTR));
        job.setFormerConnectingDistrictCode(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_CONNECTING_DISTRICT_CODE_ATTR));

        // Both flag ids are required: a missing one throws at once, naming the job number, before
        // the list is searched.
        job.setShipCurrentFlagId(parser.getAttributeValue(null, ANNEX_SHIP_DATA_CURRENT_FLAG_ID_ATTR));
        if (job.getShipCurrentFlagId() == null) {
            throw new SynchronisationException(job.getJobNumber() + " has no shipCurrentFlagId");
        }
        job.setShipInitialFlagId(parser.getAttributeValue(null, ANNEX_SHIP_DATA_INITIAL_FLAG_ID_ATTR));
        if (job.getShipInitialFlagId() == null) {
            throw new SynchronisationException(job.getJobNumber() + " has no shipInitialFlagId");
        }

        boolean curFlagIdExistence = false;
        boolean initFlagIdExistence = false;
        // Scans the whole list without stopping early and records whether each id is found. For
        // example, with current A, initial B and list ids only A, the current check passes and the
        // initial check throws, with B in the message.
        for (Flag flag : flags) {
            if (flag.getFlagId().equals(job.getShipCurrentFlagId())) {
                curFlagIdExistence = true;
            }
            if (flag.getFlagId().equals(job.getShipInitialFlagId())) {
                initFlagIdExistence = true;
            }
        }
        if (!curFlagIdExistence) {
            throw new SynchronisationException(job.getJobNumber() + " has inexisting shipCurrentFlagId \"" + job.getShipCurrentFlagId() + "\"");
        }
        if (!initFlagIdExistence) {
            throw new SynchronisationException(job.getJobNumber() + " has inexisting shipInitialFlagId \"" + job.getShipInitialFlagId() + "\"");
        }

        job.setShipIMONumber(parser.getAttributeValue(null, ANNEX_SHIP_DATA_IMO_NUMBER_ATTR));
        job.setShipManagerName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_MANAGER_NAME_ATTR));
        job.setInvoicingCenterCode(parser.getAttributeValue(null, ANNEX_SHIP_DATA_INVOICING_CENTRE_CODE_ATTR));
        job.setInvoicingCenterName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_INVOICING_CENTRE_NAME_ATTR));

        job.setMarineCenterCode(parser.getAttributeValue(null, ANNEX_SHIP_DATA_MARINE_CENTRE_CODE_ATTR));
        job.setMarineCenterName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_MARINE_CENTER_NAME_ATTR));

        job.setShipOwnerName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_OWNER_NAME_ATTR));
        job.setShipRegisterNumber(parser.getAttributeValue(null, ANNEX_SHIP_DATA_REGISTER_NUMBER_ATTR));

        // The under-TM and esp flags change only when present; the other ship fields are copied as
        // strings, null included.
        final String isUnderTM = parser.getAttributeValue(null, ANNEX_SHIP_DATA_UNDER_TM_ATTR);
        if (isUnderTM != null) {
            job.setTechnicalMonitoring(Boolean.valueOf(isUnderTM));
        }

        job.setShipName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_SHIP_NAME_ATTR));
        job.setShipOwnerAddress(parser.getAttributeValue(null, ANNEX_SHIP_DATA_OWNER_ADDRESS_ATTR));
        job.setShipManagerAddress(parser.getAttributeValue(null, ANNEX_SHIP_DATA_MANAGER_ADDRESS_ATTR));

        final String isEsp = parser.getAttributeValue(null, ANNEX_SHIP_DATA_ESP_ATTR);
        if (isEsp != null) {
            job.setEsp(Boolean.valueOf(isEsp));
        }

        job.setShipCallSign(parser.getAttributeValue(null, ANNEX_SHIP_DATA_CALL_SIGN_ATTR));
        job.setFormerShipCallSign(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_CALL_SIGN));
        job.setShipPortOfRegistry(parser.getAttributeValue(null, ANNEX_SHIP_DATA_PORT_OF_REGISTRY_ATTR));
        job.setFormerShipPortOfRegistry(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_PORT_OF_REGISTRY));
        job.setShipGrt(parser.getAttributeValue(null, ANNEX_SHIP_DATA_GROSS_TONNAGE_ATTR));
        job.setShipDwt(parser.getAttributeValue(null, ANNEX_SHIP_DATA_DEAD_WEIGTH_ATTR));

        // The keel laying date and the build date are converted only when present.
        final String keelLayingdate = parser.getAttributeValue(null, ANNEX_SHIP_DATA_KEEL_LAYING_DATE_ATTR);
        if (keelLayingdate != null) {
            job.setShipKeelLayingDate(XmlParserUtils.dateValueOf(keelLayingdate));
        }

        job.setRadioAreaId(parser.getAttributeValue(null, ANNEX_SHIP_DATA_RADIO_AREA_ID_ATTR));
        job.setFormerRadioAreaId(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_RADIO_AREA_ID_ATTR));
        final String dateOfBuild = parser.getAttributeValue(null, ANNEX_SHIP_DATA_DATE_OF_BUILD_ATTR);
        if (dateOfBuild != null) {
            job.setShipDateOfBuild(XmlParserUtils.dateValueOf(dateOfBuild));
        }
        job.setFormerOwnerName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_OWNER_NAME_ATTR));
        job.setFormerOwnerAddress(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_OWNER_ADDRESS_ATTR));
        job.setFormerManagerName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_MANAGER_NAME_ATTR));
        job.setFormerManagerAddress(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_MANAGER_ADDRESS_ATTR));
        job.setFormerShipName(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_SHIP_NAME_ATTR));
        job.setFormerImoNumber(parser.getAttributeValue(null, ANNEX_SHIP_DATA_FORMER_IMO_NUMBER_ATTR));
    }

    /**
     * Assigns station values to {@link Job} object from {@link XmlPullParser}
     *
     * @param job    {@link Job} whose values have to be filled
     * @param parser parser that is used to get attibuet value from xml item
     */

    private void setJobLocationData(final Job job, final XmlPullParser parser) {
        job.setCountryId(parser.getAttributeValue(null, ANNEX_LOCATION_COUNTRY_ID_ATTR));
        job.setPlaceOfSurvey(parser.getAttributeValue(null, ANNEX_LOCATION_PLACE_OF_SURVEY_ATTR));
        job.setPortId(parser.getAttributeValue(null, ANNEX_LOCATION_PORT_ID_ATTR));
        job.setSurveyCenter(parser.getAttributeValue(null, ANNEX_LOCATION_SURVEY_CENTER_ATTR));
        job.setPreviousPlaceOfSurvey(parser.getAttributeValue(null, ANNEX_LOCATION_PREVIOUS_PLACE_OF_SURVEY_ATTR));
        // A missing survey center is stored as an empty string, so callers never get null for it
        // from this element.
        if (job.getSurveyCenter() == null) {
            job.setSurveyCenter("");
        }
    }

    /**
     * Assigns requester values to {@link Job} object from {@link XmlPullParser}
     *
     * @param job    {@link Job} whose values have to be filled
     * @param parser parser that is used to get attibuet value from xml item
     */

    private void setJobRequester(Job job, final XmlPullParser parser) {
        // The four requester attributes are copied as they stand; the job must already exist.
        job.setRequesterEmail(parser.getAttributeValue(null, ATTR_REQUESTER_EMAIL));
        job.setRequesterName(parser.getAttributeValue(null, ATTR_REQUESTER_NAME));
        job.setRequesterPhone(parser.getAttributeValue(null, ATTR_REQUESTER_PHONE));
        job.setRequesterRole(parser.getAttributeValue(null, ATTR_REQUESTER_ROLE));
    }

    /**
     * Sets jobNumber, startDate, endDate, conversion, report language and previous end date values to {@link Job}
     * from {@link XmlPullParser} and stores the job number in the shared preferences
     *
     * @param parser parser to get attribute values from xml item
     * @param job    which fields have to be filled with values
     * @return {@link Job} filled job instance
     * @throws ParseException error while parsing the string
     */

    private Job getJobDefData(final XmlPullParser parser, final Job job) throws ParseException {
        // Besides the job, the job number is written to the JOB shared preferences under the key
        // jobNumber. apply() updates the in-memory preferences at once and writes to disk in the
        // background.
        job.setJobNumber(parser.getAttributeValue(null, ATTR_JOB_NUMBER));
        SharedPreferences.Editor preferencesEditor = CSApplication.getInstance().getSharedPreferences("JOB", Context.MODE_PRIVATE).edit();
        preferencesEditor.putString("jobNumber", parser.getAttributeValue(null, "jobNumber"));
        preferencesEditor.apply();

        final String startDate = parser.getAttributeValue(null, ATTR_START_DATE);
        if (startDate != null) {
            job.setSurveyStartDate(XmlParserUtils.dateValueOf(startDate));
        }

        final String endDate = parser.getAttributeValue(null, ATTR_END_DATE);
        if (endDate != null) {
            job.setSurveyEndDate(XmlParserUtils.dateValueOf(endDate));
        }

        final String isConversion = parser.getAttributeValue(null, TAG_JOB_DATA_IS_CONVERSION);
        if (isConversion != null) {
            job.setIsConversion(Boolean.valueOf(isConversion));
        }

        final String reportLanguage = parser.getAttributeValue(null, ATTR_JOB_DEF_DATA_REPORT_LANGUAGE);
        if (reportLanguage != null) {
            job.setReportLanguage(reportLanguage);
        } else {
            // A job without a report language gets en_EN as its default.
            job.setReportLanguage("en_EN");
        }

        final String jobEndDateCopy = parser.getAttributeValue(null, ATTR_JOB_END_DATE_COPY);
        // Also skips an empty string, so an empty attribute never reaches the date converter.
        if (jobEndDateCopy != null && !jobEndDateCopy.isEmpty()) {
            job.setPreviousendDate(XmlParserUtils.dateValueOf(jobEndDateCopy));
        }

        return job;
    }

    /**
     * Sets repairs, damages or deficiencies, ship characteristics, incident and inland values to {@link Job}<br>
     * To fill it parses the {@link XmlPullParser} for required fields
     *
     * @param parser parser to get attribute values from xml item
     * @param job    which fields have to be filled with values
     * @return {@link Job} filled job instance
     * @throws ParseException error while parsing the string
     */
    private Job getJobData(final XmlPullParser parser, final Job job) throws ParseException {
        // Each of the five flags changes only when its attribute is present, so an absent one
        // keeps whatever the job already holds.
        final String hasRepairs = parser.getAttributeValue(null, TAG_JOB_DATA_HAS_SIGNIFICANT_REPAIRS);
        if (hasRepairs != null) {
            job.setHasRepairs(Boolean.valueOf(hasRepairs));
        }

        final String hasDamagesOrDefeciency = parser.getAttributeValue(null, TAG_JOB_DATA_HAS_DAMAGES_OR_DEFICENCIES);
        if (hasDamagesOrDefeciency != null) {
            job.setHasDamagesOrDeficiencies(Boolean.valueOf(hasDamagesOrDefeciency));
        }

        final String hasShipCharacteristics = parser.getAttributeValue(null, TAG_JOB_DATA_HAS_SHIP_CHARACTERISTICS);
        if (hasShipCharacteristics != null) {
            job.setHasShipCharacteristics(Boolean.valueOf(hasShipCharacteristics));
        }

        final String hasIncident = parser.getAttributeValue(null, TAG_JOB_DATA_HAS_INCIDENT);
        if (hasIncident != null) {
            job.setHasIncident(Boolean.valueOf(hasIncident));
        }

        final String inland = parser.getAttributeValue(null, TAG_JOB_DATA_INLAND);
        if (inland != null) {
            job.setInland(Boolean.valueOf(inland));
        }

        return job;
    }

    /**
     * Sets all values to {@link SurveyCode} from {@link XmlPullParser}
     *
     * @param parser    parser to get attribute values from xml item
     * @param jobNumber which job to survey will be binded
     * @return filled {@link SurveyCode}
     * @throws ParseException error while parsing the string
     */

    private SurveyCode getSurveyCode(final XmlPullParser parser, @NonNull String jobNumber) throws ParseException {
        // The asms id comes from the integrationId attribute. Optional dates, statuses and numbers
        // are set only when present, while the group qualified and selected flags turn false when
        // absent.
        SurveyCode surveyCode = new SurveyCode();
        surveyCode.setJobNumber(jobNumber);
        surveyCode.setAsmsId(parser.getAttributeValue(null, ANNEX_SCHEMA_ELEMENT_TAG_NAME_ASMS_ID_OLD));

        final String dueDate = parser.getAttributeValue(null, ATTR_SURVEY_DUE_DATE);
        if (dueDate != null) {
            surveyCode.setDueDate(XmlParserUtils.dateValueOf(dueDate));
        }

        final String mergeableStatus = parser.getAttributeValue(null, ANNEX_SCHEMA_ELEMENT_TAG_NAME_MERGEABLE_STATUS);
        if (mergeableStatus != null) {
            surveyCode.setMergeableStatus(mergeableStatus);
        }

        surveyCode.setGroupQualified(Boolean.valueOf(parser.getAttributeValue(null, ATTR_SURVEY_GROUP_QUALIFIED)));
        surveyCode.setSelected(Boolean.valueOf(parser.getAttributeValue(null, ATTR_SURVEY_SELECTED)));
        surveyCode.setSelectedScope(parser.getAttributeValue(null, ATTR_SELECTED_SCOPE_OF));
        surveyCode.setMethodId(parser.getAttributeValue(null, ATTR_SURVEY_METHOD_ID));

        final String previousMergeable = parser.getAttributeValue(null, ATTR_SURVEY_PREV_MERGEABLE_STATUS);
        if (previousMergeable != null) {
            surveyCode.setPreviousMergeableStatus(previousMergeable);
        }
        final String previousPercent = parser.getAttributeValue(null, ATTR_SURVEY_PREV_MERGEABLE_PERCENTAGE);
        if (previousPercent != null) {
            // Converted with Integer.valueOf, so text such as 50 gives 50 and non-numeric text
            // throws.
            surveyCode.setPreviousMergeablePercentage(Integer.valueOf(previousPercent));
        }
        final String mergeablePercent = parser.getAttributeValue(null, ATTR_SURVEY_MERGABLE_PERCENTAGE);
        if (mergeablePercent != null) {
            surveyCode.setMergeablepercentage(Integer.valueOf(mergeablePercent));
        }

        final String numberOfHours = parser.getAttributeValue(null, ATTR_SURVEY_NUMBER_OF_HOURS);
        if (numberOfHours != null) {
            // Goes through getFloatOrNull. Since the value was already checked for null, the
            // result here is always a parsed float.
            surveyCode.setNumberOfHours(getFloatOrNull(numberOfHours));
        }

        final String numberOfHoursDamages = parser.getAttributeValue(null, ATTR_SURVEY_NUMBER_OF_HOURS_DAMAGE);
        if (numberOfHoursDamages != null) {
            surveyCode.setNumberOfHoursDamage(getFloatOrNull(numberOfHoursDamages));
        }

        final String numberOfDaySurvey = parser.getAttributeValue(null, ATTR_SURVEY_NUMBER_DAYS_OF_SURVEY);
        if (numberOfDaySurvey != null) {
            surveyCode.setNumberDaysOfSurvey(getFloatOrNull(numberOfDaySurvey));
        }

        final String postponedDate = parser.getAttributeValue(null, ATTR_SURVEY_POSTPONED_DATE);
        if (postponedDate != null) {
            surveyCode.setPostponedDate(XmlParserUtils.dateValueOf(postponedDate));
        }

        final String lastSurveyDate = parser.getAttributeValue(null, ATTR_SURVEY_LAST_SURVEY_DATE);
        if (lastSurveyDate != null) {
            surveyCode.setLastSurveyDate(XmlParserUtils.dateValueOf(lastSurveyDate));
        }

        return surveyCode;
    }

}
