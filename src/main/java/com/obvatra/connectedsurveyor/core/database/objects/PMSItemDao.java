/*
 * Maps PMSItem objects to rows of the PMSITEM table through greenDAO's AbstractDao. AbstractDao
 * calls bindValues to write an entity into an insert or update statement, and readEntity or
 * readKey to turn cursor rows back into objects. All of these keep the eight-column order set by
 * Properties: ordinal n is statement parameter n + 1 and cursor column offset + n. Booleans are
 * stored as 1 or 0, dates as epoch milliseconds, and NULL stands for a null field.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "PMSITEM".
 */
public class PMSItemDao extends AbstractDao<PMSItem, Long> {

    public static final String TABLENAME = "PMSITEM";

    /**
     * Properties of entity PMSItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column position used when binding and reading, and the true flag marks
         * this as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Remark = new Property(1, String.class, "remark", false, "REMARK");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property PmsItemAsmsId = new Property(3, long.class, "pmsItemAsmsId", false, "PMS_ITEM_ASMS_ID");
        public final static Property Done = new Property(4, Boolean.class, "done", false, "DONE");
        public final static Property DuePostDate = new Property(5, Date.class, "duePostDate", false, "DUE_POST_DATE");
        public final static Property PostponeDate = new Property(6, Date.class, "postponeDate", false, "POSTPONE_DATE");
        public final static Property ConfirmedInTerm = new Property(7, Boolean.class, "confirmedInTerm", false, "CONFIRMED_IN_TERM");
    }

    public PMSItemDao(DaoConfig config) {
        super(config);
    }
    
    public PMSItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true a repeated call
        // skips the table and the index instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PMSITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMARK\" TEXT," + // 1: remark
                "\"JOB_NUMBER\" TEXT," + // 2: jobNumber
                "\"PMS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 3: pmsItemAsmsId
                "\"DONE\" INTEGER," + // 4: done
                "\"DUE_POST_DATE\" INTEGER," + // 5: duePostDate
                "\"POSTPONE_DATE\" INTEGER," + // 6: postponeDate
                "\"CONFIRMED_IN_TERM\" INTEGER);"); // 7: confirmedInTerm
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PMSITEM__id ON PMSITEM" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PMSITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PMSItem entity) {
        // The statement can be reused, and null fields below are skipped, so clearing first makes
        // them bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null nothing is bound, and SQLite assigns a new row id to the INTEGER
            // PRIMARY KEY column on insert.
            stmt.bindLong(1, id);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(2, remark);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(3, jobNumber);
        }
        // Always bound, because the primitive field cannot be null and the column is NOT NULL.
        stmt.bindLong(4, entity.getPmsItemAsmsId());
 
        Boolean done = entity.getDone();
        if (done != null) {
            // For example done = true binds 1 and false binds 0; readEntity turns any nonzero
            // value back into true.
            stmt.bindLong(5, done ? 1L : 0L);
        }
 
        Date duePostDate = entity.getDuePostDate();
        if (duePostDate != null) {
            // A date whose getTime() is 1500 is written as 1500 and read back as new Date(1500).
            stmt.bindLong(6, duePostDate.getTime());
        }
 
        Date postponeDate = entity.getPostponeDate();
        if (postponeDate != null) {
            stmt.bindLong(7, postponeDate.getTime());
        }
 
        Boolean confirmedInTerm = entity.getConfirmedInTerm();
        if (confirmedInTerm != null) {
            stmt.bindLong(8, confirmedInTerm ? 1L : 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PMSItem readEntity(Cursor cursor, int offset) {
        // Column n of this entity is read at offset + n; each nullable column is checked with
        // isNull first so NULL becomes a null field rather than 0 or false.
        PMSItem entity = new PMSItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remark
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobNumber
            cursor.getLong(offset + 3), // pmsItemAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // done
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // duePostDate
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // postponeDate
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // confirmedInTerm
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PMSItem entity, int offset) {
        // Same mapping as the readEntity above, but it refills an existing object in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPmsItemAsmsId(cursor.getLong(offset + 3));
        entity.setDone(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDuePostDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setPostponeDate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setConfirmedInTerm(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PMSItem entity, long rowId) {
        // Writes the assigned row id back into the caller's object, so an insert that gets row 42
        // leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PMSItem entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this type may be updated.
        return true;
    }
    
}
