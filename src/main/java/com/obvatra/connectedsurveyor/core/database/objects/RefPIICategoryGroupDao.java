/*
 * Moves RefPIICategoryGroup beans to and from the REF_PIICATEGORY_GROUP table using greenDAO's
 * AbstractDao. createTable and dropTable manage the three-column TEXT table. bindValues fills
 * statements by one-based parameter index, and the two readEntity methods read cursor columns from
 * offset in the same order, either into a new bean or into an existing one. There is no key column
 * and the key type is Void, so all key hooks yield null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_PIICATEGORY_GROUP".
 */
public class RefPIICategoryGroupDao extends AbstractDao<RefPIICategoryGroup, Void> {

    public static final String TABLENAME = "REF_PIICATEGORY_GROUP";

    /**
     * Properties of entity RefPIICategoryGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix both the cursor column (offset+ordinal) and the statement parameter
         * (ordinal+1); reordering them without the other methods would shift values into the wrong
         * columns.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
    }

    public RefPIICategoryGroupDao(DaoConfig config) {
        super(config);
    }
    
    public RefPIICategoryGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is plain TEXT with no NOT NULL or key constraint, so the table accepts both
        // duplicate rows and partly empty rows.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_PIICATEGORY_GROUP\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"NAME\" TEXT," + // 1: name
                "\"CODE\" TEXT);"); // 2: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_PIICATEGORY_GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefPIICategoryGroup entity) {
        // Removes leftovers from an earlier use of the same statement, so a null name or code is
        // stored as NULL rather than as the prior row's value.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            // Example: a group whose name is set and whose code is null binds parameters 1 and 2
            // only, and CODE is stored as NULL.
            stmt.bindString(3, code);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefPIICategoryGroup readEntity(Cursor cursor, int offset) {
        // offset lets the row start at any column of a wider cursor; columns offset, offset+1 and
        // offset+2 fill jobNumber, name and code.
        RefPIICategoryGroup entity = new RefPIICategoryGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefPIICategoryGroup entity, int offset) {
        // Reuses the given instance and overwrites all three fields, nulls included.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefPIICategoryGroup entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefPIICategoryGroup entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
