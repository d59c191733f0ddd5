/*
 * Maps RefItemToLongitudinalPosition objects to rows of a three-column SQLite table through
 * greenDAO's AbstractDao. The base class drives the methods here: createTable and dropTable manage
 * the schema, bindValues fills an insert or update statement from an entity, and the two
 * readEntity methods build or refill an entity from a cursor row. Column order is shared by the
 * Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes and the cursor
 * offsets, so all four must change together. The table has no primary key column, so each key
 * method here yields null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_ITEM_TO_LONGITUDINAL_POSITION".
 */
public class RefItemToLongitudinalPositionDao extends AbstractDao<RefItemToLongitudinalPosition, Void> {

    public static final String TABLENAME = "REF_ITEM_TO_LONGITUDINAL_POSITION";

    /**
     * Properties of entity RefItemToLongitudinalPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with bind index 1 and cursor column offset + 0; the false flag marks
         * that none of the three properties is a primary key.
         */
        public final static Property ItemId = new Property(0, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property LongitudinalPositionCode = new Property(2, String.class, "longitudinalPositionCode", false, "LONGITUDINAL_POSITION_CODE");
    }


    public RefItemToLongitudinalPositionDao(DaoConfig config) {
        super(config);
    }

    public RefItemToLongitudinalPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ITEM_TO_LONGITUDINAL_POSITION\" (" + //
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL ," + // 1: itemAsmsId
                "\"LONGITUDINAL_POSITION_CODE\" TEXT);"); // 2: longitudinalPositionCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping an absent table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM_TO_LONGITUDINAL_POSITION\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItemToLongitudinalPosition entity) {
        // Clearing first resets all three parameters to NULL, so a statement reused after another
        // entity cannot carry that entity's position code into a row whose code is null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItemId());
        // Android's bindString rejects a null argument, so itemAsmsId must be set before insert or
        // update, matching the NOT NULL column.
        stmt.bindString(2, entity.getItemAsmsId());
 
        String longitudinalPositionCode = entity.getLongitudinalPositionCode();
        // A null code is simply left unbound, which after clearBindings stores SQL NULL.
        if (longitudinalPositionCode != null) {
            stmt.bindString(3, longitudinalPositionCode);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key column exists, so there is no key to read from the cursor.
        return null;
    }    

    /**
     * @inheritdoc
     */
    @Override
    public RefItemToLongitudinalPosition readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts; with offset 3, itemId comes from
        // column 3, itemAsmsId from 4 and the code from 5. The isNull check keeps a NULL code as
        // null.
        RefItemToLongitudinalPosition entity = new RefItemToLongitudinalPosition( //
            cursor.getLong(offset + 0), // itemId
            cursor.getString(offset + 1), // itemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // longitudinalPositionCode
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RefItemToLongitudinalPosition entity, int offset) {
        // Refills an existing object in place using the same column mapping as the
        // constructor-based readEntity above.
        entity.setItemId(cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setLongitudinalPositionCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(RefItemToLongitudinalPosition entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(RefItemToLongitudinalPosition entity) {
        // With no key column, entities cannot be identified by key, so every entity yields null.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks entities as mutable, which the base class checks before calling
        // updateKeyAfterInsert after an insert.
        return true;
    }
    
}
