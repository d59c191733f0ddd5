/*
 * Maps PMSItemV1 objects to the PMSITEM SQLite table for the greenDAO AbstractDao base class.
 * Properties records each column's index, Java type, field name and column name. createTable and
 * dropTable manage the schema, bindValues writes an entity into an insert or update statement, and
 * the two readEntity overloads read a cursor row back. Column positions 0 to 6 must agree across
 * Properties, the CREATE TABLE text, bindValues (one-based, 1 to 7) and the cursor offsets.
 * Booleans are stored as 0/1 integers and dates as epoch milliseconds.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PMSITEM".
*/
public class PMSItemDaoV1 extends AbstractDao<PMSItemV1, Long> {

    public static final String TABLENAME = "PMSITEM";

    /**
     * Properties of entity PMSItemV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property. Its column _id is declared INTEGER PRIMARY KEY, so it
         * aliases the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * Primitive long and NOT NULL, unlike every other non-key column, so it is always bound
         * and read without a null check.
         */
        public final static Property PmsItemAsmsId = new Property(2, long.class, "pmsItemAsmsId", false, "PMS_ITEM_ASMS_ID");
        public final static Property Done = new Property(3, Boolean.class, "done", false, "DONE");
        public final static Property DuePostDate = new Property(4, java.util.Date.class, "duePostDate", false, "DUE_POST_DATE");
        public final static Property ConfirmedInTerm = new Property(5, Boolean.class, "confirmedInTerm", false, "CONFIRMED_IN_TERM");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
    }


    public PMSItemDaoV1(DaoConfig config) {
        super(config);
    }
    
    public PMSItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so with ifNotExists an
        // existing schema is left alone rather than raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PMSITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"PMS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 2: pmsItemAsmsId
                "\"DONE\" INTEGER," + // 3: done
                "\"DUE_POST_DATE\" INTEGER," + // 4: duePostDate
                "\"CONFIRMED_IN_TERM\" INTEGER," + // 5: confirmedInTerm
                "\"REMARK\" TEXT);"); // 6: remark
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
    protected void bindValues(SQLiteStatement stmt, PMSItemV1 entity) {
        // The statement is reused and null fields are skipped below. Without clearing, a skipped
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so on insert SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // The field is a primitive, so an unset value is bound as 0.
        stmt.bindLong(3, entity.getPmsItemAsmsId());
 
        Boolean done = entity.getDone();
        if (done != null) {
            // Example: TRUE binds 1, FALSE binds 0, and null binds nothing and is stored as NULL,
            // so three states survive the round trip.
            stmt.bindLong(4, done ? 1L: 0L);
        }
 
        java.util.Date duePostDate = entity.getDuePostDate();
        if (duePostDate != null) {
            // Stored as Date.getTime milliseconds; readEntity rebuilds the Date from the same
            // long.
            stmt.bindLong(5, duePostDate.getTime());
        }
 
        Boolean confirmedInTerm = entity.getConfirmedInTerm();
        if (confirmedInTerm != null) {
            stmt.bindLong(6, confirmedInTerm ? 1L: 0L);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column; the other columns follow at offset+1 to
        // offset+6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PMSItemV1 readEntity(Cursor cursor, int offset) {
        // Example: a row with DONE 1 and CONFIRMED_IN_TERM NULL yields done true and
        // confirmedInTerm null. Any non-zero DONE reads as true.
        PMSItemV1 entity = new PMSItemV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // pmsItemAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // done
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // duePostDate
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // confirmedInTerm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // remark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PMSItemV1 entity, int offset) {
        // Overwrites every field of an existing instance, including setting null where a column is
        // NULL, so no stale values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPmsItemAsmsId(cursor.getLong(offset + 2));
        entity.setDone(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDuePostDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setConfirmedInTerm(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PMSItemV1 entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PMSItemV1 entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates against this table.
        return true;
    }
    
}
