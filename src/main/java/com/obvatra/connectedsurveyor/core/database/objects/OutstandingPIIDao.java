/*
 * Maps OutstandingPII objects to and from the OUTSTANDING_PII SQLite table through greenDAO's
 * AbstractDao, and adds deep loading that fills each entity's RefCertificatePart in the same
 * query. The plain path works like the other DAOs: property ordinal equals column position and
 * cursor offset, bind index is ordinal plus one, Booleans are stored as 1 or 0 and Dates as epoch
 * milliseconds. The deep path builds a cached SELECT that joins REF_CERTIFICATE_PART on
 * CERTIFICATE_PART_ID, reads this table's 28 columns first and the joined columns after them, and
 * needs the DaoSession passed to the two-argument constructor.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DAO for table "OUTSTANDING_PII".
 */
public class OutstandingPIIDao extends AbstractDao<OutstandingPII, Long> {

    /**
     * Must match the table name quoted in createTable, dropTable and the deep SELECT.
     */
    public static final String TABLENAME = "OUTSTANDING_PII";

    /**
     * Properties of entity OutstandingPII.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 27 fix the order shared by createTable, bindValues (at ordinal plus one)
         * and readEntity. Date properties are stored as INTEGER milliseconds and Boolean ones as
         * INTEGER 1 or 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CertificatePartIntegrationId = new Property(1, String.class, "certificatePartIntegrationId", false, "CERTIFICATE_PART_INTEGRATION_ID");
        public final static Property AsmsId = new Property(2, Long.class, "asmsId", false, "ASMS_ID");
        public final static Property JobNumber = new Property(3, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property JobCreationNumber = new Property(4, String.class, "jobCreationNumber", false, "JOB_CREATION_NUMBER");
        public final static Property Number = new Property(5, Integer.class, "number", false, "NUMBER");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property LimitDate = new Property(7, Date.class, "limitDate", false, "LIMIT_DATE");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property VerificationScheme = new Property(9, Integer.class, "verificationScheme", false, "VERIFICATION_SCHEME");
        public final static Property DealtWith = new Property(10, Boolean.class, "dealtWith", false, "DEALT_WITH");
        public final static Property NewPII = new Property(11, Boolean.class, "newPII", false, "NEW_PII");
        public final static Property ClientActionDesc = new Property(12, String.class, "clientActionDesc", false, "CLIENT_ACTION_DESC");
        public final static Property ClientActionDate = new Property(13, Date.class, "clientActionDate", false, "CLIENT_ACTION_DATE");
        public final static Property Toca = new Property(14, Boolean.class, "toca", false, "TOCA");
        public final static Property Detention = new Property(15, Boolean.class, "detention", false, "DETENTION");
        public final static Property PiiNumber = new Property(16, String.class, "piiNumber", false, "PII_NUMBER");
        public final static Property DefNumExtend = new Property(17, String.class, "defNumExtend", false, "DEF_NUM_EXTEND");
        public final static Property JobNumberExtend = new Property(18, String.class, "jobNumberExtend", false, "JOB_NUMBER_EXTEND");
        public final static Property Typeextend = new Property(19, String.class, "typeextend", false, "TYPEEXTEND");
        public final static Property IsExtend = new Property(20, Boolean.class, "isExtend", false, "IS_EXTEND");
        public final static Property DefNumUpgraded = new Property(21, String.class, "defNumUpgraded", false, "DEF_NUM_UPGRADED");
        public final static Property JobNumberUpgraded = new Property(22, String.class, "jobNumberUpgraded", false, "JOB_NUMBER_UPGRADED");
        public final static Property TypeUpgraded = new Property(23, String.class, "typeUpgraded", false, "TYPE_UPGRADED");
        public final static Property IsUpgraded = new Property(24, Boolean.class, "isUpgraded", false, "IS_UPGRADED");
        public final static Property DealWithInJob = new Property(25, String.class, "dealWithInJob", false, "DEAL_WITH_IN_JOB");
        public final static Property IssuanceDate = new Property(26, Date.class, "issuanceDate", false, "ISSUANCE_DATE");
        /**
         * CertificatePartId is typed long.class for a primitive field. It is the column the deep
         * SELECT joins to REF_CERTIFICATE_PART's _id.
         */
        public final static Property CertificatePartId = new Property(27, long.class, "certificatePartId", false, "CERTIFICATE_PART_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity and every deep-loading method read
     * it, so with the one-argument constructor it stays null and those paths have no session to
     * reach RefCertificatePartDao through.
     */
    private DaoSession daoSession;

    public OutstandingPIIDao(DaoConfig config) {
        super(config);
    }
    
    public OutstandingPIIDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well as in the base class so this DAO can reach RefCertificatePartDao for
        // deep loads and pass the session to attached entities.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // One prefix guards both the CREATE TABLE and the CREATE INDEX statement, so with
        // ifNotExists true, rerunning this leaves an existing table and index in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Date columns are INTEGER because bindValues stores the Date.getTime milliseconds.
        // CERTIFICATE_PART_ID is the only column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OUTSTANDING_PII\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CERTIFICATE_PART_INTEGRATION_ID\" TEXT," + // 1: certificatePartIntegrationId
                "\"ASMS_ID\" INTEGER," + // 2: asmsId
                "\"JOB_NUMBER\" TEXT," + // 3: jobNumber
                "\"JOB_CREATION_NUMBER\" TEXT," + // 4: jobCreationNumber
                "\"NUMBER\" INTEGER," + // 5: number
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"LIMIT_DATE\" INTEGER," + // 7: limitDate
                "\"TYPE\" TEXT," + // 8: type
                "\"VERIFICATION_SCHEME\" INTEGER," + // 9: verificationScheme
                "\"DEALT_WITH\" INTEGER," + // 10: dealtWith
                "\"NEW_PII\" INTEGER," + // 11: newPII
                "\"CLIENT_ACTION_DESC\" TEXT," + // 12: clientActionDesc
                "\"CLIENT_ACTION_DATE\" INTEGER," + // 13: clientActionDate
                "\"TOCA\" INTEGER," + // 14: toca
                "\"DETENTION\" INTEGER," + // 15: detention
                "\"PII_NUMBER\" TEXT," + // 16: piiNumber
                "\"DEF_NUM_EXTEND\" TEXT," + // 17: defNumExtend
                "\"JOB_NUMBER_EXTEND\" TEXT," + // 18: jobNumberExtend
                "\"TYPEEXTEND\" TEXT," + // 19: typeextend
                "\"IS_EXTEND\" INTEGER," + // 20: isExtend
                "\"DEF_NUM_UPGRADED\" TEXT," + // 21: defNumUpgraded
                "\"JOB_NUMBER_UPGRADED\" TEXT," + // 22: jobNumberUpgraded
                "\"TYPE_UPGRADED\" TEXT," + // 23: typeUpgraded
                "\"IS_UPGRADED\" INTEGER," + // 24: isUpgraded
                "\"DEAL_WITH_IN_JOB\" TEXT," + // 25: dealWithInJob
                "\"ISSUANCE_DATE\" INTEGER," + // 26: issuanceDate
                "\"CERTIFICATE_PART_ID\" INTEGER NOT NULL );"); // 27: certificatePartId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_OUTSTANDING_PII__id ON OUTSTANDING_PII" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes SQLite raise an error. The _id index is
        // dropped along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUTSTANDING_PII\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OutstandingPII entity) {
        // Clears old bindings first, since every nullable field below is skipped when null, and
        // its slot must then be NULL rather than a leftover from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String certificatePartIntegrationId = entity.getCertificatePartIntegrationId();
        if (certificatePartIntegrationId != null) {
            stmt.bindString(2, certificatePartIntegrationId);
        }
 
        Long asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindLong(3, asmsId);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(4, jobNumber);
        }
 
        String jobCreationNumber = entity.getJobCreationNumber();
        if (jobCreationNumber != null) {
            stmt.bindString(5, jobCreationNumber);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(6, number);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Date limitDate = entity.getLimitDate();
        if (limitDate != null) {
            // Dates are bound as milliseconds since the epoch from getTime. A date one second
            // after the epoch is stored as 1000, and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(8, limitDate.getTime());
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        Integer verificationScheme = entity.getVerificationScheme();
        if (verificationScheme != null) {
            stmt.bindLong(10, verificationScheme);
        }
 
        Boolean dealtWith = entity.getDealtWith();
        if (dealtWith != null) {
            // Booleans become 1 or 0. Null leaves the column NULL, so readEntity can return null
            // rather than false.
            stmt.bindLong(11, dealtWith ? 1L : 0L);
        }
 
        Boolean newPII = entity.getNewPII();
        if (newPII != null) {
            stmt.bindLong(12, newPII ? 1L : 0L);
        }
 
        String clientActionDesc = entity.getClientActionDesc();
        if (clientActionDesc != null) {
            stmt.bindString(13, clientActionDesc);
        }
 
        Date clientActionDate = entity.getClientActionDate();
        if (clientActionDate != null) {
            stmt.bindLong(14, clientActionDate.getTime());
        }
 
        Boolean toca = entity.getToca();
        if (toca != null) {
            stmt.bindLong(15, toca ? 1L : 0L);
        }
 
        Boolean detention = entity.getDetention();
        if (detention != null) {
            stmt.bindLong(16, detention ? 1L : 0L);
        }
 
        String piiNumber = entity.getPiiNumber();
        if (piiNumber != null) {
            stmt.bindString(17, piiNumber);
        }
 
        String defNumExtend = entity.getDefNumExtend();
        if (defNumExtend != null) {
            stmt.bindString(18, defNumExtend);
        }
 
        String jobNumberExtend = entity.getJobNumberExtend();
        if (jobNumberExtend != null) {
            stmt.bindString(19, jobNumberExtend);
        }
 
        String typeextend = entity.getTypeextend();
        if (typeextend != null) {
            stmt.bindString(20, typeextend);
        }
 
        Boolean isExtend = entity.getIsExtend();
        if (isExtend != null) {
            stmt.bindLong(21, isExtend ? 1L : 0L);
        }
 
        String defNumUpgraded = entity.getDefNumUpgraded();
        if (defNumUpgraded != null) {
            stmt.bindString(22, defNumUpgraded);
        }
 
        String jobNumberUpgraded = entity.getJobNumberUpgraded();
        if (jobNumberUpgraded != null) {
            stmt.bindString(23, jobNumberUpgraded);
        }
 
        String typeUpgraded = entity.getTypeUpgraded();
        if (typeUpgraded != null) {
            stmt.bindString(24, typeUpgraded);
        }
 
        Boolean isUpgraded = entity.getIsUpgraded();
        if (isUpgraded != null) {
            stmt.bindLong(25, isUpgraded ? 1L : 0L);
        }
 
        String dealWithInJob = entity.getDealWithInJob();
        if (dealWithInJob != null) {
            stmt.bindString(26, dealWithInJob);
        }
 
        Date issuanceDate = entity.getIssuanceDate();
        if (issuanceDate != null) {
            stmt.bindLong(27, issuanceDate.getTime());
        }
        // Always bound because the field is a primitive long and the column is NOT NULL; an unset
        // value is saved as 0.
        stmt.bindLong(28, entity.getCertificatePartId());
    }

    /**
     * Runs after the base class attaches the entity, then hands the entity the DaoSession kept by
     * this DAO, which is null if the one-argument constructor built it.
     */
    @Override
    protected void attachEntity(OutstandingPII entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the row at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OutstandingPII readEntity(Cursor cursor, int offset) {
        // Reads column i at offset plus i. Date columns become new Date of the stored
        // milliseconds, and Boolean columns are true for any nonzero short. The final
        // CERTIFICATE_PART_ID is read with getLong without a null check, because the schema
        // forbids NULL there.
        OutstandingPII entity = new OutstandingPII( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // certificatePartIntegrationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jobNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jobCreationNumber
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // limitDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // verificationScheme
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // dealtWith
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // newPII
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // clientActionDesc
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)), // clientActionDate
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // toca
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // detention
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // piiNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // defNumExtend
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // jobNumberExtend
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // typeextend
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isExtend
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // defNumUpgraded
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // jobNumberUpgraded
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // typeUpgraded
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // isUpgraded
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // dealWithInJob
            cursor.isNull(offset + 26) ? null : new Date(cursor.getLong(offset + 26)), // issuanceDate
            cursor.getLong(offset + 27) // certificatePartId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OutstandingPII entity, int offset) {
        // Overwrites every column-backed field of an existing entity from the row at offset, using
        // the same conversions as the constructor-based readEntity; it never touches
        // refCertificatePart.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCertificatePartIntegrationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAsmsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setJobNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJobCreationNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLimitDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVerificationScheme(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDealtWith(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setNewPII(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setClientActionDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClientActionDate(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
        entity.setToca(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setDetention(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setPiiNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDefNumExtend(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJobNumberExtend(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTypeextend(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsExtend(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setDefNumUpgraded(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setJobNumberUpgraded(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTypeUpgraded(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsUpgraded(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setDealWithInJob(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIssuanceDate(cursor.isNull(offset + 26) ? null : new Date(cursor.getLong(offset + 26)));
        entity.setCertificatePartId(cursor.getLong(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OutstandingPII entity, long rowId) {
        // Writes the row id assigned on insert into the entity and returns it as the key. For
        // example, inserting an entity with a null id as row 12 leaves its id at 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OutstandingPII entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because the entity has setters for every column, including the id set after insert.
        return true;
    }
    
    /**
     * Caches the deep SELECT text. It is built on the first getSelectDeep call and then reused for
     * the life of this DAO.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Lazy build: the first call needs daoSession to fetch RefCertificatePartDao's columns,
        // and later calls return the same string.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, so in the cursor they occupy
            // positions 0 to 27 in Properties order; loadCurrentDeep relies on that layout.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The joined table's columns follow under alias T0, starting at position 28, which is
            // the offset loadCurrentDeep passes to loadCurrentOther.
            SqlUtils.appendColumns(builder, "T0", daoSession.getRefCertificatePartDao().getAllColumns());
            builder.append(" FROM OUTSTANDING_PII T");
            // LEFT JOIN keeps OUTSTANDING_PII rows whose CERTIFICATE_PART_ID has no matching
            // REF_CERTIFICATE_PART row; for such rows, all T0 columns are NULL.
            builder.append(" LEFT JOIN REF_CERTIFICATE_PART T0 ON T.\"CERTIFICATE_PART_ID\"=T0.\"_id\"");
            // Ends with a space so callers can append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OutstandingPII loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the OutstandingPII part from position 0 through the base class. lock is passed on
        // unchanged: true from loadDeep, and false from loadAllDeepFromCursor, which already holds
        // the identity-scope lock.
        OutstandingPII entity = loadCurrent(cursor, 0, lock);
        // The joined columns start right after this table's own, so the offset is its column
        // count: 28 here, making T0's first column cursor position 28.
        int offset = getAllColumns().length;

        RefCertificatePart refCertificatePart = loadCurrentOther(daoSession.getRefCertificatePartDao(), cursor, offset);
         // A null result leaves refCertificatePart as the loaded entity already had it; only a
         // non-null joined object is set.
         if(refCertificatePart != null) {
            entity.setRefCertificatePart(refCertificatePart);
        }

        return entity;    
    }

    public OutstandingPII loadDeep(Long key) {
        // Deep load by key requires a single-column primary key, which this table has in _id.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for each key column under alias T,
        // filtering on T._id; keyArray fills the placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument, so for key 7 the bound argument is
        // "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws IllegalStateException with the row
            // count, for example "Expected unique result, but count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true, unlike the batch path, which already holds the identity-scope lock
            // around its loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<OutstandingPII> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count up front. The cursor itself is left open;
        // loadDeepAllAndCloseCursor is the variant that closes it.
        int count = cursor.getCount();
        List<OutstandingPII> list = new ArrayList<OutstandingPII>(count);
        
        // An empty cursor skips both the locking and the loop, and an empty list is returned.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Takes the identity-scope lock once for the whole batch and reserves room for
                // count entries, which is why each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, so an exception while reading a row does not leave the
                // identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<OutstandingPII> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even when reading throws; callers of this method give up ownership
            // of the cursor.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OutstandingPII> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT's trailing space, so it must
        // begin with its own keyword and name columns through aliases T and T0. For example, pass
        // WHERE T."JOB_NUMBER"=? with the job number as the single argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
