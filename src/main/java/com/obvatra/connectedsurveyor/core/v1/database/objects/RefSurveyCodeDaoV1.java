/*
 * Maps RefSurveyCodeV1 entities to and from the REF_SURVEY_CODE SQLite table for greenDAO, using
 * the column order declared in Properties. createTable and dropTable manage the schema. bindValues
 * writes an entity into an insert or update statement, and the two readEntity methods read a
 * cursor row back. Each row points to a certificate part through CERTIFICATE_ID and to a survey
 * code through SURVEY_CODE_ID. The deep-load methods build one cached SELECT that left-joins both
 * parent tables, then split each result row into the entity and its two parents by column offset;
 * they and attachEntity rely on the DaoSessionV1 given to the two-argument constructor.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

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
import java.util.List;

public class RefSurveyCodeDaoV1 extends AbstractDao<RefSurveyCodeV1, Long> {

    public static final String TABLENAME = "REF_SURVEY_CODE";

    /**
     * Column metadata in table order. The first Property argument is the 0-based column index that
     * readEntity adds to the cursor offset, while bindValues binds each column at that index plus
     * one because statement parameters start at 1. CertificateId and SurveyCodeId use primitive
     * long, matching their NOT NULL columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property UseCode = new Property(3, String.class, "useCode", false, "USE_CODE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        /**
         * ORDER is an SQL keyword, which is one reason createTable quotes every column name.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property RangeBefore = new Property(6, Integer.class, "rangeBefore", false, "RANGE_BEFORE");
        public final static Property RangeAfter = new Property(7, Integer.class, "rangeAfter", false, "RANGE_AFTER");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Mergeable = new Property(9, Boolean.class, "mergeable", false, "MERGEABLE");
        public final static Property Scopable = new Property(10, Boolean.class, "scopable", false, "SCOPABLE");
        public final static Property Applicable = new Property(11, Boolean.class, "applicable", false, "APPLICABLE");
        public final static Property PlannedForMaintenance = new Property(12, Boolean.class, "plannedForMaintenance", false, "PLANNED_FOR_MAINTENANCE");
        public final static Property PreviousMergeableStatus = new Property(13, String.class, "previousMergeableStatus", false, "PREVIOUS_MERGEABLE_STATUS");
        public final static Property PreviousMergeablePercentage = new Property(14, Integer.class, "previousMergeablePercentage", false, "PREVIOUS_MERGEABLE_PERCENTAGE");
        public final static Property CertificatePartIntegrationId = new Property(15, String.class, "certificatePartIntegrationId", false, "CERTIFICATE_PART_INTEGRATION_ID");
        public final static Property CertificateId = new Property(16, long.class, "certificateId", false, "CERTIFICATE_ID");
        public final static Property SurveyCodeId = new Property(17, long.class, "surveyCodeId", false, "SURVEY_CODE_ID");
    }

    /**
     * Set only by the two-argument constructor and null otherwise. In that case attachEntity hands
     * entities a null session, and the deep-load methods cannot reach the other DAOs.
     */
    private DaoSessionV1 daoSession;

    /**
     * Built once on first use and then shared; each caller works on a per-thread copy obtained
     * through forCurrentThread.
     */
    private Query<RefSurveyCodeV1> refCertificatePart_RefSurveysQuery;

    public RefSurveyCodeDaoV1(DaoConfig config) {
        super(config);
    }

    public RefSurveyCodeDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }


    /**
     * The column order here must match Properties and the indexes used in bindValues and
     * readEntity. With ifNotExists true, both the table and the index statement are skipped when
     * they already exist, so repeating the call does not fail.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_SURVEY_CODE\" (" +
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
                "\"SCOPABLE\" INTEGER," + // 10: scopable
                "\"APPLICABLE\" INTEGER," + // 11: applicable
                "\"PLANNED_FOR_MAINTENANCE\" INTEGER," + // 12: plannedForMaintenance
                "\"PREVIOUS_MERGEABLE_STATUS\" TEXT," + // 13: previousMergeableStatus
                "\"PREVIOUS_MERGEABLE_PERCENTAGE\" INTEGER," + // 14: previousMergeablePercentage
                "\"CERTIFICATE_PART_INTEGRATION_ID\" TEXT," + // 15: certificatePartIntegrationId
                "\"CERTIFICATE_ID\" INTEGER NOT NULL ," + // 16: certificateId
                "\"SURVEY_CODE_ID\" INTEGER NOT NULL );"); // 17: surveyCodeId
        // Uses the same optional IF NOT EXISTS prefix as the table, so a repeat call with
        // ifNotExists true does not fail on the index either.
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_SURVEY_CODE__id ON REF_SURVEY_CODE" +
                " (\"_id\");");
    }

    /**
     * Drops the table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_SURVEY_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RefSurveyCodeV1 entity) {
        // The statement is reused across entities. Clearing it first makes every column skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, i.e. NULL, so on insert SQLite's AUTOINCREMENT
        // assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // JOB_NUMBER and ASMS_ID are NOT NULL and are bound without a check; Android's bindString
        // rejects a null value with IllegalArgumentException.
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
            // Booleans are stored as INTEGER 1 or 0, and readEntity turns any non-zero value back
            // into true.
            stmt.bindLong(10, mergeable ? 1L: 0L);
        }

        Boolean scopable = entity.getScopable();
        if (scopable != null) {
            stmt.bindLong(11, scopable ? 1L: 0L);
        }

        Boolean applicable = entity.getApplicable();
        if (applicable != null) {
            stmt.bindLong(12, applicable ? 1L: 0L);
        }

        Boolean plannedForMaintenance = entity.getPlannedForMaintenance();
        if (plannedForMaintenance != null) {
            stmt.bindLong(13, plannedForMaintenance ? 1L: 0L);
        }

        String previousMergeableStatus = entity.getPreviousMergeableStatus();
        if (previousMergeableStatus != null) {
            stmt.bindString(14, previousMergeableStatus);
        }

        Integer previousMergeablePercentage = entity.getPreviousMergeablePercentage();
        if (previousMergeablePercentage != null) {
            stmt.bindLong(15, previousMergeablePercentage);
        }

        String certificatePartIntegrationId = entity.getCertificatePartIntegrationId();
        if (certificatePartIntegrationId != null) {
            stmt.bindString(16, certificatePartIntegrationId);
        }
        // Both foreign keys are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(17, entity.getCertificateId());
        stmt.bindLong(18, entity.getSurveyCodeId());
    }

    @Override
    protected void attachEntity(RefSurveyCodeV1 entity) {
        // After the base class has registered the entity, the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The _id column comes first, so the key sits at the cursor offset itself; a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RefSurveyCodeV1 readEntity(Cursor cursor, int offset) {
        // offset lets this code read the entity's columns from a wider joined row, as
        // loadCurrentDeep does starting at 0. Nullable columns are tested with isNull first
        // because getInt, getLong or getShort cannot yield null. The NOT NULL columns skip that
        // test.
        RefSurveyCodeV1 entity = new RefSurveyCodeV1( //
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
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // scopable
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // applicable
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // plannedForMaintenance
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // previousMergeableStatus
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // previousMergeablePercentage
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // certificatePartIntegrationId
                cursor.getLong(offset + 16), // certificateId
                cursor.getLong(offset + 17) // surveyCodeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RefSurveyCodeV1 entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor form
        // above, as greenDAO does when refreshing an entity already in memory.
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
        entity.setScopable(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setApplicable(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setPlannedForMaintenance(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPreviousMergeableStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPreviousMergeablePercentage(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCertificatePartIntegrationId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCertificateId(cursor.getLong(offset + 16));
        entity.setSurveyCodeId(cursor.getLong(offset + 17));
    }

    @Override
    protected Long updateKeyAfterInsert(RefSurveyCodeV1 entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so an entity inserted with a
        // null id now carries its _id, e.g. 1 for the first insert into a new table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RefSurveyCodeV1 entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }

    /** Internal query for the survey codes that belong to a RefCertificatePartV1. */
    public List<RefSurveyCodeV1> _queryRefCertificatePart_RefSurveys(long certificateId) {
        // The lock only guards the one-time build, so two threads cannot both create the shared
        // query.
        synchronized (this) {
            if (refCertificatePart_RefSurveysQuery == null) {
                QueryBuilder<RefSurveyCodeV1> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; the real certificate id is set on each
                // call at parameter index 0.
                queryBuilder.where(Properties.CertificateId.eq(null));
                refCertificatePart_RefSurveysQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // does not clash with other threads using the same query.
        Query<RefSurveyCodeV1> query = refCertificatePart_RefSurveysQuery.forCurrentThread();
        query.setParameter(0, certificateId);
        return query.list();
    }

    /**
     * Built on the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column lists come in a fixed order: this table as T, then REF_CERTIFICATE_PART as
            // T0, then SURVEY_CODE as T1. loadCurrentDeep depends on that order to find each
            // entity's columns.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRefCertificatePartDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSurveyCodeDao().getAllColumns());
            builder.append(" FROM REF_SURVEY_CODE T");
            // LEFT JOIN keeps a row whose parent is missing; that parent's columns then come back
            // as NULL.
            builder.append(" LEFT JOIN REF_CERTIFICATE_PART T0 ON T.\"CERTIFICATE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN SURVEY_CODE T1 ON T.\"SURVEY_CODE_ID\"=T1.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected RefSurveyCodeV1 loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's columns come first at offset 0, and lock is passed on to the base loader.
        RefSurveyCodeV1 entity = loadCurrent(cursor, 0, lock);
        // The joined certificate part starts right after this table's columns, e.g. at offset 18
        // for the 18 columns declared in Properties.
        int offset = getAllColumns().length;

        RefCertificatePartV1 refCertificatePart = loadCurrentOther(daoSession.getRefCertificatePartDao(), cursor, offset);
        // When no parent is loaded, the relation on the entity is left as it was.
        if(refCertificatePart != null) {
            entity.setRefCertificatePart(refCertificatePart);
        }
        // Moves the offset past the certificate part's columns so the survey code is read from the
        // block after it; if that table had 5 columns, the survey code would start at 18 + 5 = 23.
        offset += daoSession.getRefCertificatePartDao().getAllColumns().length;

        SurveyCodeV1 surveyCode = loadCurrentOther(daoSession.getSurveyCodeDao(), cursor, offset);
        if(surveyCode != null) {
            entity.setSurveyCode(surveyCode);
        }

        return entity;
    }

    public RefSurveyCodeV1 loadDeep(Long key) {
        // Deep loading by key only works for a single-column primary key.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the _id equality on alias T with a placeholder, filled by the single key
        // argument below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{ key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null. Any row after the first means the key matched more than once,
            // which throws IllegalStateException with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the throw.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new RefSurveyCodeV1 objects. */
    public List<RefSurveyCodeV1> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RefSurveyCodeV1> list = new ArrayList<RefSurveyCodeV1>(count);

        // An empty cursor skips locking and yields an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if loading a row throws, so the scope is never left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor after reading, even on failure, so callers must not use it again.
     */
    protected List<RefSurveyCodeV1> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RefSurveyCodeV1> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the SELECT's trailing space, so it must start with its
        // own clause keyword and refer to this table's columns through alias T, e.g.
        // queryDeep("WHERE T.CERTIFICATE_ID=?", "7").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
