/*
 * Maps RefCSItem objects to and from the REF_CSITEM table through greenDAO, with Void as the key
 * type since the table has no primary key. createTable and dropTable run the DDL, and bindValues
 * fills a statement from an entity. The readEntity overloads build or refresh entities from cursor
 * rows, while the key methods return null. Property ordinals, DDL column order, 1-based bind
 * indexes and 0-based cursor offsets must stay aligned across all eight columns.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_CSITEM".
 */
public class RefCSItemDao extends AbstractDao<RefCSItem, Void> {

    public static final String TABLENAME = "REF_CSITEM";

    /**
     * Properties of entity RefCSItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CertificatePartAsmsId = new Property(2, String.class, "certificatePartAsmsId", false, "CERTIFICATE_PART_ASMS_ID");
        /**
         * long.class marks the one primitive property, matching the NOT NULL column in createTable
         * and the unconditional bind and read below.
         */
        public final static Property CsItemAsmsId = new Property(3, long.class, "csItemAsmsId", false, "CS_ITEM_ASMS_ID");
        public final static Property Number = new Property(4, Integer.class, "number", false, "NUMBER");
        public final static Property Letter = new Property(5, String.class, "letter", false, "LETTER");
        /**
         * The column name splits the camel case only before PREVIOUS, giving
         * SEEN_BY_CEPREVIOUS_JOB, so queries must use this exact name.
         */
        public final static Property SeenByCEPreviousJob = new Property(6, Boolean.class, "seenByCEPreviousJob", false, "SEEN_BY_CEPREVIOUS_JOB");
        public final static Property Coef = new Property(7, Float.class, "coef", false, "COEF");
    }

    public RefCSItemDao(DaoConfig config) {
        super(config);
    }
    
    public RefCSItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No key or index is declared, so duplicate rows are accepted; only CS_ITEM_ASMS_ID
        // rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_CSITEM\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"NAME\" TEXT," + // 1: name
                "\"CERTIFICATE_PART_ASMS_ID\" TEXT," + // 2: certificatePartAsmsId
                "\"CS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 3: csItemAsmsId
                "\"NUMBER\" INTEGER," + // 4: number
                "\"LETTER\" TEXT," + // 5: letter
                "\"SEEN_BY_CEPREVIOUS_JOB\" INTEGER," + // 6: seenByCEPreviousJob
                "\"COEF\" REAL);"); // 7: coef
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_CSITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCSItem entity) {
        // Resets every parameter to NULL so the nullable fields skipped below are stored as NULL
        // rather than as values from an earlier bind.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String certificatePartAsmsId = entity.getCertificatePartAsmsId();
        if (certificatePartAsmsId != null) {
            stmt.bindString(3, certificatePartAsmsId);
        }
        // Bound without a null check because the field is a primitive long, so this parameter is
        // never left NULL.
        stmt.bindLong(4, entity.getCsItemAsmsId());
 
        Integer number = entity.getNumber();
        if (number != null) {
            // Widened to long for binding and read back with getInt, so only int-range values
            // round-trip.
            stmt.bindLong(5, number);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(6, letter);
        }
 
        Boolean seenByCEPreviousJob = entity.getSeenByCEPreviousJob();
        if (seenByCEPreviousJob != null) {
            // true is stored as 1 and false as 0; on read, any nonzero value counts as true.
            stmt.bindLong(7, seenByCEPreviousJob ? 1L : 0L);
        }
 
        Float coef = entity.getCoef();
        if (coef != null) {
            // The float is widened to double for the REAL column and getFloat narrows it on read,
            // so a value such as 0.1f returns as the same float.
            stmt.bindDouble(8, coef);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so this always returns null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefCSItem readEntity(Cursor cursor, int offset) {
        // Reads from offset onward, so jobNumber is at offset and coef at offset + 7. csItemAsmsId
        // is read with no isNull check because its column is NOT NULL.
        RefCSItem entity = new RefCSItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // certificatePartAsmsId
            cursor.getLong(offset + 3), // csItemAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // letter
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // seenByCEPreviousJob
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7) // coef
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCSItem entity, int offset) {
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCertificatePartAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check here either, matching the primitive field and NOT NULL column.
        entity.setCsItemAsmsId(cursor.getLong(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLetter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeenByCEPreviousJob(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setCoef(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefCSItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefCSItem entity) {
        // Always null, so an instance carries no key that identifies its row.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Permits in-place refresh of existing instances through the three-argument readEntity.
        return true;
    }
    
}
