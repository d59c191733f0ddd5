/*
 * Maps RefBoilerType objects to and from the REF_BOILER_TYPE table through greenDAO, with Void as
 * the key type because the table declares no primary key. createTable and dropTable run the DDL,
 * bindValues writes the fields into a statement, and the readEntity overloads rebuild or refresh
 * an entity from a cursor row. The key methods return null. Property ordinals, DDL column order,
 * 1-based bind indexes and 0-based cursor offsets must be changed together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_BOILER_TYPE".
 */
public class RefBoilerTypeDao extends AbstractDao<RefBoilerType, Void> {

    public static final String TABLENAME = "REF_BOILER_TYPE";

    /**
     * Properties of entity RefBoilerType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 corresponds to cursor offset + 0 and bind index 1; the same shift holds for
         * every property.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(1, String.class, "asmsId", false, "ASMS_ID");
        public final static Property TypCode = new Property(2, String.class, "typCode", false, "TYP_CODE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

    public RefBoilerTypeDao(DaoConfig config) {
        super(config);
    }
    
    public RefBoilerTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable TEXT and there is no key or index, so duplicate rows can be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_BOILER_TYPE\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"ASMS_ID\" TEXT," + // 1: asmsId
                "\"TYP_CODE\" TEXT," + // 2: typCode
                "\"DESCRIPTION\" TEXT);"); // 3: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_BOILER_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefBoilerType entity) {
        // Clears all parameters to NULL, since a null field below is skipped rather than bound and
        // would otherwise keep an earlier value.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindString(2, asmsId);
        }
 
        String typCode = entity.getTypCode();
        if (typCode != null) {
            stmt.bindString(3, typCode);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so this always returns null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefBoilerType readEntity(Cursor cursor, int offset) {
        // Reads the four columns starting at offset, so a row whose columns begin at offset 2 has
        // typCode at column 4.
        RefBoilerType entity = new RefBoilerType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // asmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefBoilerType entity, int offset) {
        // Replaces every field, including with nulls, so the refreshed instance keeps nothing of
        // its earlier state.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefBoilerType entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefBoilerType entity) {
        // Always null, so no key identifies a single row of this type.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows refreshing an existing instance in place through the three-argument readEntity.
        return true;
    }
    
}
