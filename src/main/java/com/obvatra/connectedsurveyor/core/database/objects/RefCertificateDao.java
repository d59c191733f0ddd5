/*
 * Maps RefCertificate objects to and from the REF_CERTIFICATE SQLite table through greenDAO's
 * AbstractDao. Four places describe the same ten columns in the same order: the Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in bindValues, and the
 * cursor offsets in both readEntity methods. A column that is added or moved must change all four
 * together. The key type is Void, and readKey, getKey and updateKeyAfterInsert always return null,
 * so rows carry no identity the base class can look them up by. Booleans are stored as INTEGER 1
 * or 0, and every column accepts NULL.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_CERTIFICATE".
 */
public class RefCertificateDao extends AbstractDao<RefCertificate, Void> {

    public static final String TABLENAME = "REF_CERTIFICATE";

    /**
     * Properties of entity RefCertificate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 to 9 is the column's position and the last argument is the SQL column
         * name. The false flag marks none of these properties as the primary key.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CertificateIntegrationId = new Property(1, String.class, "certificateIntegrationId", false, "CERTIFICATE_INTEGRATION_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property UseCode = new Property(3, String.class, "useCode", false, "USE_CODE");
        /**
         * ORDER is an SQL keyword, and createTable double-quotes it where it declares the column.
         */
        public final static Property Order = new Property(4, Integer.class, "order", false, "ORDER");
        public final static Property ClassOrStatutory = new Property(5, String.class, "classOrStatutory", false, "CLASS_OR_STATUTORY");
        public final static Property NoExpiryDate = new Property(6, Boolean.class, "noExpiryDate", false, "NO_EXPIRY_DATE");
        public final static Property IsExemptable = new Property(7, Boolean.class, "isExemptable", false, "IS_EXEMPTABLE");
        public final static Property IsInternational = new Property(8, Boolean.class, "isInternational", false, "IS_INTERNATIONAL");
        public final static Property FlagId = new Property(9, String.class, "flagId", false, "FLAG_ID");
    }

    public RefCertificateDao(DaoConfig config) {
        super(config);
    }
    
    public RefCertificateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "REF_CERTIFICATE" (...), which does nothing when the table already exists. With false,
        // execSQL throws if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_CERTIFICATE\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"CERTIFICATE_INTEGRATION_ID\" TEXT," + // 1: certificateIntegrationId
                "\"NAME\" TEXT," + // 2: name
                "\"USE_CODE\" TEXT," + // 3: useCode
                "\"ORDER\" INTEGER," + // 4: order
                "\"CLASS_OR_STATUTORY\" TEXT," + // 5: classOrStatutory
                "\"NO_EXPIRY_DATE\" INTEGER," + // 6: noExpiryDate
                "\"IS_EXEMPTABLE\" INTEGER," + // 7: isExemptable
                "\"IS_INTERNATIONAL\" INTEGER," + // 8: isInternational
                "\"FLAG_ID\" TEXT);"); // 9: flagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "REF_CERTIFICATE". With false,
        // dropping a table that does not exist throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_CERTIFICATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCertificate entity) {
        // The statement can be reused across entities, so the bindings are cleared first. A null
        // field then stays unbound, which SQLite stores as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            // Bind indexes are 1-based, one higher than the Properties ordinal: jobNumber is
            // ordinal 0 and binds at index 1, and flagId is ordinal 9 and binds at index 10.
            stmt.bindString(1, jobNumber);
        }
 
        String certificateIntegrationId = entity.getCertificateIntegrationId();
        if (certificateIntegrationId != null) {
            stmt.bindString(2, certificateIntegrationId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String useCode = entity.getUseCode();
        if (useCode != null) {
            stmt.bindString(4, useCode);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(5, order);
        }
 
        String classOrStatutory = entity.getClassOrStatutory();
        if (classOrStatutory != null) {
            stmt.bindString(6, classOrStatutory);
        }
 
        Boolean noExpiryDate = entity.getNoExpiryDate();
        if (noExpiryDate != null) {
            // Booleans are stored as INTEGER, with true bound as 1 and false bound as 0.
            stmt.bindLong(7, noExpiryDate ? 1L : 0L);
        }
 
        Boolean isExemptable = entity.getIsExemptable();
        if (isExemptable != null) {
            stmt.bindLong(8, isExemptable ? 1L : 0L);
        }
 
        Boolean isInternational = entity.getIsInternational();
        if (isInternational != null) {
            stmt.bindLong(9, isInternational ? 1L : 0L);
        }
 
        String flagId = entity.getFlagId();
        if (flagId != null) {
            stmt.bindString(10, flagId);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefCertificate readEntity(Cursor cursor, int offset) {
        // The offset is the column where this entity's fields start in the cursor row. With offset
        // 3, jobNumber comes from column 3 and flagId from column 12. Each column is checked with
        // isNull first, so a NULL column yields a null field rather than a primitive default from
        // getInt or getShort.
        RefCertificate entity = new RefCertificate( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // certificateIntegrationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // useCode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // order
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // classOrStatutory
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // noExpiryDate
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isExemptable
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isInternational
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // flagId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCertificate entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor-based
        // readEntity above, so the two must change together.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCertificateIntegrationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUseCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setClassOrStatutory(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoExpiryDate(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsExemptable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsInternational(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setFlagId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefCertificate entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefCertificate entity) {
        // Always null, since RefCertificate has no key field.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that these entities may be updated.
        return true;
    }
    
}
