/*
 * Stores RefFlagToItemV1 links, each pairing two numeric ids with a text id, through greenDAO's
 * AbstractDao. The two ids are INTEGER columns written with bindLong and read with getLong, while
 * itemAsmsId is TEXT; all three are NOT NULL. Properties ordinals, the CREATE TABLE columns, bind
 * indexes and cursor offsets follow one order, flagId, itemId, itemAsmsId. The key type is Void
 * and every key method returns null, so a link has no key and is reached only through its columns.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "REF_FLAG_TO_ITEM".
*/
public class RefFlagToItemDaoV1 extends AbstractDao<RefFlagToItemV1, Void> {

    public static final String TABLENAME = "REF_FLAG_TO_ITEM";

    /**
     * Properties of entity RefFlagToItemV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property FlagId = new Property(0, long.class, "flagId", false, "FLAG_ID");
        public final static Property ItemId = new Property(1, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(2, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
    }


    public RefFlagToItemDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefFlagToItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The SQLite INTEGER columns hold the two long ids in full; a false ifNotExists makes
        // creation fail when the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_FLAG_TO_ITEM\" (" +
                "\"FLAG_ID\" INTEGER NOT NULL ," + // 0: flagId
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 1: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL );"); // 2: itemAsmsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_FLAG_TO_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefFlagToItemV1 entity) {
        // Removes bindings left from the statement's last use.
        stmt.clearBindings();
 
        // Indexes run one above the property ordinals; the ids bind as longs, and itemAsmsId goes
        // through bindString, which rejects null, so it must be set before writing.
        stmt.bindLong(1, entity.getFlagId());
        stmt.bindLong(2, entity.getItemId());
        stmt.bindString(3, entity.getItemAsmsId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefFlagToItemV1 readEntity(Cursor cursor, int offset) {
        // With offset 5, flagId is read from column 5, itemId from 6 and itemAsmsId from 7.
        RefFlagToItemV1 entity = new RefFlagToItemV1(
            cursor.getLong(offset + 0), // flagId
            cursor.getLong(offset + 1), // itemId
            cursor.getString(offset + 2) // itemAsmsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefFlagToItemV1 entity, int offset) {
        // Updates a caller's instance in place, permitted because isEntityUpdateable returns true.
        entity.setFlagId(cursor.getLong(offset + 0));
        entity.setItemId(cursor.getLong(offset + 1));
        entity.setItemAsmsId(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefFlagToItemV1 entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefFlagToItemV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
