/*
 * Maps Exemption objects to rows of the EXEMPTION SQLite table for greenDAO's AbstractDao, keyed
 * by a Long row id. Four places describe the same fourteen columns in the same order: the
 * Properties ordinals, the createTable column list, the 1-based indexes in bindValues and the
 * 0-based cursor offsets in both readEntity methods. Every column except the key may be NULL, so
 * each field is null-checked on write and isNull-checked on read. Dates travel as epoch
 * milliseconds and Booleans as INTEGER 1 or 0. After an insert, updateKeyAfterInsert copies the
 * new row id into the object.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EXEMPTION".
*/
public class ExemptionDao extends AbstractDao<Exemption, Long> {

    /**
     * Same name as the quoted table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "EXEMPTION";

    /**
     * Properties of entity Exemption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's cursor offset and is one less than its bind index. Id
         * is the sole primary-key property and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExemptionId = new Property(1, String.class, "exemptionId", false, "EXEMPTION_ID");
        public final static Property CertificatePartIntegrationId = new Property(2, String.class, "certificatePartIntegrationId", false, "CERTIFICATE_PART_INTEGRATION_ID");
        public final static Property IssuanceDate = new Property(3, java.util.Date.class, "issuanceDate", false, "ISSUANCE_DATE");
        public final static Property ExpiryDate = new Property(4, java.util.Date.class, "expiryDate", false, "EXPIRY_DATE");
        public final static Property JobNumber = new Property(5, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ExemptedFrom = new Property(6, String.class, "exemptedFrom", false, "EXEMPTED_FROM");
        public final static Property ExemptionCondition = new Property(7, String.class, "exemptionCondition", false, "EXEMPTION_CONDITION");
        public final static Property ExemptionVoyage = new Property(8, String.class, "exemptionVoyage", false, "EXEMPTION_VOYAGE");
        /**
         * The Boolean properties IsObsolete, IssuedByFlag and IsSent are INTEGER columns that hold
         * 1, 0 or NULL.
         */
        public final static Property IsObsolete = new Property(9, Boolean.class, "isObsolete", false, "IS_OBSOLETE");
        public final static Property CertificateNumber = new Property(10, String.class, "certificateNumber", false, "CERTIFICATE_NUMBER");
        public final static Property IssuedByFlag = new Property(11, Boolean.class, "issuedByFlag", false, "ISSUED_BY_FLAG");
        public final static Property IsSent = new Property(12, Boolean.class, "isSent", false, "IS_SENT");
        /**
         * The highest ordinal, 13, pairs with bind index 14 in bindValues.
         */
        public final static Property ExtendedDate = new Property(13, java.util.Date.class, "extendedDate", false, "EXTENDED_DATE");
    }


    public ExemptionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only forward to AbstractDao. This one also passes the DaoSession.
     */
    public ExemptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // One prefix serves both the table and the index. With false, repeating the call fails
        // with an SQL error because the objects already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint, so an Exemption with every other field null can still be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"EXEMPTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXEMPTION_ID\" TEXT," + // 1: exemptionId
                "\"CERTIFICATE_PART_INTEGRATION_ID\" TEXT," + // 2: certificatePartIntegrationId
                "\"ISSUANCE_DATE\" INTEGER," + // 3: issuanceDate
                "\"EXPIRY_DATE\" INTEGER," + // 4: expiryDate
                "\"JOB_NUMBER\" TEXT," + // 5: jobNumber
                "\"EXEMPTED_FROM\" TEXT," + // 6: exemptedFrom
                "\"EXEMPTION_CONDITION\" TEXT," + // 7: exemptionCondition
                "\"EXEMPTION_VOYAGE\" TEXT," + // 8: exemptionVoyage
                "\"IS_OBSOLETE\" INTEGER," + // 9: isObsolete
                "\"CERTIFICATE_NUMBER\" TEXT," + // 10: certificateNumber
                "\"ISSUED_BY_FLAG\" INTEGER," + // 11: issuedByFlag
                "\"IS_SENT\" INTEGER," + // 12: isSent
                "\"EXTENDED_DATE\" INTEGER);"); // 13: extendedDate
        // The index on _id uses the same IF NOT EXISTS choice as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXEMPTION__id ON EXEMPTION" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXEMPTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Exemption entity) {
        // Clearing first sets all fourteen parameters to NULL. Every null field can then skip its
        // bind, and nothing from a previous entity on the reused statement remains.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key NULL, so AUTOINCREMENT generates one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String exemptionId = entity.getExemptionId();
        if (exemptionId != null) {
            // String fields are bound only when non-null. Otherwise they stay NULL.
            stmt.bindString(2, exemptionId);
        }
 
        String certificatePartIntegrationId = entity.getCertificatePartIntegrationId();
        if (certificatePartIntegrationId != null) {
            stmt.bindString(3, certificatePartIntegrationId);
        }
 
        java.util.Date issuanceDate = entity.getIssuanceDate();
        if (issuanceDate != null) {
            // Stored as getTime(). For example, a Date 86400000 ms after the epoch binds 86400000,
            // and readEntity rebuilds it as new Date(86400000).
            stmt.bindLong(4, issuanceDate.getTime());
        }
 
        java.util.Date expiryDate = entity.getExpiryDate();
        if (expiryDate != null) {
            stmt.bindLong(5, expiryDate.getTime());
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(6, jobNumber);
        }
 
        String exemptedFrom = entity.getExemptedFrom();
        if (exemptedFrom != null) {
            stmt.bindString(7, exemptedFrom);
        }
 
        String exemptionCondition = entity.getExemptionCondition();
        if (exemptionCondition != null) {
            stmt.bindString(8, exemptionCondition);
        }
 
        String exemptionVoyage = entity.getExemptionVoyage();
        if (exemptionVoyage != null) {
            stmt.bindString(9, exemptionVoyage);
        }
 
        Boolean isObsolete = entity.getIsObsolete();
        if (isObsolete != null) {
            // true binds 1L and false binds 0L. A null flag stays NULL, so the three states
            // survive the round trip.
            stmt.bindLong(10, isObsolete ? 1L: 0L);
        }
 
        String certificateNumber = entity.getCertificateNumber();
        if (certificateNumber != null) {
            stmt.bindString(11, certificateNumber);
        }
 
        Boolean issuedByFlag = entity.getIssuedByFlag();
        if (issuedByFlag != null) {
            stmt.bindLong(12, issuedByFlag ? 1L: 0L);
        }
 
        Boolean isSent = entity.getIsSent();
        if (isSent != null) {
            stmt.bindLong(13, isSent ? 1L: 0L);
        }
 
        java.util.Date extendedDate = entity.getExtendedDate();
        if (extendedDate != null) {
            // Index 14 is the last parameter and matches cursor offset 13.
            stmt.bindLong(14, extendedDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at the entity's starting offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Exemption readEntity(Cursor cursor, int offset) {
        // Every read is shifted by offset, so this entity's columns can start anywhere in the
        // cursor row. Boolean columns decode as getShort != 0: 1 gives true, 0 gives false, NULL
        // gives null, and any other nonzero value such as 2 also gives true.
        Exemption entity = new Exemption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // exemptionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // certificatePartIntegrationId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // issuanceDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // expiryDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jobNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exemptedFrom
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // exemptionCondition
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // exemptionVoyage
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isObsolete
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // certificateNumber
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // issuedByFlag
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isSent
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)) // extendedDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exemption entity, int offset) {
        // Overwrites every field of an existing object, including id, with the same offsets and
        // decoding as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExemptionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCertificatePartIntegrationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIssuanceDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setExpiryDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setJobNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExemptedFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExemptionCondition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExemptionVoyage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Uses the same != 0 test, so a stored 0 becomes false rather than null.
        entity.setIsObsolete(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCertificateNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIssuedByFlag(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsSent(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setExtendedDate(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Exemption entity, long rowId) {
        // The SQLite rowid is written into the entity. With _id declared as INTEGER PRIMARY KEY,
        // the rowid and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Exemption entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh loaded Exemption objects in place through the
        // setter-based readEntity.
        return true;
    }
    
}
