/*
 * Maps RefRadioArea objects to REF_RADIO_AREA through greenDAO's AbstractDao. It has static table
 * creation and removal, bindValues for writing, and two readEntity forms for reading. Every column
 * is nullable TEXT, so null fields are skipped when binding and NULL columns come back as null
 * fields. There is no primary key, so the key type is Void and the key methods return null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_RADIO_AREA".
 */
public class RefRadioAreaDao extends AbstractDao<RefRadioArea, Void> {

    public static final String TABLENAME = "REF_RADIO_AREA";

    /**
     * Properties of entity RefRadioArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are also the cursor offsets used by readEntity, and each is one less
         * than its bind index.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
    }

    public RefRadioAreaDao(DaoConfig config) {
        super(config);
    }
    
    public RefRadioAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL and none is a key, so duplicate rows and all-NULL rows are both
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_RADIO_AREA\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"NAME\" TEXT," + // 1: name
                "\"ASMS_ID\" TEXT);"); // 2: asmsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_RADIO_AREA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefRadioArea entity) {
        // This reset is needed because null fields are left unbound below. Without it, a reused
        // statement would keep the previous entity's value at that index instead of writing NULL.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        // A null jobNumber is left unbound, which after clearBindings stores NULL in JOB_NUMBER.
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindString(3, asmsId);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefRadioArea readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL value gives a null field. Offset
        // shifts all three reads; for example, offset 3 reads asmsId from column 5.
        RefRadioArea entity = new RefRadioArea( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // asmsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefRadioArea entity, int offset) {
        // Refills an existing entity with the same column mapping and null handling as the method
        // above.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefRadioArea entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefRadioArea entity) {
        // No field acts as a key, so null is returned for every entity.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
