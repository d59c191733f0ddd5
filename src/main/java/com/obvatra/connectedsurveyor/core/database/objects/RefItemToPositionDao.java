/*
 * Maps RefItemToPosition objects to the three-column REF_ITEM_TO_POSITION table through greenDAO's
 * AbstractDao, which calls bindValues to fill insert and update statements and the readEntity
 * methods to turn cursor rows back into objects. createTable and dropTable manage the schema. The
 * Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor
 * offsets must stay aligned. With no primary key column, readKey, getKey and updateKeyAfterInsert
 * all return null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_ITEM_TO_POSITION".
 */
public class RefItemToPositionDao extends AbstractDao<RefItemToPosition, Void> {

    public static final String TABLENAME = "REF_ITEM_TO_POSITION";

    /**
     * Properties of entity RefItemToPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ItemId = new Property(0, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        /**
         * PositionCode is the only property whose column allows NULL, which is why it alone gets
         * null checks when binding and reading.
         */
        public final static Property PositionCode = new Property(2, String.class, "positionCode", false, "POSITION_CODE");
    }


    public RefItemToPositionDao(DaoConfig config) {
        super(config);
    }

    public RefItemToPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ITEM_ID and ITEM_ASMS_ID are NOT NULL, so SQLite rejects a row lacking either;
        // POSITION_CODE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ITEM_TO_POSITION\" (" + //
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL ," + // 1: itemAsmsId
                "\"POSITION_CODE\" TEXT);"); // 2: positionCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes the table and all its rows; createTable must run again before the DAO
        // is used.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM_TO_POSITION\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItemToPosition entity) {
        // Resets every parameter to NULL so a reused statement does not keep a previous entity's
        // position code when this one has none.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItemId());
        // bindString throws on null, so itemAsmsId must be set before the entity is written.
        stmt.bindString(2, entity.getItemAsmsId());
 
        String positionCode = entity.getPositionCode();
        // A null position code stays unbound, storing SQL NULL.
        if (positionCode != null) {
            stmt.bindString(3, positionCode);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a key column, no key can be read.
        return null;
    }    

    /**
     * @inheritdoc
     */
    @Override
    public RefItemToPosition readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 0 itemId is column 0, itemAsmsId
        // column 1 and positionCode column 2; a NULL position code becomes null.
        RefItemToPosition entity = new RefItemToPosition( //
            cursor.getLong(offset + 0), // itemId
            cursor.getString(offset + 1), // itemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // positionCode
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RefItemToPosition entity, int offset) {
        // Refills an existing entity with the same offsets as the readEntity above.
        entity.setItemId(cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setPositionCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(RefItemToPosition entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(RefItemToPosition entity) {
        // Every entity yields null since the table has no key.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class treat entities as mutable after insert.
        return true;
    }
    
}
