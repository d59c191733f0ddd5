/*
 * Stores RefUseV1 rows in REF_USE through greenDAO's AbstractDao. REF_USE has the same three
 * required text columns as REF_TANK_LOCATION and no primary key. Every column is NOT NULL, so
 * writes bind the fields unconditionally and reads take the strings without null checks. All key
 * hooks return null because there is no key type.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REF_USE".
*/
public class RefUseDaoV1 extends AbstractDao<RefUseV1, Void> {

    public static final String TABLENAME = "REF_USE";

    /**
     * Properties of entity RefUseV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * These ordinals fix the column sequence that createTable, bindValues and readEntity all
         * follow.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property UseId = new Property(1, String.class, "useId", false, "USE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public RefUseDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefUseDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column is NOT NULL, so an insert missing any value fails in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_USE\" (" + //
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"USE_ID\" TEXT NOT NULL ," + // 1: useId
                "\"NAME\" TEXT NOT NULL );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_USE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefUseV1 entity) {
        // Clearing comes first because the statement is reused between entities. All three
        // parameters are then rebound every time.
        stmt.clearBindings();
        // bindString throws IllegalArgumentException on null, so a missing jobNumber fails here
        // before SQLite sees the row.
        stmt.bindString(1, entity.getJobNumber());
        stmt.bindString(2, entity.getUseId());
        stmt.bindString(3, entity.getName());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null unconditionally, since the table has no key column.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefUseV1 readEntity(Cursor cursor, int offset) {
        // Reads three strings starting at offset without isNull checks, relying on the NOT NULL
        // schema.
        RefUseV1 entity = new RefUseV1( //
            cursor.getString(offset + 0), // jobNumber
            cursor.getString(offset + 1), // useId
            cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefUseV1 entity, int offset) {
        // Refills the passed instance with the same three columns.
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setUseId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefUseV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefUseV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares the entity updatable in place, which the setter-based readEntity depends on.
        return true;
    }
    
}
