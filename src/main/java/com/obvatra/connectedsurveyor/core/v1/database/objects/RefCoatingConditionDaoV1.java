/*
 * Stores RefCoatingConditionV1 objects as rows of a three-column text table through greenDAO's
 * AbstractDao. Properties, createTable, bindValues and both readEntity methods all use one column
 * order, jobNumber, useId, name, so changing it in one place means changing it in all of them. The
 * key type is Void and every key method returns null, so rows carry no key the DAO can hand back,
 * and any selection has to go through the Properties columns.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "REF_COATING_CONDITION".
*/
public class RefCoatingConditionDaoV1 extends AbstractDao<RefCoatingConditionV1, Void> {

    public static final String TABLENAME = "REF_COATING_CONDITION";

    /**
     * Properties of entity RefCoatingConditionV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property UseId = new Property(1, String.class, "useId", false, "USE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public RefCoatingConditionDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefCoatingConditionDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, running this where the table already exists makes SQLite raise
        // an error instead of skipping the create.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_COATING_CONDITION\" (" +
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"USE_ID\" TEXT NOT NULL ," + // 1: useId
                "\"NAME\" TEXT NOT NULL );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_COATING_CONDITION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCoatingConditionV1 entity) {
        // Clears values left from an earlier use of this statement before the new ones are bound.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so property ordinal 0 binds at 1 and ordinal 2 binds at
        // 3; bindString rejects null, so each getter must return a string, as the NOT NULL columns
        // also require.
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
    public RefCoatingConditionV1 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 4, jobNumber comes
        // from column 4, useId from 5 and name from 6.
        RefCoatingConditionV1 entity = new RefCoatingConditionV1(
            cursor.getString(offset + 0), // jobNumber
            cursor.getString(offset + 1), // useId
            cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCoatingConditionV1 entity, int offset) {
        // Overwrites an existing instance in place, a path the base class allows because
        // isEntityUpdateable returns true.
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setUseId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefCoatingConditionV1 entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefCoatingConditionV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
