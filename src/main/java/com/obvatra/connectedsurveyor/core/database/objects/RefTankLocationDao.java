/*
 * Persists RefTankLocation objects in the REF_TANK_LOCATION table through greenDAO's AbstractDao,
 * which calls bindValues to fill insert and update statements and readEntity to turn cursor rows
 * back into objects. The table has no primary key, so the key type is Void and readKey, getKey and
 * updateKeyAfterInsert all return null. Rows are therefore found by querying the Properties
 * columns. Column positions 0 to 2 are shared by Properties, the CREATE statement, the bind
 * indexes and the cursor offsets, so they must change together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_TANK_LOCATION".
 */
public class RefTankLocationDao extends AbstractDao<RefTankLocation, Void> {

    public static final String TABLENAME = "REF_TANK_LOCATION";

    /**
     * Properties of entity RefTankLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The leading number is the column's position in a row, and false marks the column as not
         * the primary key.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property UseId = new Property(1, String.class, "useId", false, "USE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public RefTankLocationDao(DaoConfig config) {
        super(config);
    }
    
    public RefTankLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat call on an existing table into a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_TANK_LOCATION\" (" + //
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"USE_ID\" TEXT NOT NULL ," + // 1: useId
                "\"NAME\" TEXT NOT NULL );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_TANK_LOCATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefTankLocation entity) {
        stmt.clearBindings();
        // Bind indexes start at 1, one above each column position. bindString throws
        // IllegalArgumentException on null, so each field must be set before saving.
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
    public RefTankLocation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0 the three
        // values come from columns 0, 1 and 2.
        RefTankLocation entity = new RefTankLocation( //
            cursor.getString(offset + 0), // jobNumber
            cursor.getString(offset + 1), // useId
            cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefTankLocation entity, int offset) {
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setUseId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefTankLocation entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefTankLocation entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
