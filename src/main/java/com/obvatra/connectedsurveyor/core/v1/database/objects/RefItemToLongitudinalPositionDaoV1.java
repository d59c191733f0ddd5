/*
 * Maps RefItemToLongitudinalPositionV1 objects to rows of REF_ITEM_TO_LONGITUDINAL_POSITION. Each
 * row pairs an item's numeric ITEM_ID and its ITEM_ASMS_ID with an optional
 * LONGITUDINAL_POSITION_CODE. The table has no primary key, so the key type is Void and every key
 * method here yields null, leaving the DAO no key with which to address a single row. Rows are
 * written through bindValues and rebuilt through readEntity, in the column order that createTable
 * defines.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * With a Void key and no key column, nothing in the schema stops the same pair from being stored
 * twice.
 */
public class RefItemToLongitudinalPositionDaoV1 extends AbstractDao<RefItemToLongitudinalPositionV1, Void> {

    public static final String TABLENAME = "REF_ITEM_TO_LONGITUDINAL_POSITION";

    /**
     * Properties of entity RefItemToLongitudinalPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long means itemId is never null, which matches the NOT NULL ITEM_ID
         * column.
         */
        public final static Property ItemId = new Property(0, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property LongitudinalPositionCode = new Property(2, String.class, "longitudinalPositionCode", false, "LONGITUDINAL_POSITION_CODE");
    }


    public RefItemToLongitudinalPositionDaoV1(DaoConfig config) {
        super(config);
    }

    public RefItemToLongitudinalPositionDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No primary key or index is created; SQLite still gives each row a hidden rowid, which
        // this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ITEM_TO_LONGITUDINAL_POSITION\" (" +
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL ," + // 1: itemAsmsId
                "\"LONGITUDINAL_POSITION_CODE\" TEXT);"); // 2: longitudinalPositionCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM_TO_LONGITUDINAL_POSITION\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItemToLongitudinalPositionV1 entity) {
        // Clearing matters for the optional third parameter: a null code must not inherit the
        // previous entity's binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItemId());
        // itemAsmsId must be set, since bindString rejects null and the column is declared NOT
        // NULL.
        stmt.bindString(2, entity.getItemAsmsId());
 
        String longitudinalPositionCode = entity.getLongitudinalPositionCode();
        if (longitudinalPositionCode != null) {
            stmt.bindString(3, longitudinalPositionCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so this returns null for every row.
        return null;
    }

    /** @inheritdoc */
    @Override
    public RefItemToLongitudinalPositionV1 readEntity(Cursor cursor, int offset) {
        // ITEM_ID and ITEM_ASMS_ID are read without isNull because the schema forbids NULL in
        // them. Only the code column can come back null.
        RefItemToLongitudinalPositionV1 entity = new RefItemToLongitudinalPositionV1( //
            cursor.getLong(offset + 0), // itemId
            cursor.getString(offset + 1), // itemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // longitudinalPositionCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefItemToLongitudinalPositionV1 entity, int offset) {
        entity.setItemId(cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setLongitudinalPositionCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefItemToLongitudinalPositionV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefItemToLongitudinalPositionV1 entity) {
        // Returns null even for a stored entity, so the session has no identity for these rows.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
