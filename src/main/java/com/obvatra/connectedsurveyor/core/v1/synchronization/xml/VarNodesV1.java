/*
 * Supplies the variable-data name strings as compile-time constants, with no methods or state.
 * Many names come in pairs where the plural is the singular plus a trailing s, such as Item and
 * Items or Survey and Surveys.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.xml;

public class VarNodesV1 {

    public static final String ANNEX = "Annex";
    public static final String ANNEX_INSTANCE = "AnnexInstance";
    public static final String CELL = "Cell";
    public static final String CHECKLIST = "Checklist";
    public static final String CLIENT_ACTION_DESC = "ClientActionDesc";
    public static final String COMPARTMENT = "Compartment";
    public static final String COMPARTMENT_LIBRARY = "CompartmentLibrary";
    public static final String CS_ITEM = "CsItem";
    public static final String CS_ITEMS = "CsItems";
    /**
     * This is the same text as RefNodesV1.REF_ITEM_DESCRIPTION, so code that matches on the string
     * alone treats both as one name.
     */
    public static final String DESCRIPTION = "Description";
    public static final String INSTRUCTION = "Instruction";
    public static final String INSTRUCTIONS = "Instructions";
    public static final String ITEM = "Item";
    public static final String ITEMS = "Items";
    public static final String JOB = "Job";
    public static final String JOB_DATA = "JobData";
    public static final String JOB_DEF_DATA = "JobDefData";
    public static final String LOCATION_DATA = "LocationData";
    public static final String OUTSTANDING_PII = "OutstandingPii";
    public static final String OUTSTANDING_PIIS = "OutstandingPiis";
    public static final String PMS_ITEM = "PmsItem";
    public static final String PMS_ITEMS = "PmsItems";
    public static final String REMARK = "Remark";
    public static final String REPORT_DATA = "ReportData";
    public static final String REQUESTER = "Requester";
    /**
     * REMARK, REQUESTER and ROLE have no plural counterpart here, unlike most item names.
     */
    public static final String ROLE = "Role";
    public static final String SERVICE_NOTATION = "ServiceNotation";
    public static final String SERVICE_NOTATIONS = "ServiceNotations";
    public static final String SHIP_DATA = "ShipData";
    public static final String SURVEY = "Survey";
    public static final String SURVEYOR = "Surveyor";
    public static final String SURVEYORS = "Surveyors";
    public static final String SURVEYS = "Surveys";
    public static final String TABLE = "Table";
    public static final String TEXT = "Text";
    /**
     * Sheet and spent are written in lower case after Time, so a case-sensitive comparison against
     * TimeSheet or TimeSpent will not match.
     */
    public static final String TIME_SHEET = "Timesheet";
    public static final String TIME_SHEETS = "Timesheets";
    public static final String TIME_SPENT = "Timespent";
    public static final String TIME_SPENTS = "Timespents";

}
