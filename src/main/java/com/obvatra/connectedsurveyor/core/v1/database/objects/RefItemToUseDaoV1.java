/*
 * Maps RefItemToUseV1 objects to the three-column REF_ITEM_TO_USE SQLite table for greenDAO: the
 * static methods create and drop the table, bindValues fills a prepared insert, and the readEntity
 * overloads build or refill an entity from a cursor row, starting at a given column offset. The
 * table has no primary key, so the key type is Void and every key hook returns null. Four places
 * share the column positions: the Properties ordinals, the CREATE statement, the bind indexes (one
 * higher) and the cursor offsets.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RefItemToUseDaoV1 extends AbstractDao<RefItemToUseV1, Void> {

    /**
     * Must stay equal to the literal table name repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "REF_ITEM_TO_USE";

    /**
     * Properties of entity RefItemToUse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ItemId = new Property(0, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property UserCode = new Property(2, String.class, "userCode", false, "USER_CODE");
    }

    public RefItemToUseDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefItemToUseDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ITEM_TO_USE\" (" + //
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL ," + // 1: itemAsmsId
                "\"USER_CODE\" TEXT);"); // 2: userCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM_TO_USE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItemToUseV1 entity) {
        // Reset so that a null userCode leaves index 3 bound to NULL rather than to the value from
        // the previous insert through the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItemId());
        // bindString throws on null, so itemAsmsId must be non-null before insert, matching its
        // NOT NULL column.
        stmt.bindString(2, entity.getItemAsmsId());
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(3, userCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;    
    }

    /** @inheritdoc */
    @Override
    public RefItemToUseV1 readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+2. With offset 4, as in a joined row, itemId comes from
        // column 4 and userCode from column 6, and an SQL NULL in that column becomes a null
        // field.
        RefItemToUseV1 entity = new RefItemToUseV1( //
            cursor.getLong(offset + 0), // itemId
            cursor.getString(offset + 1), // itemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefItemToUseV1 entity, int offset) {
        entity.setItemId(cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setUserCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefItemToUseV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefItemToUseV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
