/*
 * Maps RefItemToUse objects to the REF_ITEM_TO_USE table through greenDAO's AbstractDao. The base
 * class fills statements with bindValues and rebuilds objects with the readEntity methods, while
 * createTable and dropTable manage the schema. Column positions are shared by the Properties
 * ordinals, the CREATE TABLE list, the 1-based bind indexes and the cursor offsets. The table has
 * no primary key, so every key method returns null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_ITEM_TO_USE".
 */
public class RefItemToUseDao extends AbstractDao<RefItemToUse, Void> {

    public static final String TABLENAME = "REF_ITEM_TO_USE";

    /**
     * Properties of entity RefItemToUse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ItemId = new Property(0, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        /**
         * UserCode maps to the only nullable column, USER_CODE.
         */
        public final static Property UserCode = new Property(2, String.class, "userCode", false, "USER_CODE");
    }


    public RefItemToUseDao(DaoConfig config) {
        super(config);
    }

    public RefItemToUseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The first two columns are NOT NULL, so inserting without an item id or ASMS id fails in
        // SQLite; USER_CODE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ITEM_TO_USE\" (" + //
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL ," + // 1: itemAsmsId
                "\"USER_CODE\" TEXT);"); // 2: userCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM_TO_USE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItemToUse entity) {
        // Clearing resets all parameters to NULL, so a null user code on a reused statement is
        // written as NULL rather than the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItemId());
        // bindString throws on null, so itemAsmsId must be set before writing.
        stmt.bindString(2, entity.getItemAsmsId());
 
        String userCode = entity.getUserCode();
        // A null user code is left unbound and stored as SQL NULL.
        if (userCode != null) {
            stmt.bindString(3, userCode);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists to read.
        return null;
    }    

    /**
     * @inheritdoc
     */
    @Override
    public RefItemToUse readEntity(Cursor cursor, int offset) {
        // Reading starts at offset; with offset 2, itemId is column 2, itemAsmsId column 3 and
        // userCode column 4. A NULL user code becomes null.
        RefItemToUse entity = new RefItemToUse( //
            cursor.getLong(offset + 0), // itemId
            cursor.getString(offset + 1), // itemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userCode
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RefItemToUse entity, int offset) {
        // Refills an existing entity with the same column mapping as the readEntity above.
        entity.setItemId(cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setUserCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(RefItemToUse entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(RefItemToUse entity) {
        // Every entity yields a null key, since the table has none.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True tells the base class that entities may be changed in place after insert.
        return true;
    }
    
}
