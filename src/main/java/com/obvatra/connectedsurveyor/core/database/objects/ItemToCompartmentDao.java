/*
 * Maps ItemToCompartment objects to the ITEM_TO_COMPARTMENT SQLite table through greenDAO's
 * AbstractDao. It uses the same ordinal scheme as the other DAOs here: a property's ordinal equals
 * its column position and cursor offset, and its bind index is ordinal plus one. The nullable text
 * columns are bound and read with null checks, while COMPARTMENT_ASMS_ID is NOT NULL and is always
 * bound and read directly as a long.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ITEM_TO_COMPARTMENT".
 */
public class ItemToCompartmentDao extends AbstractDao<ItemToCompartment, Long> {

    public static final String TABLENAME = "ITEM_TO_COMPARTMENT";

    /**
     * Properties of entity ItemToCompartment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the offsets in
         * readEntity. CompartmentAsmsId is typed long.class to reflect its primitive, non-null
         * field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DoneInJob = new Property(1, String.class, "doneInJob", false, "DONE_IN_JOB");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
        public final static Property ItemAsmsId = new Property(3, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property JobNumber = new Property(4, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CompartmentAsmsId = new Property(5, long.class, "compartmentAsmsId", false, "COMPARTMENT_ASMS_ID");
    }

    public ItemToCompartmentDao(DaoConfig config) {
        super(config);
    }
    
    public ItemToCompartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards both the table and its _id index, so with
        // ifNotExists true both statements succeed on a database that already has them.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_TO_COMPARTMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DONE_IN_JOB\" TEXT," + // 1: doneInJob
                "\"REMARK\" TEXT," + // 2: remark
                "\"ITEM_ASMS_ID\" TEXT," + // 3: itemAsmsId
                "\"JOB_NUMBER\" TEXT," + // 4: jobNumber
                "\"COMPARTMENT_ASMS_ID\" INTEGER NOT NULL );"); // 5: compartmentAsmsId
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
    protected void bindValues(SQLiteStatement stmt, ItemToCompartment entity) {
        // Cleared first so that slots skipped for null fields are NULL rather than left over from
        // a previous entity bound to a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String doneInJob = entity.getDoneInJob();
        if (doneInJob != null) {
            stmt.bindString(2, doneInJob);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
 
        String itemAsmsId = entity.getItemAsmsId();
        if (itemAsmsId != null) {
            stmt.bindString(4, itemAsmsId);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(5, jobNumber);
        }
        // Bound unconditionally because the field is a primitive long and the column is NOT NULL;
        // a value that was never set is stored as 0.
        stmt.bindLong(6, entity.getCompartmentAsmsId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemToCompartment readEntity(Cursor cursor, int offset) {
        // Builds a new entity column by column. The last column is read with getLong without an
        // isNull check, since the schema forbids NULL there.
        ItemToCompartment entity = new ItemToCompartment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doneInJob
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jobNumber
            cursor.getLong(offset + 5) // compartmentAsmsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemToCompartment entity, int offset) {
        // Overwrites every field of an existing entity with the row at offset, in the same order
        // as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoneInJob(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemAsmsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJobNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompartmentAsmsId(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ItemToCompartment entity, long rowId) {
        // Stores the id SQLite assigned, so the entity now refers to its inserted row; the same
        // value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ItemToCompartment entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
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
