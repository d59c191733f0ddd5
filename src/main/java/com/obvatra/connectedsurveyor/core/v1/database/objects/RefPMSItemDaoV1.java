/*
 * Maps RefPMSItemV1 objects to rows of the REF_PMSITEM SQLite table for the AbstractDao base
 * class, which calls these overrides when it writes and reads rows. bindValues puts an entity's
 * fields into a prepared statement, and the two readEntity methods turn a cursor row back into an
 * entity. The column order in createTable, the Property ordinals, the bind indexes and the cursor
 * offsets all describe the same eight columns, so a column that is added or moved must change in
 * all four places.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REF_PMSITEM".
*/
public class RefPMSItemDaoV1 extends AbstractDao<RefPMSItemV1, Long> {

    public static final String TABLENAME = "REF_PMSITEM";

    /**
     * Properties of entity RefPMSItemV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's first argument is its column position. It equals the cursor offset that
         * readEntity reads and is one less than the 1-based bind index in bindValues. For example,
         * Name is 3, is read at offset + 3 and is bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property PmsItemAsmsId = new Property(2, long.class, "pmsItemAsmsId", false, "PMS_ITEM_ASMS_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property CertificatePartAsmsId = new Property(4, String.class, "certificatePartAsmsId", false, "CERTIFICATE_PART_ASMS_ID");
        public final static Property CreditedInTerm = new Property(5, Boolean.class, "creditedInTerm", false, "CREDITED_IN_TERM");
        public final static Property Number = new Property(6, Integer.class, "number", false, "NUMBER");
        public final static Property BvItem = new Property(7, Boolean.class, "bvItem", false, "BV_ITEM");
    }


    public RefPMSItemDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefPMSItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the row id, so the rowId later
        // passed to updateKeyAfterInsert is this column's value; AUTOINCREMENT keeps the ids of
        // deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_PMSITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"PMS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 2: pmsItemAsmsId
                "\"NAME\" TEXT," + // 3: name
                "\"CERTIFICATE_PART_ASMS_ID\" TEXT," + // 4: certificatePartAsmsId
                "\"CREDITED_IN_TERM\" INTEGER," + // 5: creditedInTerm
                "\"NUMBER\" INTEGER," + // 6: number
                "\"BV_ITEM\" INTEGER);"); // 7: bvItem
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_PMSITEM__id ON REF_PMSITEM" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_PMSITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefPMSItemV1 entity) {
        // Clears values bound for an earlier entity so they cannot carry over. A parameter skipped
        // below for a null field then stays unbound, and SQLite stores NULL for it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // Bound with no null check because the field is a primitive long; a value that was never
        // set is written as 0.
        stmt.bindLong(3, entity.getPmsItemAsmsId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String certificatePartAsmsId = entity.getCertificatePartAsmsId();
        if (certificatePartAsmsId != null) {
            stmt.bindString(5, certificatePartAsmsId);
        }
 
        Boolean creditedInTerm = entity.getCreditedInTerm();
        if (creditedInTerm != null) {
            // Booleans are stored as INTEGER 1 or 0, and a null leaves the column NULL, so all
            // three states survive a round trip.
            stmt.bindLong(6, creditedInTerm ? 1L: 0L);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(7, number);
        }
 
        Boolean bvItem = entity.getBvItem();
        if (bvItem != null) {
            stmt.bindLong(8, bvItem ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefPMSItemV1 readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull first so that NULL becomes a Java null
        // rather than 0 or false. Any non-zero boolean reads as true, e.g. 1 gives true, 0 false,
        // NULL null. PMS_ITEM_ASMS_ID is read directly because it is NOT NULL.
        RefPMSItemV1 entity = new RefPMSItemV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // pmsItemAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // certificatePartAsmsId
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // creditedInTerm
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // number
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // bvItem
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefPMSItemV1 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPmsItemAsmsId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCertificatePartAsmsId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreditedInTerm(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setNumber(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBvItem(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefPMSItemV1 entity, long rowId) {
        // Copies the row id from the insert into the entity. For example, inserting into an empty
        // table gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefPMSItemV1 entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
