/*
 * Maps RefServiceNotation objects to REF_SERVICE_NOTATION through greenDAO's AbstractDao. Static
 * methods create and drop the table, bindValues fills a statement from an entity, and the two
 * readEntity forms rebuild one from a cursor row. All three columns are nullable TEXT, so null
 * fields are left unbound and NULL columns become null fields. The table has no primary key, so
 * the key type is Void and the key methods return null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_SERVICE_NOTATION".
 */
public class RefServiceNotationDao extends AbstractDao<RefServiceNotation, Void> {

    public static final String TABLENAME = "REF_SERVICE_NOTATION";

    /**
     * Properties of entity RefServiceNotation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * Ordinal 1 is the cursor offset for asmsId; adding one gives its bind index, 2.
         */
        public final static Property AsmsId = new Property(1, String.class, "asmsId", false, "ASMS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public RefServiceNotationDao(DaoConfig config) {
        super(config);
    }
    
    public RefServiceNotationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable TEXT and there is no key or unique constraint, so duplicate
        // rows can be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_SERVICE_NOTATION\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"ASMS_ID\" TEXT," + // 1: asmsId
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true. Without it, dropping a missing table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_SERVICE_NOTATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefServiceNotation entity) {
        // Each field below is bound only when it is not null. This reset is what turns a null
        // field into NULL instead of leaving the previous entity's value at that index.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String asmsId = entity.getAsmsId();
        if (asmsId != null) {
            // Parameter 2 targets ASMS_ID, the second column.
            stmt.bindString(2, asmsId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefServiceNotation readEntity(Cursor cursor, int offset) {
        // Every read is guarded by isNull, so a NULL column yields a null field. With offset 0,
        // the name comes from column 2.
        RefServiceNotation entity = new RefServiceNotation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // asmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefServiceNotation entity, int offset) {
        // Same mapping and null handling as above, applied to an existing entity.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefServiceNotation entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefServiceNotation entity) {
        // No field serves as a key, so null is returned for every entity.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
