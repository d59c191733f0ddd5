/*
 * Maps ItemToCompartmentV1 objects to the ITEM_TO_COMPARTMENT table for greenDAO's AbstractDao.
 * Each row links an item id string to a numeric compartment id under a job number. Values go out
 * through bindValues and come back through readKey and readEntity, by column position.
 * compartmentAsmsId is the one required value: it is a primitive long in the entity and a NOT NULL
 * column, so it is always written and read without a null check. Every other column may be NULL.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ITEM_TO_COMPARTMENT".
*/
public class ItemToCompartmentDaoV1 extends AbstractDao<ItemToCompartmentV1, Long> {

    public static final String TABLENAME = "ITEM_TO_COMPARTMENT";

    /**
     * Properties of entity ItemToCompartmentV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ItemAsmsId = new Property(2, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        /**
         * long.class rather than Long.class marks this property as primitive, so it is never null.
         */
        public final static Property CompartmentAsmsId = new Property(3, long.class, "compartmentAsmsId", false, "COMPARTMENT_ASMS_ID");
        public final static Property DoneInJob = new Property(4, String.class, "doneInJob", false, "DONE_IN_JOB");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
    }


    public ItemToCompartmentDaoV1(DaoConfig config) {
        super(config);
    }
    
    public ItemToCompartmentDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table or index that already exists is skipped instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on COMPARTMENT_ASMS_ID matches the primitive field, so no row can leave it
        // empty.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_TO_COMPARTMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"ITEM_ASMS_ID\" TEXT," + // 2: itemAsmsId
                "\"COMPARTMENT_ASMS_ID\" INTEGER NOT NULL ," + // 3: compartmentAsmsId
                "\"DONE_IN_JOB\" TEXT," + // 4: doneInJob
                "\"REMARK\" TEXT);"); // 5: remark
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ITEM_TO_COMPARTMENT__id ON ITEM_TO_COMPARTMENT" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_TO_COMPARTMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemToCompartmentV1 entity) {
        // The statement is reused between entities, so old bindings are cleared first. Any
        // nullable parameter skipped below is then written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String itemAsmsId = entity.getItemAsmsId();
        if (itemAsmsId != null) {
            stmt.bindString(3, itemAsmsId);
        }
        // Bound in every case. An entity whose compartment was never set writes 0, the default of
        // a long field.
        stmt.bindLong(4, entity.getCompartmentAsmsId());
 
        String doneInJob = entity.getDoneInJob();
        if (doneInJob != null) {
            stmt.bindString(5, doneInJob);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemToCompartmentV1 readEntity(Cursor cursor, int offset) {
        // Column 3 is read with getLong directly because the NOT NULL column can't hold NULL. The
        // other columns map NULL to null, and the argument order must match the column order.
        ItemToCompartmentV1 entity = new ItemToCompartmentV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemAsmsId
            cursor.getLong(offset + 3), // compartmentAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // doneInJob
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // remark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemToCompartmentV1 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Reads without an isNull check, for the same NOT NULL reason as the constructor path.
        entity.setCompartmentAsmsId(cursor.getLong(offset + 3));
        entity.setDoneInJob(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ItemToCompartmentV1 entity, long rowId) {
        // Called after an insert with the id SQLite assigned, so the caller's object carries its
        // new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ItemToCompartmentV1 entity) {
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
    
}
