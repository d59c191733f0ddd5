/*
 * Maps RefBoilerFunction objects to and from the REF_BOILER_FUNCTION table through greenDAO, using
 * Void as the key type since the table has no primary key. createTable and dropTable run the DDL,
 * bindValues copies the four fields into a statement, and the readEntity overloads copy a cursor
 * row back into a new or existing entity. The key methods return null. Column position is the
 * shared contract: ordinal n is cursor offset + n and bind index n + 1.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_BOILER_FUNCTION".
 */
public class RefBoilerFunctionDao extends AbstractDao<RefBoilerFunction, Void> {

    public static final String TABLENAME = "REF_BOILER_FUNCTION";

    /**
     * Properties of entity RefBoilerFunction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false flag marks that this property is not a primary key; none of the four is.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(1, String.class, "asmsId", false, "ASMS_ID");
        public final static Property FuncCode = new Property(2, String.class, "funcCode", false, "FUNC_CODE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

    public RefBoilerFunctionDao(DaoConfig config) {
        super(config);
    }
    
    public RefBoilerFunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All four columns are nullable TEXT with no key or index, so duplicate rows are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_BOILER_FUNCTION\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"ASMS_ID\" TEXT," + // 1: asmsId
                "\"FUNC_CODE\" TEXT," + // 2: funcCode
                "\"DESCRIPTION\" TEXT);"); // 3: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_BOILER_FUNCTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefBoilerFunction entity) {
        // Resets all parameters to NULL so that fields skipped below for being null are stored as
        // NULL and not as a value from an earlier bind.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindString(2, asmsId);
        }
 
        String funcCode = entity.getFuncCode();
        if (funcCode != null) {
            stmt.bindString(3, funcCode);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the result is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefBoilerFunction readEntity(Cursor cursor, int offset) {
        // Reads jobNumber at offset through description at offset + 3, turning SQL NULL into Java
        // null.
        RefBoilerFunction entity = new RefBoilerFunction( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // asmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // funcCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefBoilerFunction entity, int offset) {
        // Overwrites all four fields, nulls included, so no earlier value survives.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFuncCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefBoilerFunction entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefBoilerFunction entity) {
        // Always null, so an instance has no key that identifies its row.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows existing instances to be refreshed in place by the three-argument readEntity.
        return true;
    }
    
}
