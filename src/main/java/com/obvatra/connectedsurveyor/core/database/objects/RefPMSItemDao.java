/*
 * Maps RefPMSItem to the REF_PMSITEM table through greenDAO's AbstractDao and converts types on
 * the way. Strings stay TEXT, the long id and the Integer number become INTEGER, and the two
 * Booleans become INTEGER 1 or 0. bindValues writes an entity at one-based parameters, and the two
 * readEntity methods read from cursor columns starting at offset, so both must follow the
 * Properties ordinals. The table has no key column, and with the Void key type every key hook
 * returns null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_PMSITEM".
 */
public class RefPMSItemDao extends AbstractDao<RefPMSItem, Void> {

    public static final String TABLENAME = "REF_PMSITEM";

    /**
     * Properties of entity RefPMSItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * This is the only primitive property, and its NOT NULL column is why bindValues and
         * readEntity handle it without a null check.
         */
        public final static Property PmsItemAsmsId = new Property(1, long.class, "pmsItemAsmsId", false, "PMS_ITEM_ASMS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CertificatePartAsmsId = new Property(3, String.class, "certificatePartAsmsId", false, "CERTIFICATE_PART_ASMS_ID");
        public final static Property CreditedInTerm = new Property(4, Boolean.class, "creditedInTerm", false, "CREDITED_IN_TERM");
        public final static Property Number = new Property(5, Integer.class, "number", false, "NUMBER");
        public final static Property BvItem = new Property(6, Boolean.class, "bvItem", false, "BV_ITEM");
    }

    public RefPMSItemDao(DaoConfig config) {
        super(config);
    }
    
    public RefPMSItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only PMS_ITEM_ASMS_ID is NOT NULL; every insert supplies it because bindValues binds it
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_PMSITEM\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"PMS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 1: pmsItemAsmsId
                "\"NAME\" TEXT," + // 2: name
                "\"CERTIFICATE_PART_ASMS_ID\" TEXT," + // 3: certificatePartAsmsId
                "\"CREDITED_IN_TERM\" INTEGER," + // 4: creditedInTerm
                "\"NUMBER\" INTEGER," + // 5: number
                "\"BV_ITEM\" INTEGER);"); // 6: bvItem
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_PMSITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefPMSItem entity) {
        // The statement may be reused, so a null name, number or Boolean must reach the database
        // as NULL and not as the previous row's value.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
        // Bound with no null check; a bean built with the no-arg constructor and never set stores
        // 0 here.
        stmt.bindLong(2, entity.getPmsItemAsmsId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String certificatePartAsmsId = entity.getCertificatePartAsmsId();
        if (certificatePartAsmsId != null) {
            stmt.bindString(4, certificatePartAsmsId);
        }
 
        Boolean creditedInTerm = entity.getCreditedInTerm();
        if (creditedInTerm != null) {
            // True maps to 1L and false to 0L; for example, creditedInTerm true and bvItem null
            // bind 1 at parameter 5 and leave parameter 7 NULL.
            stmt.bindLong(5, creditedInTerm ? 1L : 0L);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            // The Integer unboxes to int and widens to long for the binding, so 12 binds as 12L.
            stmt.bindLong(6, number);
        }
 
        Boolean bvItem = entity.getBvItem();
        if (bvItem != null) {
            stmt.bindLong(7, bvItem ? 1L : 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefPMSItem readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+6. pmsItemAsmsId uses getLong alone because its column
        // is NOT NULL, and each Boolean is true when its short is non-zero. Example: with offset
        // 0, a row whose column 4 holds 1 and whose column 6 is NULL yields creditedInTerm true
        // and bvItem null.
        RefPMSItem entity = new RefPMSItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.getLong(offset + 1), // pmsItemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // certificatePartAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // creditedInTerm
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // bvItem
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefPMSItem entity, int offset) {
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // The setter is primitive, so there is no null path; this matches the column's NOT NULL
        // rule.
        entity.setPmsItemAsmsId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCertificatePartAsmsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same conversion as the constructor path: NULL becomes null, any other non-zero value
        // becomes true, and 0 becomes false.
        entity.setCreditedInTerm(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBvItem(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefPMSItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefPMSItem entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
