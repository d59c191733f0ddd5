/*
 * Maps RefLongitudinalPosition objects to the three-column REF_LONGITUDINAL_POSITION table through
 * greenDAO's AbstractDao, which calls bindValues for writes and the readEntity methods for reads.
 * createTable and dropTable manage the schema. All three columns are NOT NULL text, so every field
 * is bound and read without null checks. The table has no primary key, so every key method returns
 * null, and Properties ordinals, column order, bind indexes and cursor offsets must stay aligned.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_LONGITUDINAL_POSITION".
 */
public class RefLongitudinalPositionDao extends AbstractDao<RefLongitudinalPosition, Void> {

    public static final String TABLENAME = "REF_LONGITUDINAL_POSITION";

    /**
     * Properties of entity RefLongitudinalPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with bind index 1 and cursor column offset + 0; no property is flagged
         * as a primary key.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property UseId = new Property(1, String.class, "useId", false, "USE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public RefLongitudinalPositionDao(DaoConfig config) {
        super(config);
    }

    public RefLongitudinalPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is NOT NULL, so SQLite rejects a row that lacks any of the three values.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_LONGITUDINAL_POSITION\" (" + //
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"USE_ID\" TEXT NOT NULL ," + // 1: useId
                "\"NAME\" TEXT NOT NULL );"); // 2: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_LONGITUDINAL_POSITION\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefLongitudinalPosition entity) {
        // All three parameters are overwritten below, so clearing only matters if a bind throws
        // partway through.
        stmt.clearBindings();
        // bindString throws on null, so jobNumber, useId and name must all be set before an entity
        // is written.
        stmt.bindString(1, entity.getJobNumber());
        stmt.bindString(2, entity.getUseId());
        stmt.bindString(3, entity.getName());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists to read.
        return null;
    }    

    /**
     * @inheritdoc
     */
    @Override
    public RefLongitudinalPosition readEntity(Cursor cursor, int offset) {
        // Reads three text columns starting at offset; with offset 1, jobNumber is column 1, useId
        // column 2 and name column 3. No isNull checks are needed because the columns are NOT
        // NULL.
        RefLongitudinalPosition entity = new RefLongitudinalPosition( //
            cursor.getString(offset + 0), // jobNumber
            cursor.getString(offset + 1), // useId
            cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RefLongitudinalPosition entity, int offset) {
        // Refills an existing entity with the same offsets as the readEntity above.
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setUseId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(RefLongitudinalPosition entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(RefLongitudinalPosition entity) {
        // Every entity yields null, as the table has no key.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True tells the base class entities may be modified in place after insert.
        return true;
    }
    
}
