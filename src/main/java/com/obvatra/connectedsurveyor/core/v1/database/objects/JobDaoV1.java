/*
 * Maps JobV1 entities to rows of the SQLite table JOB through greenDAO's AbstractDao, keyed by the
 * text column JOB_NUMBER. createTable and dropTable manage the schema. bindValues writes an entity
 * into a prepared statement, and the two readEntity methods build or refill an entity from a
 * cursor; all of them rely on the same 35-column order that Properties declares. Dates travel as
 * epoch milliseconds in INTEGER columns and the Boolean as 1 or 0. The DaoSessionV1 given to the
 * second constructor is handed to each attached entity, and _queryUser_JobList caches one
 * parameterised query that selects jobs by USER_ID.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/** 
 * DAO for table "JOB".
*/
public class JobDaoV1 extends AbstractDao<JobV1, String> {

    /**
     * Name of the table this DAO maps. The SQL strings in createTable and dropTable spell "JOB"
     * literally rather than reading this constant, so renaming the table means changing those
     * strings as well.
     */
    public static final String TABLENAME = "JOB";

    /**
     * Properties of entity JobV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. That ordinal must equal the column's
         * position in createTable, the bind index minus one in bindValues, and the cursor offset
         * in readEntity. The true flag marks JobNumber as the primary key, which is the String key
         * type of this DAO. For example, ShipName is ordinal 10, bound at index 11 and read at
         * offset + 10.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", true, "JOB_NUMBER");
        public final static Property RequesterName = new Property(1, String.class, "requesterName", false, "REQUESTER_NAME");
        public final static Property RequesterPhone = new Property(2, String.class, "requesterPhone", false, "REQUESTER_PHONE");
        public final static Property RequesterEmail = new Property(3, String.class, "requesterEmail", false, "REQUESTER_EMAIL");
        public final static Property RequesterRole = new Property(4, String.class, "requesterRole", false, "REQUESTER_ROLE");
        /**
         * Declared as Date but kept in an INTEGER column as the millisecond value from
         * Date.getTime, and rebuilt from that value on read.
         */
        public final static Property SurveyStartDate = new Property(5, java.util.Date.class, "surveyStartDate", false, "SURVEY_START_DATE");
        public final static Property SurveyEndDate = new Property(6, java.util.Date.class, "surveyEndDate", false, "SURVEY_END_DATE");
        public final static Property MarineCenterName = new Property(7, String.class, "marineCenterName", false, "MARINE_CENTER_NAME");
        public final static Property ConnectingDistrictName = new Property(8, String.class, "connectingDistrictName", false, "CONNECTING_DISTRICT_NAME");
        public final static Property ShipRegisterNumber = new Property(9, String.class, "shipRegisterNumber", false, "SHIP_REGISTER_NUMBER");
        public final static Property ShipName = new Property(10, String.class, "shipName", false, "SHIP_NAME");
        public final static Property ShipIMONumber = new Property(11, String.class, "shipIMONumber", false, "SHIP_IMONUMBER");
        public final static Property ShipServiceNotations = new Property(12, String.class, "shipServiceNotations", false, "SHIP_SERVICE_NOTATIONS");
        public final static Property ShipInitialFlagId = new Property(13, String.class, "shipInitialFlagId", false, "SHIP_INITIAL_FLAG_ID");
        public final static Property ShipCurrentFlagId = new Property(14, String.class, "shipCurrentFlagId", false, "SHIP_CURRENT_FLAG_ID");
        public final static Property ShipOwnerName = new Property(15, String.class, "shipOwnerName", false, "SHIP_OWNER_NAME");
        public final static Property ShipManagerName = new Property(16, String.class, "shipManagerName", false, "SHIP_MANAGER_NAME");
        /**
         * A nullable Boolean stored in an INTEGER column as 1 for true, 0 for false and NULL when
         * unset, so all three states survive a round trip.
         */
        public final static Property TechnicalMonitoring = new Property(17, Boolean.class, "technicalMonitoring", false, "TECHNICAL_MONITORING");
        public final static Property CountryName = new Property(18, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property PortName = new Property(19, String.class, "portName", false, "PORT_NAME");
        public final static Property PlaceOfSurvey = new Property(20, String.class, "placeOfSurvey", false, "PLACE_OF_SURVEY");
        public final static Property SurveyCenter = new Property(21, String.class, "surveyCenter", false, "SURVEY_CENTER");
        public final static Property TimeSheetActingAs = new Property(22, String.class, "timeSheetActingAs", false, "TIME_SHEET_ACTING_AS");
        public final static Property TimeSheetUndersigned = new Property(23, String.class, "timeSheetUndersigned", false, "TIME_SHEET_UNDERSIGNED");
        public final static Property TimeSheetGenerationDate = new Property(24, java.util.Date.class, "timeSheetGenerationDate", false, "TIME_SHEET_GENERATION_DATE");
        public final static Property TimeSheetSignaturePlace = new Property(25, String.class, "timeSheetSignaturePlace", false, "TIME_SHEET_SIGNATURE_PLACE");
        public final static Property SyncDate = new Property(26, java.util.Date.class, "syncDate", false, "SYNC_DATE");
        public final static Property SyncStatus = new Property(27, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property SyncErrorCode = new Property(28, String.class, "syncErrorCode", false, "SYNC_ERROR_CODE");
        public final static Property SyncErrorDesc = new Property(29, String.class, "syncErrorDesc", false, "SYNC_ERROR_DESC");
        public final static Property SystemOwner = new Property(30, String.class, "systemOwner", false, "SYSTEM_OWNER");
        public final static Property Locked = new Property(31, String.class, "locked", false, "LOCKED");
        public final static Property JobStatus = new Property(32, String.class, "jobStatus", false, "JOB_STATUS");
        public final static Property ReportLanguage = new Property(33, String.class, "reportLanguage", false, "REPORT_LANGUAGE");
        /**
         * A primitive long, unlike every other property, so it can never be null. bindValues
         * always binds it, its column is NOT NULL, and it is the column _queryUser_JobList filters
         * on.
         */
        public final static Property UserId = new Property(34, long.class, "userId", false, "USER_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity hands a
     * null session to each entity.
     */
    private DaoSessionV1 daoSession;

    /**
     * Built on the first call to _queryUser_JobList and reused after that. Its creation is guarded
     * by synchronizing on this DAO.
     */
    private Query<JobV1> user_JobListQuery;

    /**
     * Constructor without a session; entities attached through a DAO made this way receive a null
     * session.
     */
    public JobDaoV1(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also keeps it here, because attachEntity needs it to
     * hand the session to each entity.
     */
    public JobDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same optional IF NOT EXISTS prefix goes on both the table and the index statement.
        // Calling this with true on a database that already has them leaves both unchanged instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. Dates and the Boolean become
        // INTEGER, and JOB_NUMBER is the TEXT primary key. Only JOB_NUMBER and USER_ID are NOT
        // NULL, so every other field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB\" (" + //
                "\"JOB_NUMBER\" TEXT PRIMARY KEY NOT NULL ," + // 0: jobNumber
                "\"REQUESTER_NAME\" TEXT," + // 1: requesterName
                "\"REQUESTER_PHONE\" TEXT," + // 2: requesterPhone
                "\"REQUESTER_EMAIL\" TEXT," + // 3: requesterEmail
                "\"REQUESTER_ROLE\" TEXT," + // 4: requesterRole
                "\"SURVEY_START_DATE\" INTEGER," + // 5: surveyStartDate
                "\"SURVEY_END_DATE\" INTEGER," + // 6: surveyEndDate
                "\"MARINE_CENTER_NAME\" TEXT," + // 7: marineCenterName
                "\"CONNECTING_DISTRICT_NAME\" TEXT," + // 8: connectingDistrictName
                "\"SHIP_REGISTER_NUMBER\" TEXT," + // 9: shipRegisterNumber
                "\"SHIP_NAME\" TEXT," + // 10: shipName
                "\"SHIP_IMONUMBER\" TEXT," + // 11: shipIMONumber
                "\"SHIP_SERVICE_NOTATIONS\" TEXT," + // 12: shipServiceNotations
                "\"SHIP_INITIAL_FLAG_ID\" TEXT," + // 13: shipInitialFlagId
                "\"SHIP_CURRENT_FLAG_ID\" TEXT," + // 14: shipCurrentFlagId
                "\"SHIP_OWNER_NAME\" TEXT," + // 15: shipOwnerName
                "\"SHIP_MANAGER_NAME\" TEXT," + // 16: shipManagerName
                "\"TECHNICAL_MONITORING\" INTEGER," + // 17: technicalMonitoring
                "\"COUNTRY_NAME\" TEXT," + // 18: countryName
                "\"PORT_NAME\" TEXT," + // 19: portName
                "\"PLACE_OF_SURVEY\" TEXT," + // 20: placeOfSurvey
                "\"SURVEY_CENTER\" TEXT," + // 21: surveyCenter
                "\"TIME_SHEET_ACTING_AS\" TEXT," + // 22: timeSheetActingAs
                "\"TIME_SHEET_UNDERSIGNED\" TEXT," + // 23: timeSheetUndersigned
                "\"TIME_SHEET_GENERATION_DATE\" INTEGER," + // 24: timeSheetGenerationDate
                "\"TIME_SHEET_SIGNATURE_PLACE\" TEXT," + // 25: timeSheetSignaturePlace
                "\"SYNC_DATE\" INTEGER," + // 26: syncDate
                "\"SYNC_STATUS\" TEXT," + // 27: syncStatus
                "\"SYNC_ERROR_CODE\" TEXT," + // 28: syncErrorCode
                "\"SYNC_ERROR_DESC\" TEXT," + // 29: syncErrorDesc
                "\"SYSTEM_OWNER\" TEXT," + // 30: systemOwner
                "\"LOCKED\" TEXT," + // 31: locked
                "\"JOB_STATUS\" TEXT," + // 32: jobStatus
                "\"REPORT_LANGUAGE\" TEXT," + // 33: reportLanguage
                "\"USER_ID\" INTEGER NOT NULL );"); // 34: userId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_JOB_JOB_NUMBER ON JOB" +
                " (\"JOB_NUMBER\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Only the table is named; SQLite removes the table's indexes, including
        // IDX_JOB_JOB_NUMBER, along with it. With ifExists false, dropping a table that does not
        // exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, JobV1 entity) {
        // The statement is reused from one entity to the next, so its bindings are cleared first.
        // Any field skipped below because it is null then stays unbound, which SQLite treats as
        // NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the Property ordinal. A null jobNumber is left
        // unbound as NULL, which the NOT NULL primary key column refuses on insert.
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String requesterName = entity.getRequesterName();
        if (requesterName != null) {
            stmt.bindString(2, requesterName);
        }
 
        String requesterPhone = entity.getRequesterPhone();
        if (requesterPhone != null) {
            stmt.bindString(3, requesterPhone);
        }
 
        String requesterEmail = entity.getRequesterEmail();
        if (requesterEmail != null) {
            stmt.bindString(4, requesterEmail);
        }
 
        String requesterRole = entity.getRequesterRole();
        if (requesterRole != null) {
            stmt.bindString(5, requesterRole);
        }
 
        // Dates are written as Date.getTime() milliseconds; for example, a start date one second
        // after the epoch is stored as 1000.
        java.util.Date surveyStartDate = entity.getSurveyStartDate();
        if (surveyStartDate != null) {
            stmt.bindLong(6, surveyStartDate.getTime());
        }
 
        java.util.Date surveyEndDate = entity.getSurveyEndDate();
        if (surveyEndDate != null) {
            stmt.bindLong(7, surveyEndDate.getTime());
        }
 
        String marineCenterName = entity.getMarineCenterName();
        if (marineCenterName != null) {
            stmt.bindString(8, marineCenterName);
        }
 
        String connectingDistrictName = entity.getConnectingDistrictName();
        if (connectingDistrictName != null) {
            stmt.bindString(9, connectingDistrictName);
        }
 
        String shipRegisterNumber = entity.getShipRegisterNumber();
        if (shipRegisterNumber != null) {
            stmt.bindString(10, shipRegisterNumber);
        }
 
        String shipName = entity.getShipName();
        if (shipName != null) {
            stmt.bindString(11, shipName);
        }
 
        String shipIMONumber = entity.getShipIMONumber();
        if (shipIMONumber != null) {
            stmt.bindString(12, shipIMONumber);
        }
 
        String shipServiceNotations = entity.getShipServiceNotations();
        if (shipServiceNotations != null) {
            stmt.bindString(13, shipServiceNotations);
        }
 
        String shipInitialFlagId = entity.getShipInitialFlagId();
        if (shipInitialFlagId != null) {
            stmt.bindString(14, shipInitialFlagId);
        }
 
        String shipCurrentFlagId = entity.getShipCurrentFlagId();
        if (shipCurrentFlagId != null) {
            stmt.bindString(15, shipCurrentFlagId);
        }
 
        String shipOwnerName = entity.getShipOwnerName();
        if (shipOwnerName != null) {
            stmt.bindString(16, shipOwnerName);
        }
 
        String shipManagerName = entity.getShipManagerName();
        if (shipManagerName != null) {
            stmt.bindString(17, shipManagerName);
        }
 
        // A true or false value goes in as 1L or 0L. A null Boolean is left unbound and so stored
        // as NULL, which keeps it distinct from false.
        Boolean technicalMonitoring = entity.getTechnicalMonitoring();
        if (technicalMonitoring != null) {
            stmt.bindLong(18, technicalMonitoring ? 1L: 0L);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(19, countryName);
        }
 
        String portName = entity.getPortName();
        if (portName != null) {
            stmt.bindString(20, portName);
        }
 
        String placeOfSurvey = entity.getPlaceOfSurvey();
        if (placeOfSurvey != null) {
            stmt.bindString(21, placeOfSurvey);
        }
 
        String surveyCenter = entity.getSurveyCenter();
        if (surveyCenter != null) {
            stmt.bindString(22, surveyCenter);
        }
 
        String timeSheetActingAs = entity.getTimeSheetActingAs();
        if (timeSheetActingAs != null) {
            stmt.bindString(23, timeSheetActingAs);
        }
 
        String timeSheetUndersigned = entity.getTimeSheetUndersigned();
        if (timeSheetUndersigned != null) {
            stmt.bindString(24, timeSheetUndersigned);
        }
 
        java.util.Date timeSheetGenerationDate = entity.getTimeSheetGenerationDate();
        if (timeSheetGenerationDate != null) {
            stmt.bindLong(25, timeSheetGenerationDate.getTime());
        }
 
        String timeSheetSignaturePlace = entity.getTimeSheetSignaturePlace();
        if (timeSheetSignaturePlace != null) {
            stmt.bindString(26, timeSheetSignaturePlace);
        }
 
        java.util.Date syncDate = entity.getSyncDate();
        if (syncDate != null) {
            stmt.bindLong(27, syncDate.getTime());
        }
 
        String syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindString(28, syncStatus);
        }
 
        String syncErrorCode = entity.getSyncErrorCode();
        if (syncErrorCode != null) {
            stmt.bindString(29, syncErrorCode);
        }
 
        String syncErrorDesc = entity.getSyncErrorDesc();
        if (syncErrorDesc != null) {
            stmt.bindString(30, syncErrorDesc);
        }
 
        String systemOwner = entity.getSystemOwner();
        if (systemOwner != null) {
            stmt.bindString(31, systemOwner);
        }
 
        String locked = entity.getLocked();
        if (locked != null) {
            stmt.bindString(32, locked);
        }
 
        String jobStatus = entity.getJobStatus();
        if (jobStatus != null) {
            stmt.bindString(33, jobStatus);
        }
 
        String reportLanguage = entity.getReportLanguage();
        if (reportLanguage != null) {
            stmt.bindString(34, reportLanguage);
        }
        // userId is a primitive, so it is bound unconditionally as the last parameter, index 35,
        // matching ordinal 34.
        stmt.bindLong(35, entity.getUserId());
    }

    @Override
    protected void attachEntity(JobV1 entity) {
        // Runs AbstractDao's own attach step first, then gives the entity whatever session the
        // constructor stored, which is null for the single-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column counted from offset. It returns the JOB_NUMBER text, or null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JobV1 readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing every column, in ordinal order, to the JobV1 constructor.
        // The offset lets this table's columns start at any position in the cursor row. NULL
        // columns become null fields, dates are rebuilt from milliseconds, and technicalMonitoring
        // is true for any non-zero value. userId is read with getLong and no null check, which
        // relies on its column being NOT NULL.
        JobV1 entity = new JobV1( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // requesterName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // requesterPhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // requesterEmail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // requesterRole
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // surveyStartDate
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // surveyEndDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // marineCenterName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // connectingDistrictName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shipRegisterNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // shipName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shipIMONumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shipServiceNotations
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // shipInitialFlagId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shipCurrentFlagId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // shipOwnerName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shipManagerName
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // technicalMonitoring
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // countryName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // portName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // placeOfSurvey
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // surveyCenter
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // timeSheetActingAs
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // timeSheetUndersigned
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // timeSheetGenerationDate
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // timeSheetSignaturePlace
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)), // syncDate
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // syncStatus
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // syncErrorCode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // syncErrorDesc
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // systemOwner
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // locked
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // jobStatus
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // reportLanguage
            cursor.getLong(offset + 34) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JobV1 entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor form above. Both methods must change together when a column is added or
        // moved.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRequesterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequesterPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequesterEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRequesterRole(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSurveyStartDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setSurveyEndDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setMarineCenterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConnectingDistrictName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShipRegisterNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShipName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShipIMONumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShipServiceNotations(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShipInitialFlagId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShipCurrentFlagId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShipOwnerName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShipManagerName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any non-zero stored value reads as true, so only 0 maps to false; for example, 1 becomes
        // true and NULL stays null.
        entity.setTechnicalMonitoring(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setCountryName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPortName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPlaceOfSurvey(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSurveyCenter(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTimeSheetActingAs(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTimeSheetUndersigned(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTimeSheetGenerationDate(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setTimeSheetSignaturePlace(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSyncDate(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
        entity.setSyncStatus(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSyncErrorCode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSyncErrorDesc(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSystemOwner(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLocked(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setJobStatus(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setReportLanguage(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Read without an isNull check, relying on the NOT NULL column to guarantee a value for
        // every row of this table.
        entity.setUserId(cursor.getLong(offset + 34));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(JobV1 entity, long rowId) {
        // The key is the JOB_NUMBER text that the entity already holds, not the SQLite rowid. The
        // rowId argument is therefore ignored and the existing jobNumber is returned unchanged.
        return entity.getJobNumber();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(JobV1 entity) {
        // Returns null for a null entity instead of throwing. Otherwise it returns jobNumber,
        // which may itself be null.
        if(entity != null) {
            return entity.getJobNumber();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true; JobV1 offers setters for all 35 fields, and the in-place readEntity above
        // relies on them.
        return true;
    }
    
    /** Internal query returning the jobs that belong to the given user id. */
    public List<JobV1> _queryUser_JobList(long userId) {
        // Only the one-time construction is synchronized, so two first calls cannot both build the
        // query. The cached Query is then shared by all threads.
        synchronized (this) {
            if (user_JobListQuery == null) {
                QueryBuilder<JobV1> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder parameter at position 0, which each call below
                // fills with the real user id, so one built query serves every user.
                queryBuilder.where(Properties.UserId.eq(null));
                user_JobListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here does not interfere with a call running on another thread.
        Query<JobV1> query = user_JobListQuery.forCurrentThread();
        // Position 0 is the placeholder from the where clause; for example, a userId of 42 makes
        // the query select the rows whose USER_ID equals 42.
        query.setParameter(0, userId);
        // Runs the query and loads every matching row as an entity; when no row matches, the list
        // is empty.
        return query.list();
    }

}
