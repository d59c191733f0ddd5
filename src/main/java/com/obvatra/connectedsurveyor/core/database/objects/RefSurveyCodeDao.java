/*
 * Maps RefSurveyCode objects to rows of the SQLite table REF_SURVEY_CODE on top of greenDAO's
 * AbstractDao, keyed by a nullable Long row id. Writes go through bindValues, which fills up to 30
 * statement parameters in column order. Reads go through the two readEntity methods, which read
 * the same 30 columns starting at a cursor offset, so column positions in Properties, createTable,
 * bindValues and readEntity must change together. Deep loading runs one SELECT that left-joins
 * REF_CERTIFICATE_PART and SURVEY_CODE, then splits each row into the entity and its two related
 * objects by column counts. The relation query and the deep SELECT text are built on first use and
 * cached on the DAO; attachEntity and the deep methods rely on daoSession, which only the
 * two-argument constructor sets.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DAO for table "REF_SURVEY_CODE".
 */
public class RefSurveyCodeDao extends AbstractDao<RefSurveyCode, Long> {

    /**
     * Matches the table name written literally into the SQL of createTable, dropTable and
     * getSelectDeep, so a rename has to change all of those strings too.
     */
    public static final String TABLENAME = "REF_SURVEY_CODE";

    /**
     * Properties of entity RefSurveyCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position: it is the cursor offset read
         * in readEntity and one less than the parameter index bound in bindValues. Id is the only
         * property flagged as primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property UseCode = new Property(3, String.class, "useCode", false, "USE_CODE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        /**
         * ORDER is an SQL keyword; createTable wraps every column name in double quotes, which is
         * what lets this column be created under that name.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property RangeBefore = new Property(6, Integer.class, "rangeBefore", false, "RANGE_BEFORE");
        public final static Property RangeAfter = new Property(7, Integer.class, "rangeAfter", false, "RANGE_AFTER");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Mergeable = new Property(9, Boolean.class, "mergeable", false, "MERGEABLE");
        public final static Property IsRenewalSurvey = new Property(10, Boolean.class, "isRenewalSurvey", false, "IS_RENEWAL_SURVEY");
        public final static Property IsContinuousSurvey = new Property(11, Boolean.class, "isContinuousSurvey", false, "IS_CONTINUOUS_SURVEY");
        public final static Property IsOccasionalSurvey = new Property(12, Boolean.class, "isOccasionalSurvey", false, "IS_OCCASIONAL_SURVEY");
        public final static Property IsPostponableSurvey = new Property(13, Boolean.class, "isPostponableSurvey", false, "IS_POSTPONABLE_SURVEY");
        public final static Property IsAnnualSurvey = new Property(14, Boolean.class, "isAnnualSurvey", false, "IS_ANNUAL_SURVEY");
        public final static Property IsIntermediateSurvey = new Property(15, Boolean.class, "isIntermediateSurvey", false, "IS_INTERMEDIATE_SURVEY");
        public final static Property PeriodicityinMonth = new Property(16, Integer.class, "periodicityinMonth", false, "PERIODICITYIN_MONTH");
        public final static Property Scopable = new Property(17, Boolean.class, "scopable", false, "SCOPABLE");
        public final static Property Applicable = new Property(18, Boolean.class, "applicable", false, "APPLICABLE");
        public final static Property PlannedForMaintenance = new Property(19, Boolean.class, "plannedForMaintenance", false, "PLANNED_FOR_MAINTENANCE");
        public final static Property HasSurveyHours = new Property(20, Boolean.class, "hasSurveyHours", false, "HAS_SURVEY_HOURS");
        public final static Property HasSurveyHoursDamage = new Property(21, Boolean.class, "hasSurveyHoursDamage", false, "HAS_SURVEY_HOURS_DAMAGE");
        public final static Property HasSurveyDays = new Property(22, Boolean.class, "hasSurveyDays", false, "HAS_SURVEY_DAYS");
        public final static Property CertificatePartIntegrationId = new Property(23, String.class, "certificatePartIntegrationId", false, "CERTIFICATE_PART_INTEGRATION_ID");
        public final static Property Surveymode = new Property(24, String.class, "surveymode", false, "SURVEYMODE");
        /**
         * Stored as an INTEGER holding milliseconds since the epoch: bindValues writes getTime()
         * and readEntity rebuilds it with new Date(long).
         */
        public final static Property PostponedDateFormer = new Property(25, Date.class, "postponedDateFormer", false, "POSTPONED_DATE_FORMER");
        /**
         * CertificateId and SurveyCodeId use primitive long, so they are bound and read with no
         * null check, matching their NOT NULL columns; getSelectDeep joins them to the _id of
         * REF_CERTIFICATE_PART and SURVEY_CODE.
         */
        public final static Property CertificateId = new Property(26, long.class, "certificateId", false, "CERTIFICATE_ID");
        public final static Property SurveyCodeId = new Property(27, long.class, "surveyCodeId", false, "SURVEY_CODE_ID");
        public final static Property HasMethod = new Property(28, Boolean.class, "hasMethod", false, "HAS_METHOD");
        public final static Property IsConversion = new Property(29, Boolean.class, "isConversion", false, "IS_CONVERSION");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to each
     * entity, and every deep-loading method calls through it.
     */
    private DaoSession daoSession;

    /**
     * Built once on the first call to _queryRefCertificatePart_RefSurveys and reused afterwards,
     * with the certificate id supplied as a parameter on each call.
     */
    private Query<RefSurveyCode> refCertificatePart_RefSurveysQuery;

    public RefSurveyCodeDao(DaoConfig config) {
        super(config);
    }
    
    public RefSurveyCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty prefix makes CREATE TABLE and CREATE INDEX fail if the table or index already
        // exists; "IF NOT EXISTS " turns both into no-ops instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans become INTEGER 0/1 and the date becomes INTEGER milliseconds; JOB_NUMBER,
        // ASMS_ID, CERTIFICATE_ID and SURVEY_CODE_ID are NOT NULL, so inserting a row without them
        // is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_SURVEY_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"ASMS_ID\" TEXT NOT NULL ," + // 2: asmsId
                "\"USE_CODE\" TEXT," + // 3: useCode
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"ORDER\" INTEGER," + // 5: order
                "\"RANGE_BEFORE\" INTEGER," + // 6: rangeBefore
                "\"RANGE_AFTER\" INTEGER," + // 7: rangeAfter
                "\"TYPE\" TEXT," + // 8: type
                "\"MERGEABLE\" INTEGER," + // 9: mergeable
                "\"IS_RENEWAL_SURVEY\" INTEGER," + // 10: isRenewalSurvey
                "\"IS_CONTINUOUS_SURVEY\" INTEGER," + // 11: isContinuousSurvey
                "\"IS_OCCASIONAL_SURVEY\" INTEGER," + // 12: isOccasionalSurvey
                "\"IS_POSTPONABLE_SURVEY\" INTEGER," + // 13: isPostponableSurvey
                "\"IS_ANNUAL_SURVEY\" INTEGER," + // 14: isAnnualSurvey
                "\"IS_INTERMEDIATE_SURVEY\" INTEGER," + // 15: isIntermediateSurvey
                "\"PERIODICITYIN_MONTH\" INTEGER," + // 16: periodicityinMonth
                "\"SCOPABLE\" INTEGER," + // 17: scopable
                "\"APPLICABLE\" INTEGER," + // 18: applicable
                "\"PLANNED_FOR_MAINTENANCE\" INTEGER," + // 19: plannedForMaintenance
                "\"HAS_SURVEY_HOURS\" INTEGER," + // 20: hasSurveyHours
                "\"HAS_SURVEY_HOURS_DAMAGE\" INTEGER," + // 21: hasSurveyHoursDamage
                "\"HAS_SURVEY_DAYS\" INTEGER," + // 22: hasSurveyDays
                "\"CERTIFICATE_PART_INTEGRATION_ID\" TEXT," + // 23: certificatePartIntegrationId
                "\"SURVEYMODE\" TEXT," + // 24: surveymode
                "\"POSTPONED_DATE_FORMER\" INTEGER," + // 25: postponedDateFormer
                "\"CERTIFICATE_ID\" INTEGER NOT NULL ," + // 26: certificateId
                "\"SURVEY_CODE_ID\" INTEGER NOT NULL ," + // 27: surveyCodeId
                "\"HAS_METHOD\" INTEGER," + // 28: hasMethod
                "\"IS_CONVERSION\" INTEGER);"); // 29: isConversion
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_SURVEY_CODE__id ON REF_SURVEY_CODE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_SURVEY_CODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefSurveyCode entity) {
        // The statement is reused from row to row and null fields below are skipped rather than
        // bound, so without clearing, a value left from the previous entity would be written into
        // that skipped slot.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next id through
        // AUTOINCREMENT and updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Job number and ASMS id are bound with no null check; Android's bindString throws
        // IllegalArgumentException on null, so the entity must hold non-null values here, as the
        // NOT NULL columns also require.
        stmt.bindString(2, entity.getJobNumber());
        stmt.bindString(3, entity.getAsmsId());
 
        String useCode = entity.getUseCode();
        if (useCode != null) {
            stmt.bindString(4, useCode);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
 
        Integer rangeBefore = entity.getRangeBefore();
        if (rangeBefore != null) {
            stmt.bindLong(7, rangeBefore);
        }
 
        Integer rangeAfter = entity.getRangeAfter();
        if (rangeAfter != null) {
            stmt.bindLong(8, rangeAfter);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        Boolean mergeable = entity.getMergeable();
        if (mergeable != null) {
            // Booleans are stored as 1 for true and 0 for false; readEntity turns them back with a
            // nonzero test.
            stmt.bindLong(10, mergeable ? 1L: 0L);
        }
 
        Boolean isRenewalSurvey = entity.getIsRenewalSurvey();
        if (isRenewalSurvey != null) {
            stmt.bindLong(11, isRenewalSurvey ? 1L: 0L);
        }
 
        Boolean isContinuousSurvey = entity.getIsContinuousSurvey();
        if (isContinuousSurvey != null) {
            stmt.bindLong(12, isContinuousSurvey ? 1L: 0L);
        }
 
        Boolean isOccasionalSurvey = entity.getIsOccasionalSurvey();
        if (isOccasionalSurvey != null) {
            stmt.bindLong(13, isOccasionalSurvey ? 1L: 0L);
        }
 
        Boolean isPostponableSurvey = entity.getIsPostponableSurvey();
        if (isPostponableSurvey != null) {
            stmt.bindLong(14, isPostponableSurvey ? 1L: 0L);
        }
 
        Boolean isAnnualSurvey = entity.getIsAnnualSurvey();
        if (isAnnualSurvey != null) {
            stmt.bindLong(15, isAnnualSurvey ? 1L: 0L);
        }
 
        Boolean isIntermediateSurvey = entity.getIsIntermediateSurvey();
        if (isIntermediateSurvey != null) {
            stmt.bindLong(16, isIntermediateSurvey ? 1L: 0L);
        }
 
        Integer periodicityinMonth = entity.getPeriodicityinMonth();
        if (periodicityinMonth != null) {
            stmt.bindLong(17, periodicityinMonth);
        }
 
        Boolean scopable = entity.getScopable();
        if (scopable != null) {
            stmt.bindLong(18, scopable ? 1L: 0L);
        }
 
        Boolean applicable = entity.getApplicable();
        if (applicable != null) {
            stmt.bindLong(19, applicable ? 1L: 0L);
        }
 
        Boolean plannedForMaintenance = entity.getPlannedForMaintenance();
        if (plannedForMaintenance != null) {
            stmt.bindLong(20, plannedForMaintenance ? 1L: 0L);
        }
 
        Boolean hasSurveyHours = entity.getHasSurveyHours();
        if (hasSurveyHours != null) {
            stmt.bindLong(21, hasSurveyHours ? 1L: 0L);
        }
 
        Boolean hasSurveyHoursDamage = entity.getHasSurveyHoursDamage();
        if (hasSurveyHoursDamage != null) {
            stmt.bindLong(22, hasSurveyHoursDamage ? 1L: 0L);
        }
 
        Boolean hasSurveyDays = entity.getHasSurveyDays();
        if (hasSurveyDays != null) {
            stmt.bindLong(23, hasSurveyDays ? 1L: 0L);
        }
 
        String certificatePartIntegrationId = entity.getCertificatePartIntegrationId();
        if (certificatePartIntegrationId != null) {
            stmt.bindString(24, certificatePartIntegrationId);
        }
 
        String surveymode = entity.getSurveymode();
        if (surveymode != null) {
            stmt.bindString(25, surveymode);
        }
 
        Date postponedDateFormer = entity.getPostponedDateFormer();
        if (postponedDateFormer != null) {
            stmt.bindLong(26, postponedDateFormer.getTime());
        }
        // Both ids are primitive longs and always bound, so an entity whose certificate or survey
        // code was never set is saved with 0.
        stmt.bindLong(27, entity.getCertificateId());
        stmt.bindLong(28, entity.getSurveyCodeId());
 
        Boolean hasMethod = entity.getHasMethod();
        if (hasMethod != null) {
            stmt.bindLong(29, hasMethod ? 1L: 0L);
        }
 
        Boolean isConversion = entity.getIsConversion();
        if (isConversion != null) {
            stmt.bindLong(30, isConversion ? 1L: 0L);
        }
    }

    /**
     * Registers the entity through the base class, then gives it this DAO's session so it can
     * reach other DAOs later; with the one-argument constructor the session passed is null.
     */
    @Override
    protected void attachEntity(RefSurveyCode entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, that is _id; a NULL there yields a null key
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefSurveyCode readEntity(Cursor cursor, int offset) {
        // Builds a new instance from the columns offset to offset+29 in the order the constructor
        // takes them; the offset lets loadCurrentDeep read this entity from the front of a joined
        // row. Booleans are read as short and compared with 0, so a stored 2 also becomes true;
        // columns 1, 2, 26 and 27 are read without an isNull check, as they are NOT NULL.
        RefSurveyCode entity = new RefSurveyCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // jobNumber
            cursor.getString(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // useCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rangeBefore
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // rangeAfter
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // mergeable
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isRenewalSurvey
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isContinuousSurvey
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isOccasionalSurvey
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isPostponableSurvey
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isAnnualSurvey
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isIntermediateSurvey
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // periodicityinMonth
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // scopable
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // applicable
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // plannedForMaintenance
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // hasSurveyHours
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // hasSurveyHoursDamage
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // hasSurveyDays
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // certificatePartIntegrationId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // surveymode
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // postponedDateFormer
            cursor.getLong(offset + 26), // certificateId
            cursor.getLong(offset + 27), // surveyCodeId
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // hasMethod
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0 // isConversion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefSurveyCode entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // form, so a column change must be made in both readEntity methods.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setAsmsId(cursor.getString(offset + 2));
        entity.setUseCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRangeBefore(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRangeAfter(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMergeable(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsRenewalSurvey(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsContinuousSurvey(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsOccasionalSurvey(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsPostponableSurvey(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsAnnualSurvey(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsIntermediateSurvey(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setPeriodicityinMonth(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setScopable(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setApplicable(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPlannedForMaintenance(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setHasSurveyHours(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setHasSurveyHoursDamage(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setHasSurveyDays(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setCertificatePartIntegrationId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSurveymode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPostponedDateFormer(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setCertificateId(cursor.getLong(offset + 26));
        entity.setSurveyCodeId(cursor.getLong(offset + 27));
        entity.setHasMethod(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setIsConversion(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefSurveyCode entity, long rowId) {
        // rowId is the id SQLite chose for the new row; for example, inserting an entity with a
        // null id that lands on row 42 sets its id to 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefSurveyCode entity) {
        // Both a null entity and an entity not yet inserted (null id) give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities can be refilled through setters, which
        // the three-argument readEntity depends on.
        return true;
    }
    
    /** Internal query to resolve the "refSurveys" to-many relationship of RefCertificatePart. */
    public List<RefSurveyCode> _queryRefCertificatePart_RefSurveys(long certificateId) {
        // Locking on the DAO keeps two threads from both building and assigning the cached query
        // on first use.
        synchronized (this) {
            if (refCertificatePart_RefSurveysQuery == null) {
                QueryBuilder<RefSurveyCode> queryBuilder = queryBuilder();
                // eq(null) only creates parameter 0 as a placeholder; the real certificate id is
                // filled in by setParameter on every call.
                queryBuilder.where(Properties.CertificateId.eq(null));
                refCertificatePart_RefSurveysQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query copy owned by the calling thread, so setting the
        // parameter here cannot change a query another thread is running.
        Query<RefSurveyCode> query = refCertificatePart_RefSurveysQuery.forCurrentThread();
        query.setParameter(0, certificateId);
        // Returns every row whose CERTIFICATE_ID equals the given id, or an empty list when none
        // match.
        return query.list();
    }

    /**
     * Cached text of the deep SELECT; it is filled on first use and kept for the life of the DAO.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed as T (this table), then T0, then T1; loadCurrentDeep reads them
            // back in that same order using column counts, so the two methods must agree.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRefCertificatePartDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSurveyCodeDao().getAllColumns());
            builder.append(" FROM REF_SURVEY_CODE T");
            // LEFT JOIN keeps a row even when no matching certificate part or survey code exists;
            // those joined columns then come back NULL.
            builder.append(" LEFT JOIN REF_CERTIFICATE_PART T0 ON T.\"CERTIFICATE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN SURVEY_CODE T1 ON T.\"SURVEY_CODE_ID\"=T1.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RefSurveyCode loadCurrentDeep(Cursor cursor, boolean lock) {
        // This DAO's columns start at cursor position 0; lock tells loadCurrent whether to take
        // the identity scope lock for this one row.
        RefSurveyCode entity = loadCurrent(cursor, 0, lock);
        // With 30 columns here, the RefCertificatePart columns start at position 30 and the
        // SurveyCode columns at 30 plus that DAO's column count.
        int offset = getAllColumns().length;

        RefCertificatePart refCertificatePart = loadCurrentOther(daoSession.getRefCertificatePartDao(), cursor, offset);
         // The relation is only set when an object comes back, so a row with no match leaves
         // whatever the entity already held.
         if(refCertificatePart != null) {
            entity.setRefCertificatePart(refCertificatePart);
        }
        offset += daoSession.getRefCertificatePartDao().getAllColumns().length;

        SurveyCode surveyCode = loadCurrentOther(daoSession.getSurveyCodeDao(), cursor, offset);
         if(surveyCode != null) {
            entity.setSurveyCode(surveyCode);
        }

        return entity;    
    }

    public RefSurveyCode loadDeep(Long key) {
        // Deep loading by key supports only a single primary-key column, which the base class
        // checks here.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? for the key column; the key is passed as its string form, e.g. 7L
        // becomes "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws, though a primary key should give at
            // most one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Only one row is read here, so the per-row identity scope lock is taken inside
            // loadCurrentDeep; the cursor is closed by the finally block on both return and
            // exception.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new RefSurveyCode objects. */
    public List<RefSurveyCode> loadAllDeepFromCursor(Cursor cursor) {
        // The count presizes the list, and the same count reserves room in the identity scope
        // before the rows are read.
        int count = cursor.getCount();
        List<RefSurveyCode> list = new ArrayList<RefSurveyCode>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why each row is read
            // with lock false; the finally block unlocks it even if a row fails. The cursor is
            // left open for the caller.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Same as loadAllDeepFromCursor but owns the cursor and closes it even if reading throws.
     */
    protected List<RefSurveyCode> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * where is appended right after the deep SELECT text, so it must begin with a clause such as
     * WHERE and should name columns with the T, T0 or T1 aliases, since _id exists in all three
     * tables; for example queryDeep("WHERE T.\"CERTIFICATE_ID\"=?", "5") returns the deep rows for
     * certificate 5.
     */
    public List<RefSurveyCode> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
