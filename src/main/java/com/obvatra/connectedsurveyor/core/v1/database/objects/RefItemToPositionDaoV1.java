/*
 * Maps RefItemToPositionV1 objects to rows of a three-column SQLite table for greenDAO: the static
 * methods create and drop the table, bindValues writes an entity into a prepared insert statement,
 * and the readEntity overloads build or refill an entity from a cursor row. The table declares no
 * primary key, so the key type is Void and every key hook returns null. Four places share the
 * column order and must stay aligned: the Properties ordinals, the CREATE statement, the bind
 * indexes (ordinal plus one) and the cursor offsets.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RefItemToPositionDaoV1 extends AbstractDao<RefItemToPositionV1, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "REF_ITEM_TO_POSITION";

    /**
     * Properties of entity RefItemToPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ItemId = new Property(0, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property PositionCode = new Property(2, String.class, "positionCode", false, "POSITION_CODE");
    }

    public RefItemToPositionDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefItemToPositionDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS "REF_ITEM_TO_POSITION" (...),
        // so calling it on an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ITEM_TO_POSITION\" (" + //
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL ," + // 1: itemAsmsId
                "\"POSITION_CODE\" TEXT);"); // 2: positionCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM_TO_POSITION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItemToPositionV1 entity) {
        // Clearing first matters because a null positionCode skips index 3, which then stays NULL
        // instead of keeping the previous entity's value in the reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItemId());
        // SQLiteStatement.bindString rejects null, so itemAsmsId must be set before insert; its
        // column is NOT NULL as well.
        stmt.bindString(2, entity.getItemAsmsId());
 
        String positionCode = entity.getPositionCode();
        if (positionCode != null) {
            stmt.bindString(3, positionCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key column exists, so no key is read from the row.
        return null;    
    }

    /** @inheritdoc */
    @Override
    public RefItemToPositionV1 readEntity(Cursor cursor, int offset) {
        RefItemToPositionV1 entity = new RefItemToPositionV1( //
            cursor.getLong(offset + 0), // itemId
            cursor.getString(offset + 1), // itemAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // positionCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefItemToPositionV1 entity, int offset) {
        entity.setItemId(cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setPositionCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefItemToPositionV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefItemToPositionV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
