/*
 * Maps PiiCategory objects to the PII_CATEGORY table for greenDAO's AbstractDao, which calls
 * bindValues to fill insert and update statements, readEntity and readKey to read cursor rows, and
 * updateKeyAfterInsert to store a new row id. The four columns keep the order set by Properties,
 * so ordinal n is statement parameter n + 1 and cursor column offset + n. A change to one column
 * must be made in all of these places.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PII_CATEGORY".
 */
public class PiiCategoryDao extends AbstractDao<PiiCategory, Long> {

    public static final String TABLENAME = "PII_CATEGORY";

    /**
     * Properties of entity PiiCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        /**
         * Declared with primitive long.class, so this property never holds null, in line with its
         * NOT NULL column.
         */
        public final static Property OutstandingPiiId = new Property(3, long.class, "outstandingPiiId", false, "OUTSTANDING_PII_ID");
    }

    public PiiCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public PiiCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Shared by the table and index statements, so with ifNotExists true neither fails if it
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PII_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"CATEGORY_ID\" TEXT," + // 2: categoryId
                "\"OUTSTANDING_PII_ID\" INTEGER NOT NULL );"); // 3: outstandingPiiId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PII_CATEGORY__id ON PII_CATEGORY" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PII_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PiiCategory entity) {
        // Clearing first makes a skipped null field bind as NULL instead of reusing the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id nothing is bound, and SQLite assigns the INTEGER PRIMARY KEY on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
        // Bound without a null check, since the getter returns a primitive long.
        stmt.bindLong(4, entity.getOutstandingPiiId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PiiCategory readEntity(Cursor cursor, int offset) {
        // Column n of the entity is read at offset + n. The three nullable columns are checked
        // with isNull first, while outstandingPiiId is read directly since its column is NOT NULL.
        PiiCategory entity = new PiiCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryId
            cursor.getLong(offset + 3) // outstandingPiiId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PiiCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOutstandingPiiId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PiiCategory entity, long rowId) {
        // After insert the entity takes the new row id, so a row assigned 7 makes getKey return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PiiCategory entity) {
        // Returns null for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update PiiCategory rows.
        return true;
    }
    
}
