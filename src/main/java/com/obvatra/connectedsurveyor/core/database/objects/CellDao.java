/*
 * Maps Cell objects to rows of the CELL table for greenDAO, in the same pattern as AttachmentDao:
 * one column order, fixed by the ordinals in Properties, drives table creation, parameter binding
 * and cursor reading, and updateKeyAfterInsert gives a newly inserted cell its _id.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CELL".
 */
public class CellDao extends AbstractDao<Cell, Long> {

    public static final String TABLENAME = "CELL";

    /**
     * Properties of entity Cell.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ItemAsmsId = new Property(2, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        /**
         * COLUMN is an SQL keyword used here as a column name; CREATE TABLE accepts it because
         * every column name there is double-quoted.
         */
        public final static Property Column = new Property(3, Integer.class, "column", false, "COLUMN");
        public final static Property Row = new Property(4, Integer.class, "row", false, "ROW");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
    }

    public CellDao(DaoConfig config) {
        super(config);
    }
    
    public CellDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS to both the table and the index statement, so repeating
        // the call on an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CELL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"ITEM_ASMS_ID\" TEXT," + // 2: itemAsmsId
                "\"COLUMN\" INTEGER," + // 3: column
                "\"ROW\" INTEGER," + // 4: row
                "\"VALUE\" TEXT);"); // 5: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CELL__id ON CELL" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and every cell row; without ifExists a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CELL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cell entity) {
        // Needed because the statement is reused and null fields are skipped below: without it, a
        // cell whose value is null would be saved with the previous cell's value.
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
 
        Integer column = entity.getColumn();
        if (column != null) {
            // An Integer column is bound as a long, so 3 binds as 3L; a null column stays NULL.
            stmt.bindLong(4, column);
        }
 
        Integer row = entity.getRow();
        if (row != null) {
            stmt.bindLong(5, row);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset + 0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cell readEntity(Cursor cursor, int offset) {
        // Builds a cell from six columns starting at offset; with offset 2, id comes from column 2
        // and value from column 7.
        Cell entity = new Cell( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // column
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // row
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cell entity, int offset) {
        // Refreshes an existing object, overwriting every field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColumn(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRow(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Cell entity, long rowId) {
        // Stores the new row id in the entity, which is its _id since _id is the INTEGER PRIMARY
        // KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Cell entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, as updateKeyAfterInsert and the in-place readEntity write into the cell
        // through its setters.
        return true;
    }
    
}
