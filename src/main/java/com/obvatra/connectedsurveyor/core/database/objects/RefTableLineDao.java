/*
 * Maps RefTableLine objects to REF_TABLE_LINE through greenDAO's AbstractDao. bindValues writes
 * the three nullable fields only when set and always writes parentItemId. The readEntity forms
 * read columns back from a given cursor offset, turning NULL into null except for the NOT NULL
 * PARENT_ITEM_ID. The table has no primary key, so the key type is Void and the key methods return
 * null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_TABLE_LINE".
 */
public class RefTableLineDao extends AbstractDao<RefTableLine, Void> {

    public static final String TABLENAME = "REF_TABLE_LINE";

    /**
     * Properties of entity RefTableLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ParentItemAsmsId = new Property(0, String.class, "parentItemAsmsId", false, "PARENT_ITEM_ASMS_ID");
        public final static Property Header = new Property(1, String.class, "header", false, "HEADER");
        public final static Property Number = new Property(2, Integer.class, "number", false, "NUMBER");
        /**
         * Ordinal 3 is the last column, so parentItemId is bound at index 4 and read at offset +
         * 3.
         */
        public final static Property ParentItemId = new Property(3, long.class, "parentItemId", false, "PARENT_ITEM_ID");
    }

    public RefTableLineDao(DaoConfig config) {
        super(config);
    }
    
    public RefTableLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only PARENT_ITEM_ID is NOT NULL, and with no key or unique constraint, duplicate rows
        // are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_TABLE_LINE\" (" + //
                "\"PARENT_ITEM_ASMS_ID\" TEXT," + // 0: parentItemAsmsId
                "\"HEADER\" TEXT," + // 1: header
                "\"NUMBER\" INTEGER," + // 2: number
                "\"PARENT_ITEM_ID\" INTEGER NOT NULL );"); // 3: parentItemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_TABLE_LINE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefTableLine entity) {
        // Needed because null fields are left unbound below; after this reset they store NULL
        // rather than whatever the previous entity bound at that index.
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
            // Unboxed and widened to long; for example, number 2 is bound as 2L.
            stmt.bindLong(3, number);
        }
        // Bound without a check because the getter returns a primitive; an unset parentItemId is
        // written as 0.
        stmt.bindLong(4, entity.getParentItemId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefTableLine readEntity(Cursor cursor, int offset) {
        // The isNull check on offset + 2 keeps a NULL number as null, since getInt cannot return
        // null. parentItemId is read directly from its NOT NULL column; with offset 5 it comes
        // from column 8.
        RefTableLine entity = new RefTableLine( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // parentItemAsmsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // header
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // number
            cursor.getLong(offset + 3) // parentItemId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefTableLine entity, int offset) {
        // Applies the same mapping and null handling to an existing entity.
        entity.setParentItemAsmsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeader(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParentItemId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefTableLine entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefTableLine entity) {
        // No field serves as a key, so null is returned for every entity.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
