/*
 * Holds only public static final String names for data nodes and keeps no instance state. Many
 * come as pairs of a plural and its singular, such as Exemptions and Exemption or PmsItems and
 * PmsItem. Six are section names ending in "Data": ReferenceData, JobDefData, LocationData,
 * ReportData, JobData and ShipData. Each field is a compile-time constant that Java inlines into
 * its readers, so a changed value reaches a caller only after that caller is recompiled.
 */
package com.obvatra.connectedsurveyor.core.synchronization.xml;

/**
 * Class that contains all tabs names.
 */
public class VarNodes {

    /**
     * Same text as RefNodes.REFERENCE_DATA, so both classes name this node with one string.
     */
    public static final String REFERENCE_DATA = "ReferenceData";

    public static final String JOB_DEF_DATA = "JobDefData";

    public static final String LOCATION_DATA = "LocationData";

    public static final String TABLE = "Table";

    public static final String CELL = "Cell";

    public static final String REPORT_DATA = "ReportData";

    public static final String JOB_DATA = "JobData";

    public static final String JOB = "Job";

    /**
     * Holds "Description", the same text as RefNodes.REF_ITEM_DESCRIPTION.
     */
    public static final String DESCRIPTION = "Description";

    public static final String EXEMPTIONS = "Exemptions";

    public static final String EXEMPTION = "Exemption";

    public static final String INSTRUCTIONS = "Instructions";

    public static final String INSTRUCTION = "Instruction";

    public static final String REMARK = "Remark";

    public static final String CHECKLIST = "Checklist";

    public static final String TEXT = "Text";

    public static final String SURVEY = "Survey";

    public static final String SHIP_CHARACTERISTICS_CHANGES = "ShipCharacteristicsChanges";

    public static final String SHIP_DATA = "ShipData";

    public static final String PREVIOUS_JOB = "PreviousJob";

    public static final String PMS_ITEMS = "PmsItems";

    public static final String PMS_ITEM = "PmsItem";

    public static final String SERVICE_NOTATIONS = "ServiceNotations";

    public static final String SERVICE_NOTATION = "ServiceNotation";

    /**
     * This value capitalizes only its first letter, while the singular below reads
     * "ShipDamageIncident", so the plural is not simply the singular plus a trailing "s".
     */
    public static final String SHIP_DAMAGE_INCIDENTS = "Shipdamageincidents";

    public static final String SHIP_DAMAGE_INCIDENT = "ShipDamageIncident";

    public static final String SHIP_DAMAGE_INCIDENT_TYPE = "ShipDamageIncidentType";

    /**
     * The field names are spelled ATTACHEMENT but the values read "Attachments" and "Attachment";
     * code matching on text sees only the values.
     */
    public static final String ATTACHEMENTS = "Attachments";

    public static final String ATTACHEMENT = "Attachment";

    public static final String CERTIFICATES = "Certificates";

    public static final String CERTIFICATE = "Certificate";

    public static final String TIME_SHEETS = "Timesheets";

    public static final String TIME_SHEET = "Timesheet";

    public static final String TIME_SPENTS = "Timespents";

    public static final String TIME_SPENT = "Timespent";

    public static final String MEMORANDAS = "Memorandas";

    public static final String MEMORANDA = "Memoranda";

    /**
     * Here and for Compartment and Boiler, the group name ends in "Library" instead of taking a
     * plural form.
     */
    public static final String HATCH_COVER_LIBRARY = "HatchCoverLibrary";

    public static final String HATCH_COVER = "HatchCover";

    public static final String CERTIFICATE_PART = "CertificatePart";

    public static final String ITEMS = "Items";

    public static final String ITEM = "Item";

    public static final String COMPARTMENT = "Compartment";

    public static final String COMPARTMENT_LIBRARY = "CompartmentLibrary";

    public static final String BOILER = "Boiler";

    public static final String BOILER_LIBRARY = "BoilerLibrary";

    public static final String TRANSVERSE_SECTIONS = "TransverseSections";

    public static final String TRANSVERSE_SECTION = "TransverseSection";

    public static final String ANNEX = "Annex";

    public static final String ANNEX_INSTANCE = "AnnexInstance";

    public static final String ANNEX_HATCH_COVERS = "AnnexHatchCovers";

    public static final String ANNEX_HATCH_COVER = "AnnexHatchCover";

    public static final String OUTSTANDING_PIIS = "OutstandingPiis";

    public static final String OUTSTANDING_PII = "OutstandingPii";

    public static final String PII_CATEGORIES = "PiiCategories";

    public static final String PII_CATEGORY = "PiiCategory";

    /**
     * Has no plural partner among these names, like CLIENT_ACTION_DESC and REQUESTER at the end.
     */
    public static final String ROLE = "Role";

    /**
     * Pairs with SURVEYOR further down rather than with the line after it, and SURVEYS pairs with
     * SURVEY above.
     */
    public static final String SURVEYORS = "Surveyors";

    public static final String CS_ITEMS = "CsItems";

    public static final String CS_ITEM = "CsItem";

    public static final String SURVEYS = "Surveys";

    public static final String SURVEYOR = "Surveyor";

    public static final String CLIENT_ACTION_DESC = "ClientActionDesc";

    public static final String REQUESTER = "Requester";
}
