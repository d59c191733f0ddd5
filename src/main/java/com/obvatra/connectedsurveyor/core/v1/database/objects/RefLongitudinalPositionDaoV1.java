/*
 * Maps RefLongitudinalPositionV1 objects to the REF_LONGITUDINAL_POSITION SQLite table for
 * greenDAO. The table has three text columns, all NOT NULL, and no primary key. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared insert, and the
 * readEntity overloads build or refill an entity from a cursor row. No column is optional, so
 * neither the binding code nor the reading code handles nulls.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RefLongitudinalPositionDaoV1 extends AbstractDao<RefLongitudinalPositionV1, Void> {

    /**
     * Same name as the literal in createTable and dropTable; all three must change together.
     */
    public static final String TABLENAME = "REF_LONGITUDINAL_POSITION";

    /**
     * Properties of entity RefLongitudinalPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property UseId = new Property(1, String.class, "useId", false, "USE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public RefLongitudinalPositionDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefLongitudinalPositionDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_LONGITUDINAL_POSITION\" (" + //
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"USE_ID\" TEXT NOT NULL ," + // 1: useId
                "\"NAME\" TEXT NOT NULL );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_LONGITUDINAL_POSITION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefLongitudinalPositionV1 entity) {
        // Clears earlier bindings of the reused statement; every index is bound again below, so
        // nothing carries over.
        stmt.clearBindings();
        // No null checks here: bindString throws on null, so jobNumber, useId and name must all be
        // set before insert, consistent with their NOT NULL columns.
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
    public RefLongitudinalPositionV1 readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward in ordinal order, so with offset 0, jobNumber, useId
        // and name come from columns 0, 1 and 2.
        RefLongitudinalPositionV1 entity = new RefLongitudinalPositionV1( //
            cursor.getString(offset + 0), // jobNumber
            cursor.getString(offset + 1), // useId
            cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefLongitudinalPositionV1 entity, int offset) {
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setUseId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefLongitudinalPositionV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefLongitudinalPositionV1 entity) {
        // No key column exists, so an entity yields no key by which to find or delete its row.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
