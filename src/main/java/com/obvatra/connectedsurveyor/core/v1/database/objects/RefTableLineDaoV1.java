/*
 * Reads and writes RefTableLineV1 rows in the keyless REF_TABLE_LINE table through greenDAO's
 * AbstractDao. The table has the same four leading columns as REF_TABLE_COLUMN, without TYPE.
 * bindValues turns each non-null field into a statement parameter. The readEntity pair turns a
 * cursor row back into an entity, either new or reused. Since no column is a primary key, the key
 * type is Void and readKey, getKey and updateKeyAfterInsert all yield null. Property ordinals, the
 * CREATE column list and the bind and read positions must change together.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REF_TABLE_LINE".
*/
public class RefTableLineDaoV1 extends AbstractDao<RefTableLineV1, Void> {

    public static final String TABLENAME = "REF_TABLE_LINE";

    /**
     * Properties of entity RefTableLineV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ParentItemId = new Property(0, Long.class, "parentItemId", false, "PARENT_ITEM_ID");
        public final static Property ParentItemAsmsId = new Property(1, String.class, "parentItemAsmsId", false, "PARENT_ITEM_ASMS_ID");
        public final static Property Header = new Property(2, String.class, "header", false, "HEADER");
        /**
         * Ordinal 3 is the last column, so a cursor slice for this entity spans offset to
         * offset+3.
         */
        public final static Property Number = new Property(3, Integer.class, "number", false, "NUMBER");
    }


    public RefTableLineDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefTableLineDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix is added only when ifNotExists is true. Without it, creating a
        // table that already exists throws an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_TABLE_LINE\" (" + //
                "\"PARENT_ITEM_ID\" INTEGER," + // 0: parentItemId
                "\"PARENT_ITEM_ASMS_ID\" TEXT," + // 1: parentItemAsmsId
                "\"HEADER\" TEXT," + // 2: header
                "\"NUMBER\" INTEGER);"); // 3: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_TABLE_LINE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefTableLineV1 entity) {
        // The statement is shared between inserts, so old bindings must be removed first. Skipped
        // parameters then go to the database as NULL.
        stmt.clearBindings();
 
        Long parentItemId = entity.getParentItemId();
        if (parentItemId != null) {
            stmt.bindLong(1, parentItemId);
        }
 
        String parentItemAsmsId = entity.getParentItemAsmsId();
        if (parentItemAsmsId != null) {
            stmt.bindString(2, parentItemAsmsId);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(3, header);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            // number is bound at position 4, one above its Property ordinal of 3, because
            // statement parameters count from 1.
            stmt.bindLong(4, number);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and the result is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefTableLineV1 readEntity(Cursor cursor, int offset) {
        // Builds a new entity from four consecutive columns starting at offset. A NULL
        // PARENT_ITEM_ID or NUMBER becomes null rather than the 0 that getLong or getInt would
        // return.
        RefTableLineV1 entity = new RefTableLineV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // parentItemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentItemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // header
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // number
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefTableLineV1 entity, int offset) {
        // Same column mapping as above, but writes into the given entity through its setters.
        entity.setParentItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentItemAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeader(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefTableLineV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefTableLineV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells greenDAO that instances can be refreshed in place through the setter-based
        // readEntity.
        return true;
    }
    
}
