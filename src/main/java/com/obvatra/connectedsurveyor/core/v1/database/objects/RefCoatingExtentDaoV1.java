/*
 * Maps RefCoatingExtentV1 objects onto a table of three NOT NULL text columns using greenDAO's
 * AbstractDao. The column order jobNumber, useId, name is shared by the Properties ordinals, the
 * CREATE TABLE statement, the statement bind indexes and the cursor offsets, so they must stay
 * aligned. Because the key type is Void and readKey, getKey and updateKeyAfterInsert all return
 * null, the DAO keeps no identity for a row and callers filter on the Properties columns instead.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "REF_COATING_EXTENT".
*/
public class RefCoatingExtentDaoV1 extends AbstractDao<RefCoatingExtentV1, Void> {

    public static final String TABLENAME = "REF_COATING_EXTENT";

    /**
     * Properties of entity RefCoatingExtentV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property UseId = new Property(1, String.class, "useId", false, "USE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public RefCoatingExtentDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefCoatingExtentDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // A false ifNotExists leaves the clause out, so SQLite reports an error if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_COATING_EXTENT\" (" +
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"USE_ID\" TEXT NOT NULL ," + // 1: useId
                "\"NAME\" TEXT NOT NULL );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_COATING_EXTENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCoatingExtentV1 entity) {
        // Resets any bindings from a previous entity written with this statement.
        stmt.clearBindings();
 
        // Bind indexes are one-based, one above each property ordinal; bindString throws on a null
        // value, so jobNumber, useId and name must all be set before an insert or update.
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
    public RefCoatingExtentV1 readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, which lets this entity's fields start partway along
        // a row: offset 0 reads columns 0, 1 and 2.
        RefCoatingExtentV1 entity = new RefCoatingExtentV1(
            cursor.getString(offset + 0), // jobNumber
            cursor.getString(offset + 1), // useId
            cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCoatingExtentV1 entity, int offset) {
        // Refreshes an existing object with the same column mapping as the constructor form;
        // isEntityUpdateable returning true permits this.
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setUseId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefCoatingExtentV1 entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefCoatingExtentV1 entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
