/*
 * Maps RefPIICategory to the REF_PIICATEGORY table through greenDAO's AbstractDao. The static
 * methods create or drop the table, bindValues writes an entity's fields into a prepared
 * statement, and the readEntity pair turns a cursor row back into an entity. Column position is
 * the shared contract: a field with Property ordinal n is statement parameter n+1 and cursor
 * column offset+n. The table has no primary key column and the key type is Void, so every key hook
 * returns null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_PIICATEGORY".
 */
public class RefPIICategoryDao extends AbstractDao<RefPIICategory, Void> {

    public static final String TABLENAME = "REF_PIICATEGORY";

    /**
     * Properties of entity RefPIICategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0; the false flag marks it as not a primary key, and no property here is one.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(1, String.class, "asmsId", false, "ASMS_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property GroupAsmsId = new Property(4, String.class, "groupAsmsId", false, "GROUP_ASMS_ID");
    }

    public RefPIICategoryDao(DaoConfig config) {
        super(config);
    }
    
    public RefPIICategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, calling this when the table already exists does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_PIICATEGORY\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"ASMS_ID\" TEXT," + // 1: asmsId
                "\"TYPE\" TEXT," + // 2: type
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"GROUP_ASMS_ID\" TEXT);"); // 4: groupAsmsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_PIICATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefPIICategory entity) {
        // The statement may be reused across calls, so earlier bindings must go first; otherwise a
        // null field would keep the previous entity's value instead of being stored as NULL.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            // Parameter indexes are one-based, so ordinal 0 binds at 1; a null field is skipped,
            // which leaves that parameter NULL.
            stmt.bindString(1, jobNumber);
        }
 
        String asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindString(2, asmsId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String groupAsmsId = entity.getGroupAsmsId();
        if (groupAsmsId != null) {
            // Example: an entity with only jobNumber and groupAsmsId set binds parameters 1 and 5
            // and stores NULL in the three columns between them.
            stmt.bindString(5, groupAsmsId);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read at offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefPIICategory readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+4 in ordinal order; the isNull guard keeps an SQL
        // NULL as a Java null.
        RefPIICategory entity = new RefPIICategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // asmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // groupAsmsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefPIICategory entity, int offset) {
        // Overwrites every field of the given instance, setting it back to null where the column
        // is NULL, so no stale value survives a reload.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupAsmsId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefPIICategory entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefPIICategory entity) {
        // Every entity reports a null key, matching the Void key type and the keyless table.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
