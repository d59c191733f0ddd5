/*
 * Persists RefCorrosionProtectionV1 objects in a table of three text columns through greenDAO's
 * AbstractDao. createTable defines the columns, bindValues copies an entity's getters into an
 * insert or update statement, and the readEntity methods turn a cursor row back into an entity.
 * All of them assume the order jobNumber, useId, name given by the Properties ordinals. The Void
 * key type, with null from every key method, means a row is never tracked by key, so lookups rely
 * on the Properties columns.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "REF_CORROSION_PROTECTION".
*/
public class RefCorrosionProtectionDaoV1 extends AbstractDao<RefCorrosionProtectionV1, Void> {

    public static final String TABLENAME = "REF_CORROSION_PROTECTION";

    /**
     * Properties of entity RefCorrosionProtectionV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property UseId = new Property(1, String.class, "useId", false, "USE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public RefCorrosionProtectionDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefCorrosionProtectionDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating the table a second time makes SQLite raise an error
        // instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_CORROSION_PROTECTION\" (" +
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"USE_ID\" TEXT NOT NULL ," + // 1: useId
                "\"NAME\" TEXT NOT NULL );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_CORROSION_PROTECTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCorrosionProtectionV1 entity) {
        // Drops bindings from the statement's previous use so that no stale value carries over.
        stmt.clearBindings();
 
        // Parameter index equals property ordinal plus one; bindString refuses null, so every
        // field must hold a string, in step with the NOT NULL columns.
        stmt.bindString(1, entity.getJobNumber());
        stmt.bindString(2, entity.getUseId());
        stmt.bindString(3, entity.getName());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefCorrosionProtectionV1 readEntity(Cursor cursor, int offset) {
        // offset shifts all three reads together: with offset 2, jobNumber is column 2, useId
        // column 3 and name column 4.
        RefCorrosionProtectionV1 entity = new RefCorrosionProtectionV1(
            cursor.getString(offset + 0), // jobNumber
            cursor.getString(offset + 1), // useId
            cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCorrosionProtectionV1 entity, int offset) {
        // Reuses a caller's instance by overwriting its three fields in place; allowed because
        // isEntityUpdateable returns true.
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setUseId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefCorrosionProtectionV1 entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefCorrosionProtectionV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
