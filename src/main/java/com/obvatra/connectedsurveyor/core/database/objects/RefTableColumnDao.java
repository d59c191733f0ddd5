/*
 * Maps RefTableColumn objects to REF_TABLE_COLUMN through greenDAO's AbstractDao. bindValues
 * writes the five fields in column order: the four nullable ones are bound only when set, and
 * parentItemId is always bound. The readEntity forms read them back, turning NULL into null for
 * all but the NOT NULL PARENT_ITEM_ID. The table has no primary key, so the key type is Void and
 * the key methods return null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_TABLE_COLUMN".
 */
public class RefTableColumnDao extends AbstractDao<RefTableColumn, Void> {

    public static final String TABLENAME = "REF_TABLE_COLUMN";

    /**
     * Properties of entity RefTableColumn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ParentItemAsmsId = new Property(0, String.class, "parentItemAsmsId", false, "PARENT_ITEM_ASMS_ID");
        public final static Property Header = new Property(1, String.class, "header", false, "HEADER");
        public final static Property Number = new Property(2, Integer.class, "number", false, "NUMBER");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * long.class marks the only field that cannot be null, matching the NOT NULL
         * PARENT_ITEM_ID column.
         */
        public final static Property ParentItemId = new Property(4, long.class, "parentItemId", false, "PARENT_ITEM_ID");
    }

    public RefTableColumnDao(DaoConfig config) {
        super(config);
    }
    
    public RefTableColumnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only PARENT_ITEM_ID is NOT NULL. With no key or unique constraint, several rows may hold
        // identical values.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_TABLE_COLUMN\" (" + //
                "\"PARENT_ITEM_ASMS_ID\" TEXT," + // 0: parentItemAsmsId
                "\"HEADER\" TEXT," + // 1: header
                "\"NUMBER\" INTEGER," + // 2: number
                "\"TYPE\" TEXT," + // 3: type
                "\"PARENT_ITEM_ID\" INTEGER NOT NULL );"); // 4: parentItemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_TABLE_COLUMN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefTableColumn entity) {
        // Skipped null fields below rely on this reset to be written as NULL; otherwise a reused
        // statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        String parentItemAsmsId = entity.getParentItemAsmsId();
        if (parentItemAsmsId != null) {
            stmt.bindString(1, parentItemAsmsId);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(2, header);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            // The Integer is unboxed and widened for binding; for example, number 7 is bound as
            // 7L.
            stmt.bindLong(3, number);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        // Always bound, since the getter returns a primitive; an entity whose parentItemId was
        // never set writes 0.
        stmt.bindLong(5, entity.getParentItemId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefTableColumn readEntity(Cursor cursor, int offset) {
        // getInt returns a primitive, so the isNull check on offset + 2 keeps a NULL number as
        // null. parentItemId is read directly because its column is NOT NULL; with offset 0 it
        // comes from column 4.
        RefTableColumn entity = new RefTableColumn( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // parentItemAsmsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // header
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.getLong(offset + 4) // parentItemId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefTableColumn entity, int offset) {
        // Same mapping as above, filling an entity the caller already holds.
        entity.setParentItemAsmsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeader(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentItemId(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefTableColumn entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefTableColumn entity) {
        // Returns null for every entity, because no field acts as a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
