/*
 * Maps Job objects to rows of the SQLite table JOB through greenDAO's AbstractDao, keyed by a text
 * job number. Each of the 76 fields appears in step in four places: as a Property ordinal, as a
 * column in createTable, as a 1-based bind slot in bindValues, and as a cursor offset in both
 * readEntity methods. A column change must therefore touch all four, plus the Job constructor's
 * argument order. Writes flow from a Job through bindValues into a statement the base class runs;
 * reads flow from a cursor through readEntity, and attachEntity then hands each Job the session.
 * Dates are stored as epoch-millisecond integers and Booleans as 1 or 0.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "JOB".
*/
public class JobDao extends AbstractDao<Job, String> {

    /**
     * Matches the quoted table name in the CREATE, DROP and index SQL below. Those statements
     * spell the name out literally instead of reading this constant, so renaming the table means
     * editing every one of those strings as well.
     */
    public static final String TABLENAME = "JOB";

    /**
     * Properties of entity Job.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. JobNumber is the only one whose flag is true, so its ordinal 0 is the
         * offset readKey reads and slot 1 in bindValues. Because the key is a String that SQLite
         * does not assign, updateKeyAfterInsert returns it unchanged.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", true, "JOB_NUMBER");
        /**
         * Ordinals must run without gaps from 0 in column order. refVersion at ordinal 1 is read
         * from offset + 1 and bound to slot 2, and the same ordinal-plus-one rule holds for every
         * property down to the last.
         */
        public final static Property RefVersion = new Property(1, String.class, "refVersion", false, "REF_VERSION");
        /**
         * Date properties map to INTEGER columns that hold Date.getTime() milliseconds. When a
         * Date is used as a condition value in a QueryBuilder, greenDAO compares by that
         * millisecond number. A Date whose getTime() is 1500 therefore matches a stored 1500.
         */
        public final static Property DateOfRequest = new Property(2, java.util.Date.class, "dateOfRequest", false, "DATE_OF_REQUEST");
        public final static Property RequesterName = new Property(3, String.class, "requesterName", false, "REQUESTER_NAME");
        public final static Property RequesterPhone = new Property(4, String.class, "requesterPhone", false, "REQUESTER_PHONE");
        public final static Property RequesterEmail = new Property(5, String.class, "requesterEmail", false, "REQUESTER_EMAIL");
        public final static Property RequesterRole = new Property(6, String.class, "requesterRole", false, "REQUESTER_ROLE");
        /**
         * SurveyStartDate and SurveyEndDate are independent INTEGER columns. This DAO stores
         * whatever the entity holds and does not check that start comes before end; either one may
         * be NULL on its own.
         */
        public final static Property SurveyStartDate = new Property(7, java.util.Date.class, "surveyStartDate", false, "SURVEY_START_DATE");
        public final static Property SurveyEndDate = new Property(8, java.util.Date.class, "surveyEndDate", false, "SURVEY_END_DATE");
        /**
         * PreviousendDate is written and read at ordinal 9 exactly like the other dates. The Java
         * field and column keep the spellings shown, and query code must use those names as
         * written.
         */
        public final static Property PreviousendDate = new Property(9, java.util.Date.class, "previousendDate", false, "PREVIOUSEND_DATE");
        public final static Property NpssExists = new Property(10, String.class, "npssExists", false, "NPSS_EXISTS");
        /**
         * NpssNumber is a boxed Long, so a missing value round-trips as SQL NULL and comes back as
         * null. UserId at ordinal 74 is a primitive long instead, and has no null state.
         */
        public final static Property NpssNumber = new Property(11, Long.class, "npssNumber", false, "NPSS_NUMBER");
        /**
         * Boolean properties are INTEGER columns holding 1 for true and 0 for false. greenDAO
         * turns a Boolean condition value into that number, so eq(true) matches rows storing 1.
         * readEntity, however, treats any non-zero value as true, so a row holding 2 reads as true
         * but is not matched by eq(true).
         */
        public final static Property NpssNeedRegenerate = new Property(12, Boolean.class, "npssNeedRegenerate", false, "NPSS_NEED_REGENERATE");
        public final static Property CreditedGenerateMobile = new Property(13, Boolean.class, "creditedGenerateMobile", false, "CREDITED_GENERATE_MOBILE");
        public final static Property OustandingGenerateMobile = new Property(14, Boolean.class, "oustandingGenerateMobile", false, "OUSTANDING_GENERATE_MOBILE");
        public final static Property CreditedNeedRegenerate = new Property(15, Boolean.class, "creditedNeedRegenerate", false, "CREDITED_NEED_REGENERATE");
        public final static Property OutstandingNeedRegenerate = new Property(16, Boolean.class, "outstandingNeedRegenerate", false, "OUTSTANDING_NEED_REGENERATE");
        /**
         * ShipCharacteristicsChanges is a String stored as TEXT, while HasShipCharacteristics at
         * ordinal 19 is a separate Boolean flag. This DAO writes each of them on its own and does
         * not keep the two consistent.
         */
        public final static Property ShipCharacteristicsChanges = new Property(17, String.class, "shipCharacteristicsChanges", false, "SHIP_CHARACTERISTICS_CHANGES");
        public final static Property HasIncident = new Property(18, Boolean.class, "hasIncident", false, "HAS_INCIDENT");
        public final static Property HasShipCharacteristics = new Property(19, Boolean.class, "hasShipCharacteristics", false, "HAS_SHIP_CHARACTERISTICS");
        public final static Property HasDamagesOrDeficiencies = new Property(20, Boolean.class, "hasDamagesOrDeficiencies", false, "HAS_DAMAGES_OR_DEFICIENCIES");
        public final static Property HasRepairs = new Property(21, Boolean.class, "hasRepairs", false, "HAS_REPAIRS");
        public final static Property Inland = new Property(22, Boolean.class, "inland", false, "INLAND");
        public final static Property MarineCenterName = new Property(23, String.class, "marineCenterName", false, "MARINE_CENTER_NAME");
        public final static Property ConnectingDistrictName = new Property(24, String.class, "connectingDistrictName", false, "CONNECTING_DISTRICT_NAME");
        public final static Property ConnectingDistrictCode = new Property(25, String.class, "connectingDistrictCode", false, "CONNECTING_DISTRICT_CODE");
        public final static Property FormerConnectingDistrictCode = new Property(26, String.class, "formerConnectingDistrictCode", false, "FORMER_CONNECTING_DISTRICT_CODE");
        public final static Property ShipRegisterNumber = new Property(27, String.class, "shipRegisterNumber", false, "SHIP_REGISTER_NUMBER");
        public final static Property ShipName = new Property(28, String.class, "shipName", false, "SHIP_NAME");
        /**
         * The column for ShipIMONumber is SHIP_IMONUMBER, with no underscore inside, whereas
         * FormerImoNumber at ordinal 41 maps to FORMER_IMO_NUMBER. Raw SQL must use these column
         * names exactly as declared.
         */
        public final static Property ShipIMONumber = new Property(29, String.class, "shipIMONumber", false, "SHIP_IMONUMBER");
        public final static Property ShipServiceNotations = new Property(30, String.class, "shipServiceNotations", false, "SHIP_SERVICE_NOTATIONS");
        public final static Property ShipInitialFlagId = new Property(31, String.class, "shipInitialFlagId", false, "SHIP_INITIAL_FLAG_ID");
        public final static Property ShipCurrentFlagId = new Property(32, String.class, "shipCurrentFlagId", false, "SHIP_CURRENT_FLAG_ID");
        public final static Property ShipOwnerName = new Property(33, String.class, "shipOwnerName", false, "SHIP_OWNER_NAME");
        public final static Property ShipManagerName = new Property(34, String.class, "shipManagerName", false, "SHIP_MANAGER_NAME");
        /**
         * TechnicalMonitoring is one of the Boolean columns lying between text columns. Its slot
         * 36 and offset + 35 follow the ordinal rule, and it is stored as 1, 0 or NULL like every
         * other Boolean here.
         */
        public final static Property TechnicalMonitoring = new Property(35, Boolean.class, "technicalMonitoring", false, "TECHNICAL_MONITORING");
        public final static Property FormerOwnerName = new Property(36, String.class, "formerOwnerName", false, "FORMER_OWNER_NAME");
        public final static Property FormerOwnerAddress = new Property(37, String.class, "formerOwnerAddress", false, "FORMER_OWNER_ADDRESS");
        public final static Property FormerManagerName = new Property(38, String.class, "formerManagerName", false, "FORMER_MANAGER_NAME");
        public final static Property FormerManagerAddress = new Property(39, String.class, "formerManagerAddress", false, "FORMER_MANAGER_ADDRESS");
        public final static Property FormerShipName = new Property(40, String.class, "formerShipName", false, "FORMER_SHIP_NAME");
        public final static Property FormerImoNumber = new Property(41, String.class, "formerImoNumber", false, "FORMER_IMO_NUMBER");
        public final static Property Esp = new Property(42, Boolean.class, "esp", false, "ESP");
        public final static Property ShipCallSign = new Property(43, String.class, "shipCallSign", false, "SHIP_CALL_SIGN");
        public final static Property FormerShipCallSign = new Property(44, String.class, "formerShipCallSign", false, "FORMER_SHIP_CALL_SIGN");
        public final static Property ShipPortOfRegistry = new Property(45, String.class, "shipPortOfRegistry", false, "SHIP_PORT_OF_REGISTRY");
        public final static Property FormerShipPortOfRegistry = new Property(46, String.class, "formerShipPortOfRegistry", false, "FORMER_SHIP_PORT_OF_REGISTRY");
        public final static Property RadioAreaId = new Property(47, String.class, "radioAreaId", false, "RADIO_AREA_ID");
        public final static Property FormerRadioAreaId = new Property(48, String.class, "formerRadioAreaId", false, "FORMER_RADIO_AREA_ID");
        /**
         * ShipGrt and ShipDwt are Strings stored in TEXT columns, so SQL comparisons and orderings
         * on them are textual. For example, "100" sorts before "99" because '1' is less than '9'.
         */
        public final static Property ShipGrt = new Property(49, String.class, "shipGrt", false, "SHIP_GRT");
        public final static Property ShipDwt = new Property(50, String.class, "shipDwt", false, "SHIP_DWT");
        /**
         * ShipKeelLayingDate and ShipDateOfBuild are Dates held as millisecond INTEGERs. Values
         * before the epoch are stored as negative numbers, and new Date(long) restores them
         * unchanged.
         */
        public final static Property ShipKeelLayingDate = new Property(51, java.util.Date.class, "shipKeelLayingDate", false, "SHIP_KEEL_LAYING_DATE");
        public final static Property ShipDateOfBuild = new Property(52, java.util.Date.class, "shipDateOfBuild", false, "SHIP_DATE_OF_BUILD");
        public final static Property ShipOwnerAddress = new Property(53, String.class, "shipOwnerAddress", false, "SHIP_OWNER_ADDRESS");
        public final static Property ShipManagerAddress = new Property(54, String.class, "shipManagerAddress", false, "SHIP_MANAGER_ADDRESS");
        public final static Property InvoicingCenterCode = new Property(55, String.class, "invoicingCenterCode", false, "INVOICING_CENTER_CODE");
        public final static Property InvoicingCenterName = new Property(56, String.class, "invoicingCenterName", false, "INVOICING_CENTER_NAME");
        public final static Property MarineCenterCode = new Property(57, String.class, "marineCenterCode", false, "MARINE_CENTER_CODE");
        public final static Property CountryId = new Property(58, String.class, "countryId", false, "COUNTRY_ID");
        public final static Property PortId = new Property(59, String.class, "portId", false, "PORT_ID");
        public final static Property PlaceOfSurvey = new Property(60, String.class, "placeOfSurvey", false, "PLACE_OF_SURVEY");
        public final static Property SurveyCenter = new Property(61, String.class, "surveyCenter", false, "SURVEY_CENTER");
        public final static Property PreviousPlaceOfSurvey = new Property(62, String.class, "previousPlaceOfSurvey", false, "PREVIOUS_PLACE_OF_SURVEY");
        public final static Property TimeSheetActingAs = new Property(63, String.class, "timeSheetActingAs", false, "TIME_SHEET_ACTING_AS");
        public final static Property TimeSheetUndersigned = new Property(64, String.class, "timeSheetUndersigned", false, "TIME_SHEET_UNDERSIGNED");
        public final static Property TimeSheetGenerationDate = new Property(65, java.util.Date.class, "timeSheetGenerationDate", false, "TIME_SHEET_GENERATION_DATE");
        public final static Property TimeSheetSignaturePlace = new Property(66, String.class, "timeSheetSignaturePlace", false, "TIME_SHEET_SIGNATURE_PLACE");
        /**
         * SyncDate, SyncStatus, SyncErrorCode and SyncErrorDesc are four plain columns written and
         * read like the others. This DAO applies no rules tying them together; any link between
         * status and error fields is up to the code that sets them.
         */
        public final static Property SyncDate = new Property(67, java.util.Date.class, "syncDate", false, "SYNC_DATE");
        public final static Property SyncStatus = new Property(68, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property SyncErrorCode = new Property(69, String.class, "syncErrorCode", false, "SYNC_ERROR_CODE");
        public final static Property SyncErrorDesc = new Property(70, String.class, "syncErrorDesc", false, "SYNC_ERROR_DESC");
        public final static Property SystemOwner = new Property(71, String.class, "systemOwner", false, "SYSTEM_OWNER");
        public final static Property ReportLanguage = new Property(72, String.class, "reportLanguage", false, "REPORT_LANGUAGE");
        public final static Property FormerReportLanguage = new Property(73, String.class, "formerReportLanguage", false, "FORMER_REPORT_LANGUAGE");
        /**
         * UserId is the only property with a primitive type, and besides the key it is the only
         * NOT NULL column. It holds the id that _queryUser_JobList filters on, and bindValues
         * binds it without a null check.
         */
        public final static Property UserId = new Property(74, long.class, "userId", false, "USER_ID");
        /**
         * IsConversion at ordinal 75 is the last column, with bind slot 76 and cursor offset + 75.
         * A property added after it would take ordinal 76, slot 77 and offset + 76, and would need
         * matching entries in createTable and in both readEntity methods.
         */
        public final static Property IsConversion = new Property(75, Boolean.class, "isConversion", false, "IS_CONVERSION");
    };

    /**
     * Holds the session given to the two-argument constructor and passed to every entity in
     * attachEntity. It stays null when the one-argument constructor is used, and entities then
     * receive a null session.
     */
    private DaoSession daoSession;

    /**
     * Cached query behind _queryUser_JobList. It is built once, on first use under this DAO's
     * lock, and then shared. Callers never run it directly; they take a per-thread copy, because
     * its parameter is changed on every call.
     */
    private Query<Job> user_JobListQuery;

    /**
     * Leaves daoSession null, so entities attached through this DAO get no session.
     */
    public JobDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session both to the base class and to the local field that attachEntity reads.
     * That field must be set here, because the base class keeps its own reference privately.
     */
    public JobDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statement become no-ops when they
        // already exist, so createTable can run on every start. With false, an existing table
        // makes execSQL throw android.database.SQLException before the index statement is reached.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that readEntity reads back; the number in each
        // trailing comment is both the Property ordinal and the cursor offset. Dates and Booleans
        // are declared INTEGER. JOB_NUMBER is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an
        // insert with a null job number. USER_ID NOT NULL likewise rejects a row without a user
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB\" (" + //
                "\"JOB_NUMBER\" TEXT PRIMARY KEY NOT NULL ," + // 0: jobNumber
                "\"REF_VERSION\" TEXT," + // 1: refVersion
                "\"DATE_OF_REQUEST\" INTEGER," + // 2: dateOfRequest
                "\"REQUESTER_NAME\" TEXT," + // 3: requesterName
                "\"REQUESTER_PHONE\" TEXT," + // 4: requesterPhone
                "\"REQUESTER_EMAIL\" TEXT," + // 5: requesterEmail
                "\"REQUESTER_ROLE\" TEXT," + // 6: requesterRole
                "\"SURVEY_START_DATE\" INTEGER," + // 7: surveyStartDate
                "\"SURVEY_END_DATE\" INTEGER," + // 8: surveyEndDate
                "\"PREVIOUSEND_DATE\" INTEGER," + // 9: previousendDate
                "\"NPSS_EXISTS\" TEXT," + // 10: npssExists
                "\"NPSS_NUMBER\" INTEGER," + // 11: npssNumber
                "\"NPSS_NEED_REGENERATE\" INTEGER," + // 12: npssNeedRegenerate
                "\"CREDITED_GENERATE_MOBILE\" INTEGER," + // 13: creditedGenerateMobile
                "\"OUSTANDING_GENERATE_MOBILE\" INTEGER," + // 14: oustandingGenerateMobile
                "\"CREDITED_NEED_REGENERATE\" INTEGER," + // 15: creditedNeedRegenerate
                "\"OUTSTANDING_NEED_REGENERATE\" INTEGER," + // 16: outstandingNeedRegenerate
                "\"SHIP_CHARACTERISTICS_CHANGES\" TEXT," + // 17: shipCharacteristicsChanges
                "\"HAS_INCIDENT\" INTEGER," + // 18: hasIncident
                "\"HAS_SHIP_CHARACTERISTICS\" INTEGER," + // 19: hasShipCharacteristics
                "\"HAS_DAMAGES_OR_DEFICIENCIES\" INTEGER," + // 20: hasDamagesOrDeficiencies
                "\"HAS_REPAIRS\" INTEGER," + // 21: hasRepairs
                "\"INLAND\" INTEGER," + // 22: inland
                "\"MARINE_CENTER_NAME\" TEXT," + // 23: marineCenterName
                "\"CONNECTING_DISTRICT_NAME\" TEXT," + // 24: connectingDistrictName
                "\"CONNECTING_DISTRICT_CODE\" TEXT," + // 25: connectingDistrictCode
                "\"FORMER_CONNECTING_DISTRICT_CODE\" TEXT," + // 26: formerConnectingDistrictCode
                "\"SHIP_REGISTER_NUMBER\" TEXT," + // 27: shipRegisterNumber
                "\"SHIP_NAME\" TEXT," + // 28: shipName
                "\"SHIP_IMONUMBER\" TEXT," + // 29: shipIMONumber
                "\"SHIP_SERVICE_NOTATIONS\" TEXT," + // 30: shipServiceNotations
                "\"SHIP_INITIAL_FLAG_ID\" TEXT," + // 31: shipInitialFlagId
                "\"SHIP_CURRENT_FLAG_ID\" TEXT," + // 32: shipCurrentFlagId
                "\"SHIP_OWNER_NAME\" TEXT," + // 33: shipOwnerName
                "\"SHIP_MANAGER_NAME\" TEXT," + // 34: shipManagerName
                "\"TECHNICAL_MONITORING\" INTEGER," + // 35: technicalMonitoring
                "\"FORMER_OWNER_NAME\" TEXT," + // 36: formerOwnerName
                "\"FORMER_OWNER_ADDRESS\" TEXT," + // 37: formerOwnerAddress
                "\"FORMER_MANAGER_NAME\" TEXT," + // 38: formerManagerName
                "\"FORMER_MANAGER_ADDRESS\" TEXT," + // 39: formerManagerAddress
                "\"FORMER_SHIP_NAME\" TEXT," + // 40: formerShipName
                "\"FORMER_IMO_NUMBER\" TEXT," + // 41: formerImoNumber
                "\"ESP\" INTEGER," + // 42: esp
                "\"SHIP_CALL_SIGN\" TEXT," + // 43: shipCallSign
                "\"FORMER_SHIP_CALL_SIGN\" TEXT," + // 44: formerShipCallSign
                "\"SHIP_PORT_OF_REGISTRY\" TEXT," + // 45: shipPortOfRegistry
                "\"FORMER_SHIP_PORT_OF_REGISTRY\" TEXT," + // 46: formerShipPortOfRegistry
                "\"RADIO_AREA_ID\" TEXT," + // 47: radioAreaId
                "\"FORMER_RADIO_AREA_ID\" TEXT," + // 48: formerRadioAreaId
                "\"SHIP_GRT\" TEXT," + // 49: shipGrt
                "\"SHIP_DWT\" TEXT," + // 50: shipDwt
                "\"SHIP_KEEL_LAYING_DATE\" INTEGER," + // 51: shipKeelLayingDate
                "\"SHIP_DATE_OF_BUILD\" INTEGER," + // 52: shipDateOfBuild
                "\"SHIP_OWNER_ADDRESS\" TEXT," + // 53: shipOwnerAddress
                "\"SHIP_MANAGER_ADDRESS\" TEXT," + // 54: shipManagerAddress
                "\"INVOICING_CENTER_CODE\" TEXT," + // 55: invoicingCenterCode
                "\"INVOICING_CENTER_NAME\" TEXT," + // 56: invoicingCenterName
                "\"MARINE_CENTER_CODE\" TEXT," + // 57: marineCenterCode
                "\"COUNTRY_ID\" TEXT," + // 58: countryId
                "\"PORT_ID\" TEXT," + // 59: portId
                "\"PLACE_OF_SURVEY\" TEXT," + // 60: placeOfSurvey
                "\"SURVEY_CENTER\" TEXT," + // 61: surveyCenter
                "\"PREVIOUS_PLACE_OF_SURVEY\" TEXT," + // 62: previousPlaceOfSurvey
                "\"TIME_SHEET_ACTING_AS\" TEXT," + // 63: timeSheetActingAs
                "\"TIME_SHEET_UNDERSIGNED\" TEXT," + // 64: timeSheetUndersigned
                "\"TIME_SHEET_GENERATION_DATE\" INTEGER," + // 65: timeSheetGenerationDate
                "\"TIME_SHEET_SIGNATURE_PLACE\" TEXT," + // 66: timeSheetSignaturePlace
                "\"SYNC_DATE\" INTEGER," + // 67: syncDate
                "\"SYNC_STATUS\" TEXT," + // 68: syncStatus
                "\"SYNC_ERROR_CODE\" TEXT," + // 69: syncErrorCode
                "\"SYNC_ERROR_DESC\" TEXT," + // 70: syncErrorDesc
                "\"SYSTEM_OWNER\" TEXT," + // 71: systemOwner
                "\"REPORT_LANGUAGE\" TEXT," + // 72: reportLanguage
                "\"FORMER_REPORT_LANGUAGE\" TEXT," + // 73: formerReportLanguage
                "\"USER_ID\" INTEGER NOT NULL ," + // 74: userId
                "\"IS_CONVERSION\" INTEGER);"); // 75: isConversion
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_JOB_JOB_NUMBER ON JOB" +
                " (\"JOB_NUMBER\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw. SQLite
        // removes IDX_JOB_JOB_NUMBER together with its table, which is why no separate DROP INDEX
        // is issued. Every stored job row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Job entity) {
        // clearBindings resets every slot to NULL first. The base class reuses compiled statements
        // across many inserts, so without this call a null field in one Job would keep the value
        // bound for the previous Job instead of being written as NULL.
        stmt.clearBindings();
 
        // Bind slots are 1-based while Property ordinals are 0-based, so each field goes to its
        // ordinal plus one. jobNumber at ordinal 0 goes to slot 1. A null jobNumber stays NULL,
        // and the NOT NULL key constraint then fails the insert.
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String refVersion = entity.getRefVersion();
        if (refVersion != null) {
            stmt.bindString(2, refVersion);
        }
 
        java.util.Date dateOfRequest = entity.getDateOfRequest();
        if (dateOfRequest != null) {
            // A date is written as getTime(), milliseconds since the epoch in UTC, so no time zone
            // is stored. A Date whose getTime() is 1500 is stored as 1500 and rebuilt by
            // readEntity as an equal Date.
            stmt.bindLong(3, dateOfRequest.getTime());
        }
 
        String requesterName = entity.getRequesterName();
        if (requesterName != null) {
            stmt.bindString(4, requesterName);
        }
 
        String requesterPhone = entity.getRequesterPhone();
        if (requesterPhone != null) {
            stmt.bindString(5, requesterPhone);
        }
 
        String requesterEmail = entity.getRequesterEmail();
        if (requesterEmail != null) {
            stmt.bindString(6, requesterEmail);
        }
 
        String requesterRole = entity.getRequesterRole();
        if (requesterRole != null) {
            stmt.bindString(7, requesterRole);
        }
 
        java.util.Date surveyStartDate = entity.getSurveyStartDate();
        if (surveyStartDate != null) {
            // surveyStartDate at ordinal 7 goes to slot 8. Skipping the bind on null leaves the
            // NULL set by clearBindings, and readEntity turns that back into a null Date rather
            // than the epoch.
            stmt.bindLong(8, surveyStartDate.getTime());
        }
 
        java.util.Date surveyEndDate = entity.getSurveyEndDate();
        if (surveyEndDate != null) {
            stmt.bindLong(9, surveyEndDate.getTime());
        }
 
        java.util.Date previousendDate = entity.getPreviousendDate();
        if (previousendDate != null) {
            stmt.bindLong(10, previousendDate.getTime());
        }
 
        String npssExists = entity.getNpssExists();
        if (npssExists != null) {
            // npssExists is a String, not a Boolean, so it is bound as text with whatever value
            // the entity holds. No conversion to 1 or 0 happens for it.
            stmt.bindString(11, npssExists);
        }
 
        Long npssNumber = entity.getNpssNumber();
        if (npssNumber != null) {
            // npssNumber is a Long that is auto-unboxed for bindLong. The null check in front is
            // what stops a missing value from throwing NullPointerException during unboxing.
            stmt.bindLong(12, npssNumber);
        }
 
        Boolean npssNeedRegenerate = entity.getNpssNeedRegenerate();
        if (npssNeedRegenerate != null) {
            // Booleans become 1L for true and 0L for false, and a null skips the bind and stays
            // NULL. This keeps three states through the round trip: true, false and unknown.
            stmt.bindLong(13, npssNeedRegenerate.booleanValue() ? 1L: 0L);
        }
 
        Boolean creditedGenerateMobile = entity.getCreditedGenerateMobile();
        if (creditedGenerateMobile != null) {
            stmt.bindLong(14, creditedGenerateMobile.booleanValue() ? 1L: 0L);
        }
 
        Boolean oustandingGenerateMobile = entity.getOustandingGenerateMobile();
        if (oustandingGenerateMobile != null) {
            stmt.bindLong(15, oustandingGenerateMobile.booleanValue() ? 1L: 0L);
        }
 
        Boolean creditedNeedRegenerate = entity.getCreditedNeedRegenerate();
        if (creditedNeedRegenerate != null) {
            stmt.bindLong(16, creditedNeedRegenerate.booleanValue() ? 1L: 0L);
        }
 
        Boolean outstandingNeedRegenerate = entity.getOutstandingNeedRegenerate();
        if (outstandingNeedRegenerate != null) {
            stmt.bindLong(17, outstandingNeedRegenerate.booleanValue() ? 1L: 0L);
        }
 
        String shipCharacteristicsChanges = entity.getShipCharacteristicsChanges();
        if (shipCharacteristicsChanges != null) {
            // shipCharacteristicsChanges goes to slot 18. From here through slot 23, text and
            // Boolean fields alternate, so a mistaken slot number would put a string into an
            // INTEGER column without any error from SQLite.
            stmt.bindString(18, shipCharacteristicsChanges);
        }
 
        Boolean hasIncident = entity.getHasIncident();
        if (hasIncident != null) {
            stmt.bindLong(19, hasIncident.booleanValue() ? 1L: 0L);
        }
 
        Boolean hasShipCharacteristics = entity.getHasShipCharacteristics();
        if (hasShipCharacteristics != null) {
            stmt.bindLong(20, hasShipCharacteristics.booleanValue() ? 1L: 0L);
        }
 
        Boolean hasDamagesOrDeficiencies = entity.getHasDamagesOrDeficiencies();
        if (hasDamagesOrDeficiencies != null) {
            stmt.bindLong(21, hasDamagesOrDeficiencies.booleanValue() ? 1L: 0L);
        }
 
        Boolean hasRepairs = entity.getHasRepairs();
        if (hasRepairs != null) {
            stmt.bindLong(22, hasRepairs.booleanValue() ? 1L: 0L);
        }
 
        Boolean inland = entity.getInland();
        if (inland != null) {
            stmt.bindLong(23, inland.booleanValue() ? 1L: 0L);
        }
 
        String marineCenterName = entity.getMarineCenterName();
        if (marineCenterName != null) {
            stmt.bindString(24, marineCenterName);
        }
 
        String connectingDistrictName = entity.getConnectingDistrictName();
        if (connectingDistrictName != null) {
            stmt.bindString(25, connectingDistrictName);
        }
 
        String connectingDistrictCode = entity.getConnectingDistrictCode();
        if (connectingDistrictCode != null) {
            stmt.bindString(26, connectingDistrictCode);
        }
 
        String formerConnectingDistrictCode = entity.getFormerConnectingDistrictCode();
        if (formerConnectingDistrictCode != null) {
            stmt.bindString(27, formerConnectingDistrictCode);
        }
 
        String shipRegisterNumber = entity.getShipRegisterNumber();
        if (shipRegisterNumber != null) {
            // shipRegisterNumber at ordinal 27 goes to slot 28, one above its ordinal like every
            // other field. Shifting one slot here would misplace every later column.
            stmt.bindString(28, shipRegisterNumber);
        }
 
        String shipName = entity.getShipName();
        if (shipName != null) {
            stmt.bindString(29, shipName);
        }
 
        String shipIMONumber = entity.getShipIMONumber();
        if (shipIMONumber != null) {
            stmt.bindString(30, shipIMONumber);
        }
 
        String shipServiceNotations = entity.getShipServiceNotations();
        if (shipServiceNotations != null) {
            stmt.bindString(31, shipServiceNotations);
        }
 
        String shipInitialFlagId = entity.getShipInitialFlagId();
        if (shipInitialFlagId != null) {
            stmt.bindString(32, shipInitialFlagId);
        }
 
        String shipCurrentFlagId = entity.getShipCurrentFlagId();
        if (shipCurrentFlagId != null) {
            stmt.bindString(33, shipCurrentFlagId);
        }
 
        String shipOwnerName = entity.getShipOwnerName();
        if (shipOwnerName != null) {
            stmt.bindString(34, shipOwnerName);
        }
 
        String shipManagerName = entity.getShipManagerName();
        if (shipManagerName != null) {
            stmt.bindString(35, shipManagerName);
        }
 
        Boolean technicalMonitoring = entity.getTechnicalMonitoring();
        if (technicalMonitoring != null) {
            stmt.bindLong(36, technicalMonitoring.booleanValue() ? 1L: 0L);
        }
 
        String formerOwnerName = entity.getFormerOwnerName();
        if (formerOwnerName != null) {
            stmt.bindString(37, formerOwnerName);
        }
 
        String formerOwnerAddress = entity.getFormerOwnerAddress();
        if (formerOwnerAddress != null) {
            stmt.bindString(38, formerOwnerAddress);
        }
 
        String formerManagerName = entity.getFormerManagerName();
        if (formerManagerName != null) {
            stmt.bindString(39, formerManagerName);
        }
 
        String formerManagerAddress = entity.getFormerManagerAddress();
        if (formerManagerAddress != null) {
            stmt.bindString(40, formerManagerAddress);
        }
 
        String formerShipName = entity.getFormerShipName();
        if (formerShipName != null) {
            stmt.bindString(41, formerShipName);
        }
 
        String formerImoNumber = entity.getFormerImoNumber();
        if (formerImoNumber != null) {
            stmt.bindString(42, formerImoNumber);
        }
 
        Boolean esp = entity.getEsp();
        if (esp != null) {
            // esp at ordinal 42 is bound to slot 43 as 1 or 0, or left NULL when unknown.
            stmt.bindLong(43, esp.booleanValue() ? 1L: 0L);
        }
 
        String shipCallSign = entity.getShipCallSign();
        if (shipCallSign != null) {
            stmt.bindString(44, shipCallSign);
        }
 
        String formerShipCallSign = entity.getFormerShipCallSign();
        if (formerShipCallSign != null) {
            stmt.bindString(45, formerShipCallSign);
        }
 
        String shipPortOfRegistry = entity.getShipPortOfRegistry();
        if (shipPortOfRegistry != null) {
            stmt.bindString(46, shipPortOfRegistry);
        }
 
        String formerShipPortOfRegistry = entity.getFormerShipPortOfRegistry();
        if (formerShipPortOfRegistry != null) {
            stmt.bindString(47, formerShipPortOfRegistry);
        }
 
        String radioAreaId = entity.getRadioAreaId();
        if (radioAreaId != null) {
            stmt.bindString(48, radioAreaId);
        }
 
        String formerRadioAreaId = entity.getFormerRadioAreaId();
        if (formerRadioAreaId != null) {
            stmt.bindString(49, formerRadioAreaId);
        }
 
        String shipGrt = entity.getShipGrt();
        if (shipGrt != null) {
            // shipGrt is bound with bindString to match its TEXT column. Any numeric meaning is
            // left to the caller, and the value is stored exactly as the entity's String.
            stmt.bindString(50, shipGrt);
        }
 
        String shipDwt = entity.getShipDwt();
        if (shipDwt != null) {
            stmt.bindString(51, shipDwt);
        }
 
        java.util.Date shipKeelLayingDate = entity.getShipKeelLayingDate();
        if (shipKeelLayingDate != null) {
            // The keel-laying and build dates follow the same millisecond rule as the other dates,
            // in slots 52 and 53.
            stmt.bindLong(52, shipKeelLayingDate.getTime());
        }
 
        java.util.Date shipDateOfBuild = entity.getShipDateOfBuild();
        if (shipDateOfBuild != null) {
            stmt.bindLong(53, shipDateOfBuild.getTime());
        }
 
        String shipOwnerAddress = entity.getShipOwnerAddress();
        if (shipOwnerAddress != null) {
            stmt.bindString(54, shipOwnerAddress);
        }
 
        String shipManagerAddress = entity.getShipManagerAddress();
        if (shipManagerAddress != null) {
            stmt.bindString(55, shipManagerAddress);
        }
 
        String invoicingCenterCode = entity.getInvoicingCenterCode();
        if (invoicingCenterCode != null) {
            stmt.bindString(56, invoicingCenterCode);
        }
 
        String invoicingCenterName = entity.getInvoicingCenterName();
        if (invoicingCenterName != null) {
            stmt.bindString(57, invoicingCenterName);
        }
 
        String marineCenterCode = entity.getMarineCenterCode();
        if (marineCenterCode != null) {
            stmt.bindString(58, marineCenterCode);
        }
 
        String countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindString(59, countryId);
        }
 
        String portId = entity.getPortId();
        if (portId != null) {
            stmt.bindString(60, portId);
        }
 
        String placeOfSurvey = entity.getPlaceOfSurvey();
        if (placeOfSurvey != null) {
            // placeOfSurvey goes to slot 61 and previousPlaceOfSurvey to slot 63, with
            // surveyCenter between them in slot 62. The three are written independently.
            stmt.bindString(61, placeOfSurvey);
        }
 
        String surveyCenter = entity.getSurveyCenter();
        if (surveyCenter != null) {
            stmt.bindString(62, surveyCenter);
        }
 
        String previousPlaceOfSurvey = entity.getPreviousPlaceOfSurvey();
        if (previousPlaceOfSurvey != null) {
            stmt.bindString(63, previousPlaceOfSurvey);
        }
 
        String timeSheetActingAs = entity.getTimeSheetActingAs();
        if (timeSheetActingAs != null) {
            stmt.bindString(64, timeSheetActingAs);
        }
 
        String timeSheetUndersigned = entity.getTimeSheetUndersigned();
        if (timeSheetUndersigned != null) {
            stmt.bindString(65, timeSheetUndersigned);
        }
 
        java.util.Date timeSheetGenerationDate = entity.getTimeSheetGenerationDate();
        if (timeSheetGenerationDate != null) {
            // timeSheetGenerationDate at ordinal 65 goes to slot 66 as milliseconds, or stays NULL
            // when unset.
            stmt.bindLong(66, timeSheetGenerationDate.getTime());
        }
 
        String timeSheetSignaturePlace = entity.getTimeSheetSignaturePlace();
        if (timeSheetSignaturePlace != null) {
            stmt.bindString(67, timeSheetSignaturePlace);
        }
 
        java.util.Date syncDate = entity.getSyncDate();
        if (syncDate != null) {
            // syncDate at ordinal 67 goes to slot 68. The three sync fields after it take slots 69
            // to 71 as text.
            stmt.bindLong(68, syncDate.getTime());
        }
 
        String syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindString(69, syncStatus);
        }
 
        String syncErrorCode = entity.getSyncErrorCode();
        if (syncErrorCode != null) {
            stmt.bindString(70, syncErrorCode);
        }
 
        String syncErrorDesc = entity.getSyncErrorDesc();
        if (syncErrorDesc != null) {
            stmt.bindString(71, syncErrorDesc);
        }
 
        String systemOwner = entity.getSystemOwner();
        if (systemOwner != null) {
            stmt.bindString(72, systemOwner);
        }
 
        String reportLanguage = entity.getReportLanguage();
        if (reportLanguage != null) {
            // reportLanguage and formerReportLanguage take slots 73 and 74 as text. Either may be
            // NULL independently of the other.
            stmt.bindString(73, reportLanguage);
        }
 
        String formerReportLanguage = entity.getFormerReportLanguage();
        if (formerReportLanguage != null) {
            stmt.bindString(74, formerReportLanguage);
        }
        // userId is bound without a null check because its column is NOT NULL and its property
        // type is primitive long. Its slot 75 is its ordinal 74 plus one.
        stmt.bindLong(75, entity.getUserId());
 
        Boolean isConversion = entity.getIsConversion();
        if (isConversion != null) {
            // Slot 76 is the highest index bound here, matching the 76th and last column in
            // createTable.
            stmt.bindLong(76, isConversion.booleanValue() ? 1L: 0L);
        }
    }

    /**
     * After the base class registers the entity, this DAO's session is stored in it, so the entity
     * carries the session it was loaded or inserted through. With the one-argument constructor,
     * the stored session is null.
     */
    @Override
    protected void attachEntity(Job entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of JOB's part of the cursor, at offset + 0; a NULL
        // there yields a null key rather than an exception. The offset lets the same reader work
        // when JOB's columns follow other tables' columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Job readEntity(Cursor cursor, int offset) {
        // Builds a new Job by passing all 76 column values positionally to its constructor, so the
        // argument order must match the column order exactly. Each nullable column is tested with
        // isNull first, because Cursor's numeric getters do not report NULL and would otherwise
        // turn a missing date into a number. Booleans are read as getShort(...) != 0, so stored 1
        // gives true, 0 gives false and 5 also gives true. userId at offset + 74 is read with no
        // isNull test because its column is NOT NULL.
        Job entity = new Job( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // refVersion
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // dateOfRequest
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // requesterName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // requesterPhone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // requesterEmail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // requesterRole
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // surveyStartDate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // surveyEndDate
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // previousendDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // npssExists
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // npssNumber
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // npssNeedRegenerate
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // creditedGenerateMobile
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // oustandingGenerateMobile
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // creditedNeedRegenerate
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // outstandingNeedRegenerate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shipCharacteristicsChanges
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // hasIncident
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hasShipCharacteristics
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // hasDamagesOrDeficiencies
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // hasRepairs
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // inland
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // marineCenterName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // connectingDistrictName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // connectingDistrictCode
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // formerConnectingDistrictCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // shipRegisterNumber
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // shipName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // shipIMONumber
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // shipServiceNotations
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // shipInitialFlagId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // shipCurrentFlagId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // shipOwnerName
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // shipManagerName
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // technicalMonitoring
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // formerOwnerName
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // formerOwnerAddress
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // formerManagerName
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // formerManagerAddress
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // formerShipName
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // formerImoNumber
            cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0, // esp
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // shipCallSign
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // formerShipCallSign
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // shipPortOfRegistry
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // formerShipPortOfRegistry
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // radioAreaId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // formerRadioAreaId
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // shipGrt
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // shipDwt
            cursor.isNull(offset + 51) ? null : new java.util.Date(cursor.getLong(offset + 51)), // shipKeelLayingDate
            cursor.isNull(offset + 52) ? null : new java.util.Date(cursor.getLong(offset + 52)), // shipDateOfBuild
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // shipOwnerAddress
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // shipManagerAddress
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // invoicingCenterCode
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // invoicingCenterName
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // marineCenterCode
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // countryId
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // portId
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // placeOfSurvey
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // surveyCenter
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // previousPlaceOfSurvey
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // timeSheetActingAs
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // timeSheetUndersigned
            cursor.isNull(offset + 65) ? null : new java.util.Date(cursor.getLong(offset + 65)), // timeSheetGenerationDate
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // timeSheetSignaturePlace
            cursor.isNull(offset + 67) ? null : new java.util.Date(cursor.getLong(offset + 67)), // syncDate
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // syncStatus
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // syncErrorCode
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // syncErrorDesc
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // systemOwner
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // reportLanguage
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // formerReportLanguage
            cursor.getLong(offset + 74), // userId
            cursor.isNull(offset + 75) ? null : cursor.getShort(offset + 75) != 0 // isConversion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Job entity, int offset) {
        // Overwrites every field of an existing Job from the same positions as the constructor
        // path, refreshing that instance in place rather than building a new one. jobNumber is
        // also reset from the row, so the object's key follows what the cursor holds.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRefVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // dateOfRequest becomes null for a NULL column and otherwise a new Date from the stored
        // milliseconds. A stored 1500 becomes a Date whose getTime() is 1500.
        entity.setDateOfRequest(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setRequesterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRequesterPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequesterEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRequesterRole(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSurveyStartDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setSurveyEndDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setPreviousendDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setNpssExists(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getLong gives a primitive that is autoboxed to Long only in the non-NULL branch, so a
        // NULL column sets npssNumber to null rather than 0.
        entity.setNpssNumber(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // Any non-zero short reads as true, so values written by bindValues (1 or 0) round-trip
        // exactly. A NULL column sets the flag to null rather than false.
        entity.setNpssNeedRegenerate(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setCreditedGenerateMobile(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setOustandingGenerateMobile(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setCreditedNeedRegenerate(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setOutstandingNeedRegenerate(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setShipCharacteristicsChanges(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHasIncident(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setHasShipCharacteristics(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setHasDamagesOrDeficiencies(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setHasRepairs(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setInland(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setMarineCenterName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setConnectingDistrictName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setConnectingDistrictCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFormerConnectingDistrictCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setShipRegisterNumber(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setShipName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShipIMONumber(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setShipServiceNotations(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setShipInitialFlagId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setShipCurrentFlagId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setShipOwnerName(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setShipManagerName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // technicalMonitoring is read from offset + 35 with the same three-state rule as the other
        // Booleans.
        entity.setTechnicalMonitoring(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setFormerOwnerName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFormerOwnerAddress(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setFormerManagerName(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setFormerManagerAddress(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setFormerShipName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setFormerImoNumber(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setEsp(cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0);
        entity.setShipCallSign(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setFormerShipCallSign(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setShipPortOfRegistry(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setFormerShipPortOfRegistry(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setRadioAreaId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setFormerRadioAreaId(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setShipGrt(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setShipDwt(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        // The keel-laying and build dates are rebuilt from offsets + 51 and + 52, and negative
        // millisecond values come back as dates before the epoch.
        entity.setShipKeelLayingDate(cursor.isNull(offset + 51) ? null : new java.util.Date(cursor.getLong(offset + 51)));
        entity.setShipDateOfBuild(cursor.isNull(offset + 52) ? null : new java.util.Date(cursor.getLong(offset + 52)));
        entity.setShipOwnerAddress(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setShipManagerAddress(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setInvoicingCenterCode(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setInvoicingCenterName(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setMarineCenterCode(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setCountryId(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setPortId(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setPlaceOfSurvey(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setSurveyCenter(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setPreviousPlaceOfSurvey(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setTimeSheetActingAs(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setTimeSheetUndersigned(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setTimeSheetGenerationDate(cursor.isNull(offset + 65) ? null : new java.util.Date(cursor.getLong(offset + 65)));
        entity.setTimeSheetSignaturePlace(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        // syncDate is restored from offset + 67. The sync status and error fields that follow at
        // offsets + 68 to + 70 are plain strings.
        entity.setSyncDate(cursor.isNull(offset + 67) ? null : new java.util.Date(cursor.getLong(offset + 67)));
        entity.setSyncStatus(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setSyncErrorCode(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setSyncErrorDesc(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setSystemOwner(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setReportLanguage(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setFormerReportLanguage(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        // userId has no isNull check because its column is NOT NULL; getLong feeds the primitive
        // setter directly.
        entity.setUserId(cursor.getLong(offset + 74));
        // offset + 75 is the last position read, so the cursor must provide at least offset + 76
        // columns for this Job.
        entity.setIsConversion(cursor.isNull(offset + 75) ? null : cursor.getShort(offset + 75) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Job entity, long rowId) {
        // The key is the text jobNumber rather than SQLite's rowid, so the rowId from the insert
        // is ignored and the entity's own number is returned. A Job numbered "J-1" that lands at
        // rowid 7 still has key "J-1".
        return entity.getJobNumber();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Job entity) {
        // Returns null for a null entity instead of throwing. For a non-null entity the key is
        // jobNumber, which may itself be null if it has not been set.
        if(entity != null) {
            return entity.getJobNumber();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that Job entities may be updated in place through
        // this DAO.
        return true;
    }
    
    /** Internal query to resolve the "jobList" to-many relationship of User. */
    public List<Job> _queryUser_JobList(long userId) {
        // Locks on this DAO so that two threads making their first call build the query only once.
        // The shared field is written only inside this block.
        synchronized (this) {
            if (user_JobListQuery == null) {
                QueryBuilder<Job> queryBuilder = queryBuilder();
                // eq(null) only creates a placeholder condition; setParameter(0, ...) fills in its
                // value before each run. Index 0 refers to this first and only where condition.
                queryBuilder.where(Properties.UserId.eq(null));
                user_JobListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread. Setting the parameter
        // on it therefore does not change the value seen by another thread running the same shared
        // query at the same moment.
        Query<Job> query = user_JobListQuery.forCurrentThread();
        query.setParameter(0, userId);
        // list() runs the query and loads every matching row at once. A userId of 42 returns each
        // JOB row whose USER_ID is 42, and a user with no jobs gets an empty list. No order clause
        // is set, so rows come back in whatever order SQLite returns them.
        return query.list();
    }

}
