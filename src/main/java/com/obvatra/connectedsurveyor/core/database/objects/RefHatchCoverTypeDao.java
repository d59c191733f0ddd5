/*
 * Maps RefHatchCoverType objects to and from the REF_HATCH_COVER_TYPE SQLite table through
 * greenDAO's AbstractDao, which calls the overridden hooks below. createTable and dropTable manage
 * the schema. bindValues writes an entity's fields into a prepared statement, and the two
 * readEntity methods read them back from a cursor, both using the column order fixed by
 * Properties. After an insert, updateKeyAfterInsert copies the generated row id into the entity,
 * so getKey and later updates can find that row.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_HATCH_COVER_TYPE".
*/
public class RefHatchCoverTypeDao extends AbstractDao<RefHatchCoverType, Long> {

    public static final String TABLENAME = "REF_HATCH_COVER_TYPE";

    /**
     * Properties of entity RefHatchCoverType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column order in createTable, the 1-based bind index (ordinal
         * + 1) in bindValues, and the cursor position (offset + ordinal) in readEntity. Reordering
         * one without the others mixes up columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }


    public RefHatchCoverTypeDao(DaoConfig config) {
        super(config);
    }
    
    public RefHatchCoverTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so calling this twice with
        // ifNotExists true creates nothing new and raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_HATCH_COVER_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"ASMS_ID\" TEXT NOT NULL ," + // 2: asmsId
                "\"DESCRIPTION\" TEXT);"); // 3: description
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_HATCH_COVER_TYPE__id ON REF_HATCH_COVER_TYPE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_HATCH_COVER_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefHatchCoverType entity) {
        // The statement is reused across entities, so old bindings are cleared first. Without
        // this, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // If id is null it stays unbound, which stores NULL, so SQLite's AUTOINCREMENT assigns
            // the key.
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // This is bound without a null check, matching the NOT NULL column. Android's bindString
        // rejects null, so asmsId must be set before an insert or update.
        stmt.bindString(3, entity.getAsmsId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset + 0 is always
        // the _id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefHatchCoverType readEntity(Cursor cursor, int offset) {
        RefHatchCoverType entity = new RefHatchCoverType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getString(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefHatchCoverType entity, int offset) {
        // Overwrites every field of an existing instance in place, including setting nullable
        // fields back to null, instead of allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAsmsId(cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefHatchCoverType entity, long rowId) {
        // rowId is the key SQLite generated for the insert; storing it links this instance to its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefHatchCoverType entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run UPDATE statements for this entity type.
        return true;
    }
    
}
