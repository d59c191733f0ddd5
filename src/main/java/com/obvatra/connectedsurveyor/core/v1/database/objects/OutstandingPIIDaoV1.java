/*
 * Maps OutstandingPIIV1 objects to the OUTSTANDING_PII table for greenDAO's AbstractDao. It also
 * adds deep loading, which fetches each row with its REF_CERTIFICATE_PART row in one LEFT JOIN
 * query. Plain writes and reads use bindValues, readKey and readEntity by column position, storing
 * Dates as epoch milliseconds and Booleans as 1 or 0. Deep reads build a cached SELECT in
 * getSelectDeep; loadDeep, queryDeep and loadAllDeepFromCursor then walk the cursor with
 * loadCurrentDeep, which reads the main columns first and the joined ones after them. attachEntity
 * and the join code share the session given to the two-argument constructor.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import java.util.List;
import java.util.ArrayList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OUTSTANDING_PII".
*/
public class OutstandingPIIDaoV1 extends AbstractDao<OutstandingPIIV1, Long> {

    public static final String TABLENAME = "OUTSTANDING_PII";

    /**
     * Properties of entity OutstandingPIIV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 is the only primary key column; loadDeep binds its value and getKey returns
         * it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CertificatePartIntegrationId = new Property(1, String.class, "certificatePartIntegrationId", false, "CERTIFICATE_PART_INTEGRATION_ID");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property JobCreationNumber = new Property(3, String.class, "jobCreationNumber", false, "JOB_CREATION_NUMBER");
        public final static Property Number = new Property(4, Integer.class, "number", false, "NUMBER");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * Date properties are stored in INTEGER columns as milliseconds since the epoch.
         */
        public final static Property LimitDate = new Property(6, java.util.Date.class, "limitDate", false, "LIMIT_DATE");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property VerificationScheme = new Property(8, Integer.class, "verificationScheme", false, "VERIFICATION_SCHEME");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, or as NULL when unset.
         */
        public final static Property DealtWith = new Property(9, Boolean.class, "dealtWith", false, "DEALT_WITH");
        public final static Property NewPII = new Property(10, Boolean.class, "newPII", false, "NEW_PII");
        public final static Property ClientActionDesc = new Property(11, String.class, "clientActionDesc", false, "CLIENT_ACTION_DESC");
        public final static Property ClientActionDate = new Property(12, java.util.Date.class, "clientActionDate", false, "CLIENT_ACTION_DATE");
        public final static Property Toca = new Property(13, Boolean.class, "toca", false, "TOCA");
        public final static Property Detention = new Property(14, Boolean.class, "detention", false, "DETENTION");
        public final static Property PiiNumber = new Property(15, String.class, "piiNumber", false, "PII_NUMBER");
        /**
         * Holds the _id of the REF_CERTIFICATE_PART row that getSelectDeep joins on. It is
         * nullable, so a PII may have no part.
         */
        public final static Property CertificatePartId = new Property(16, Long.class, "certificatePartId", false, "CERTIFICATE_PART_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * read it, so those paths need an instance built that way.
     */
    private DaoSessionV1 daoSession;


    public OutstandingPIIDaoV1(DaoConfig config) {
        super(config);
    }
    
    public OutstandingPIIDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table or index that already exists is skipped instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CERTIFICATE_PART_ID is a plain INTEGER with no foreign key constraint; the link to
        // REF_CERTIFICATE_PART exists only in the deep-load join.
        db.execSQL("CREATE TABLE " + constraint + "\"OUTSTANDING_PII\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CERTIFICATE_PART_INTEGRATION_ID\" TEXT," + // 1: certificatePartIntegrationId
                "\"JOB_NUMBER\" TEXT," + // 2: jobNumber
                "\"JOB_CREATION_NUMBER\" TEXT," + // 3: jobCreationNumber
                "\"NUMBER\" INTEGER," + // 4: number
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"LIMIT_DATE\" INTEGER," + // 6: limitDate
                "\"TYPE\" TEXT," + // 7: type
                "\"VERIFICATION_SCHEME\" INTEGER," + // 8: verificationScheme
                "\"DEALT_WITH\" INTEGER," + // 9: dealtWith
                "\"NEW_PII\" INTEGER," + // 10: newPII
                "\"CLIENT_ACTION_DESC\" TEXT," + // 11: clientActionDesc
                "\"CLIENT_ACTION_DATE\" INTEGER," + // 12: clientActionDate
                "\"TOCA\" INTEGER," + // 13: toca
                "\"DETENTION\" INTEGER," + // 14: detention
                "\"PII_NUMBER\" TEXT," + // 15: piiNumber
                "\"CERTIFICATE_PART_ID\" INTEGER);"); // 16: certificatePartId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_OUTSTANDING_PII__id ON OUTSTANDING_PII" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUTSTANDING_PII\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OutstandingPIIV1 entity) {
        // The statement is reused between entities, so old bindings are cleared first. Any
        // parameter skipped below for a null value is then written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String certificatePartIntegrationId = entity.getCertificatePartIntegrationId();
        if (certificatePartIntegrationId != null) {
            stmt.bindString(2, certificatePartIntegrationId);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(3, jobNumber);
        }
 
        String jobCreationNumber = entity.getJobCreationNumber();
        if (jobCreationNumber != null) {
            stmt.bindString(4, jobCreationNumber);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(5, number);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        java.util.Date limitDate = entity.getLimitDate();
        if (limitDate != null) {
            // For example, a Date 1000 ms after the epoch is bound as 1000, and readEntity
            // rebuilds it with new Date(1000), the same instant.
            stmt.bindLong(7, limitDate.getTime());
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        Integer verificationScheme = entity.getVerificationScheme();
        if (verificationScheme != null) {
            stmt.bindLong(9, verificationScheme);
        }
 
        Boolean dealtWith = entity.getDealtWith();
        if (dealtWith != null) {
            // true is stored as 1 and false as 0. A null value leaves the column NULL; the same
            // rule applies to newPII, toca and detention.
            stmt.bindLong(10, dealtWith ? 1L: 0L);
        }
 
        Boolean newPII = entity.getNewPII();
        if (newPII != null) {
            stmt.bindLong(11, newPII ? 1L: 0L);
        }
 
        String clientActionDesc = entity.getClientActionDesc();
        if (clientActionDesc != null) {
            stmt.bindString(12, clientActionDesc);
        }
 
        java.util.Date clientActionDate = entity.getClientActionDate();
        if (clientActionDate != null) {
            stmt.bindLong(13, clientActionDate.getTime());
        }
 
        Boolean toca = entity.getToca();
        if (toca != null) {
            stmt.bindLong(14, toca ? 1L: 0L);
        }
 
        Boolean detention = entity.getDetention();
        if (detention != null) {
            stmt.bindLong(15, detention ? 1L: 0L);
        }
 
        String piiNumber = entity.getPiiNumber();
        if (piiNumber != null) {
            stmt.bindString(16, piiNumber);
        }
 
        Long certificatePartId = entity.getCertificatePartId();
        if (certificatePartId != null) {
            // Written as a plain number; the join in getSelectDeep resolves it to a part.
            stmt.bindLong(17, certificatePartId);
        }
    }

    @Override
    protected void attachEntity(OutstandingPIIV1 entity) {
        // The base class calls this when an entity is loaded or inserted through this DAO. After
        // the base bookkeeping, it gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OutstandingPIIV1 readEntity(Cursor cursor, int offset) {
        // Dates are rebuilt from milliseconds, booleans count any non-zero value as true, and NULL
        // columns become null fields. Only the part id is read here; the related
        // RefCertificatePart is filled in only by loadCurrentDeep.
        OutstandingPIIV1 entity = new OutstandingPIIV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // certificatePartIntegrationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jobCreationNumber
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // limitDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // verificationScheme
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // dealtWith
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // newPII
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // clientActionDesc
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // clientActionDate
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // toca
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // detention
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // piiNumber
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // certificatePartId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OutstandingPIIV1 entity, int offset) {
        // Refills an existing object from the row and overwrites every column-backed field,
        // including those the row has as NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCertificatePartIntegrationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJobCreationNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLimitDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVerificationScheme(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDealtWith(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setNewPII(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setClientActionDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClientActionDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setToca(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setDetention(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setPiiNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCertificatePartId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OutstandingPIIV1 entity, long rowId) {
        // Called after an insert with the id SQLite assigned, so the caller's object carries its
        // new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OutstandingPIIV1 entity) {
        // Both a null entity and one never inserted give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update calls for this entity in the base class.
        return true;
    }
    
    /**
     * Caches the deep SELECT text; getSelectDeep builds it on first use.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Both DAOs' column lists are fixed, so the string is built once and then reused by every
        // deep query.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The main table's columns come first with alias T, followed by the part's columns
            // with alias T0. loadCurrentDeep relies on this order to know where the T0 columns
            // start.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRefCertificatePartDao().getAllColumns());
            builder.append(" FROM OUTSTANDING_PII T");
            // The LEFT JOIN keeps PII rows with no CERTIFICATE_PART_ID or no matching part; their
            // T0 columns are all NULL.
            builder.append(" LEFT JOIN REF_CERTIFICATE_PART T0 ON T.\"CERTIFICATE_PART_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OutstandingPIIV1 loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the T columns from position 0. lock tells the base class whether to take the
        // identity-scope lock itself.
        OutstandingPIIV1 entity = loadCurrent(cursor, 0, lock);
        // For example, with the 17 OUTSTANDING_PII columns, the T0 columns start at cursor index
        // 17.
        int offset = getAllColumns().length;

        RefCertificatePartV1 refCertificatePart = loadCurrentOther(daoSession.getRefCertificatePartDao(), cursor, offset);
        // Only a part that was found is set. When the join matched nothing, an entity reused from
        // the identity scope keeps whatever part it already had.
        if(refCertificatePart != null) {
            entity.setRefCertificatePart(refCertificatePart);
        }

        return entity;    
    }

    public OutstandingPIIV1 loadDeep(Long key) {
        // The base class throws unless the entity has exactly one primary key column.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the T primary key column with a ? placeholder. The key is
        // passed as a bound argument, so key 42 becomes the argument "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws IllegalStateException with the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single read is not inside a locked identity scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the throw.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OutstandingPIIV1 objects. */
    public List<OutstandingPIIV1> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor returns an empty list.
        int count = cursor.getCount();
        List<OutstandingPIIV1> list = new ArrayList<OutstandingPIIV1>(count);
        
        if (cursor.moveToFirst()) {
            // One lock covers the whole loop instead of one per row, and reserveRoom makes space
            // for count entries. loadCurrentDeep is therefore called with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failing row from leaving the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open with its position moved. The caller must close it, as
        // loadDeepAllAndCloseCursor does.
        return list;
    }
    
    protected List<OutstandingPIIV1> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OutstandingPIIV1> queryDeep(String where, String... selectionArg) {
        // where is appended as raw SQL after the deep SELECT, so it must begin with a clause such
        // as WHERE and name columns with the T or T0 alias, as in queryDeep("WHERE
        // T.\"JOB_NUMBER\"=?", jobNumber). Values belong in selectionArg, bound to ? placeholders,
        // not in the string. The cursor is always closed before the list is returned.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
