/*
 * Maps Memoranda objects to and from the MEMORANDA SQLite table for greenDAO's AbstractDao, which
 * runs the statements and cursors and calls back into the overrides here. Column order is fixed in
 * four places that must agree: the Properties ordinals, the CREATE TABLE column list, the
 * one-based bind positions in bindValues, and the cursor offsets in readKey and both readEntity
 * forms. Here jobNumber is column 0 and the _id key is column 1, so every key read uses offset +
 * 1. Dates are stored as epoch milliseconds and Booleans as 1 or 0, and null fields stay SQL NULL.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MEMORANDA".
*/
public class MemorandaDao extends AbstractDao<Memoranda, Long> {

    public static final String TABLENAME = "MEMORANDA";

    /**
     * Properties of entity Memoranda.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position, and the bind index in bindValues is
         * always ordinal + 1; for example, IsDeleted at ordinal 7 binds at 8.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property AsmsId = new Property(2, Long.class, "asmsId", false, "ASMS_ID");
        public final static Property OfficeId = new Property(3, String.class, "officeId", false, "OFFICE_ID");
        public final static Property MemoIssueDate = new Property(4, java.util.Date.class, "memoIssueDate", false, "MEMO_ISSUE_DATE");
        public final static Property MemoDescription = new Property(5, String.class, "memoDescription", false, "MEMO_DESCRIPTION");
        public final static Property CancelDate = new Property(6, java.util.Date.class, "cancelDate", false, "CANCEL_DATE");
        public final static Property IsDeleted = new Property(7, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property CanBeDeleted = new Property(8, Boolean.class, "canBeDeleted", false, "CAN_BE_DELETED");
        public final static Property IsNew = new Property(9, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property DeletedInCurrentJob = new Property(10, Boolean.class, "deletedInCurrentJob", false, "DELETED_IN_CURRENT_JOB");
    };


    public MemorandaDao(DaoConfig config) {
        super(config);
    }
    
    public MemorandaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix applies to both the table and the index, so with ifNotExists false a
        // second call fails on the existing table instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMORANDA\" (" + //
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"ASMS_ID\" INTEGER," + // 2: asmsId
                "\"OFFICE_ID\" TEXT," + // 3: officeId
                "\"MEMO_ISSUE_DATE\" INTEGER," + // 4: memoIssueDate
                "\"MEMO_DESCRIPTION\" TEXT," + // 5: memoDescription
                "\"CANCEL_DATE\" INTEGER," + // 6: cancelDate
                "\"IS_DELETED\" INTEGER," + // 7: isDeleted
                "\"CAN_BE_DELETED\" INTEGER," + // 8: canBeDeleted
                "\"IS_NEW\" INTEGER," + // 9: isNew
                "\"DELETED_IN_CURRENT_JOB\" INTEGER);"); // 10: deletedInCurrentJob
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORANDA__id ON MEMORANDA" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMORANDA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Memoranda entity) {
        // Clearing first matters because each null field below is skipped rather than bound, so a
        // reused statement would otherwise keep, in that slot, a value from the entity bound
        // before.
        stmt.clearBindings();
 
        // Bound without a null check to match the NOT NULL column; Android's bindString rejects a
        // null value with an IllegalArgumentException.
        stmt.bindString(1, entity.getJobNumber());
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the slot NULL, so SQLite's AUTOINCREMENT picks the key on insert.
            stmt.bindLong(2, id);
        }
 
        Long asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindLong(3, asmsId);
        }
 
        String officeId = entity.getOfficeId();
        if (officeId != null) {
            stmt.bindString(4, officeId);
        }
 
        java.util.Date memoIssueDate = entity.getMemoIssueDate();
        if (memoIssueDate != null) {
            stmt.bindLong(5, memoIssueDate.getTime());
        }
 
        String memoDescription = entity.getMemoDescription();
        if (memoDescription != null) {
            stmt.bindString(6, memoDescription);
        }
 
        java.util.Date cancelDate = entity.getCancelDate();
        if (cancelDate != null) {
            stmt.bindLong(7, cancelDate.getTime());
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(8, isDeleted ? 1l: 0l);
        }
 
        Boolean canBeDeleted = entity.getCanBeDeleted();
        if (canBeDeleted != null) {
            stmt.bindLong(9, canBeDeleted ? 1l: 0l);
        }
 
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(10, isNew ? 1l: 0l);
        }
 
        Boolean deletedInCurrentJob = entity.getDeletedInCurrentJob();
        if (deletedInCurrentJob != null) {
            stmt.bindLong(11, deletedInCurrentJob ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 1 here, not 0, because JOB_NUMBER comes first. With a cursor whose
        // entity columns start at offset 2, the key is read from column 3.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Memoranda readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity; the offset lets the entity's columns sit anywhere in a wider
        // cursor row. JOB_NUMBER is read without an isNull check because the column is NOT NULL.
        // Each Boolean is read as a short and compared with 0, so a stored 1 gives true and 0
        // gives false.
        Memoranda entity = new Memoranda( //
            cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // officeId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // memoIssueDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memoDescription
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // cancelDate
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isDeleted
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // canBeDeleted
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isNew
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // deletedInCurrentJob
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Memoranda entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column layout as
        // the constructor form, so an instance callers already hold gets the row's current values.
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAsmsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOfficeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemoIssueDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setMemoDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCancelDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setIsDeleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCanBeDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsNew(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDeletedInCurrentJob(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Memoranda entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is SQLite's row id, so the row id
        // returned by the insert is the key and is copied onto the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Memoranda entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
