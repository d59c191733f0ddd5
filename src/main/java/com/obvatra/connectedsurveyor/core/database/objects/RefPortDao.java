/*
 * Reads and writes RefPort beans in the REF_PORT table by extending greenDAO's AbstractDao.
 * createTable and dropTable issue the DDL, and bindValues copies each non-null field into the
 * statement at parameters 1 to 4. The readEntity methods copy cursor columns offset to offset+3
 * back into a bean. With no key column and a Void key type, readKey, getKey and
 * updateKeyAfterInsert all return null, and the rowId from an insert is discarded.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_PORT".
 */
public class RefPortDao extends AbstractDao<RefPort, Void> {

    public static final String TABLENAME = "REF_PORT";

    /**
     * Properties of entity RefPort.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n means cursor column offset+n and statement parameter n+1, so JobNumber is
         * column offset and parameter 1.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CountryCode = new Property(1, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property PortCode = new Property(2, String.class, "portCode", false, "PORT_CODE");
        public final static Property PortDescription = new Property(3, String.class, "portDescription", false, "PORT_DESCRIPTION");
    }

    public RefPortDao(DaoConfig config) {
        super(config);
    }
    
    public RefPortDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is a key and none is NOT NULL, so the same port may be stored twice and any
        // column may be empty.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_PORT\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"COUNTRY_CODE\" TEXT," + // 1: countryCode
                "\"PORT_CODE\" TEXT," + // 2: portCode
                "\"PORT_DESCRIPTION\" TEXT);"); // 3: portDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_PORT\"";
        // With ifExists false, execSQL throws if the table is already gone.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefPort entity) {
        // Clearing is needed because the statement may be reused; a null portDescription must be
        // written as NULL and not as the previous port's text.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(2, countryCode);
        }
 
        String portCode = entity.getPortCode();
        if (portCode != null) {
            stmt.bindString(3, portCode);
        }
 
        String portDescription = entity.getPortDescription();
        if (portDescription != null) {
            // Example: countryCode "AB" with a null portCode binds parameter 2 and leaves
            // PORT_CODE NULL.
            stmt.bindString(4, portDescription);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefPort readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset, so a cursor whose columns are not in REF_PORT
        // order would mix up the fields.
        RefPort entity = new RefPort( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // countryCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // portCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // portDescription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefPort entity, int offset) {
        // Resets each field from the row, nulls included, so after the call the instance matches
        // the row.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCountryCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefPort entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefPort entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports entities of this type to the base class as updateable.
        return true;
    }
    
}
