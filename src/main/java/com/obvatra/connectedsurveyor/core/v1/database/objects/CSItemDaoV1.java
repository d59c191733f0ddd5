/*
 * Maps CSItemV1 objects to rows of the CSITEM table for greenDAO. createTable and dropTable manage
 * the schema, bindValues writes an entity into a prepared statement, and the readEntity methods
 * rebuild an entity from a cursor. All of these rely on one column order, from _id at 0 to
 * CS_LIST_HEADER_RESULT4 at 9. A column that is added or moved must therefore change Properties,
 * the CREATE statement, the binding indexes and the cursor offsets together. Booleans are stored
 * as INTEGER 0 or 1, dates as epoch milliseconds, and a null field becomes SQL NULL.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CSITEM".
*/
public class CSItemDaoV1 extends AbstractDao<CSItemV1, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CSITEM";

    /**
     * Properties of entity CSItemV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals here are the cursor offsets used by readEntity. The bind indexes are these
         * ordinals plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * A primitive long, so the column is NOT NULL and an unset entity writes 0.
         */
        public final static Property CsItemAsmsId = new Property(2, long.class, "csItemAsmsId", false, "CS_ITEM_ASMS_ID");
        public final static Property Done = new Property(3, Boolean.class, "done", false, "DONE");
        public final static Property DuePostDate = new Property(4, java.util.Date.class, "duePostDate", false, "DUE_POST_DATE");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property CsListHeaderResult1 = new Property(6, Boolean.class, "csListHeaderResult1", false, "CS_LIST_HEADER_RESULT1");
        public final static Property CsListHeaderResult2 = new Property(7, Boolean.class, "csListHeaderResult2", false, "CS_LIST_HEADER_RESULT2");
        public final static Property CsListHeaderResult3 = new Property(8, Boolean.class, "csListHeaderResult3", false, "CS_LIST_HEADER_RESULT3");
        public final static Property CsListHeaderResult4 = new Property(9, Boolean.class, "csListHeaderResult4", false, "CS_LIST_HEADER_RESULT4");
    }


    public CSItemDaoV1(DaoConfig config) {
        super(config);
    }
    
    public CSItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table or index does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CSITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"CS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 2: csItemAsmsId
                "\"DONE\" INTEGER," + // 3: done
                "\"DUE_POST_DATE\" INTEGER," + // 4: duePostDate
                "\"REMARK\" TEXT," + // 5: remark
                "\"CS_LIST_HEADER_RESULT1\" INTEGER," + // 6: csListHeaderResult1
                "\"CS_LIST_HEADER_RESULT2\" INTEGER," + // 7: csListHeaderResult2
                "\"CS_LIST_HEADER_RESULT3\" INTEGER," + // 8: csListHeaderResult3
                "\"CS_LIST_HEADER_RESULT4\" INTEGER);"); // 9: csListHeaderResult4
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CSITEM__id ON CSITEM" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CSITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CSItemV1 entity) {
        // The statement is reused between entities. Without clearing, a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the slot NULL, so SQLite's AUTOINCREMENT picks a new key on insert.
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // Always bound, because the column is NOT NULL.
        stmt.bindLong(3, entity.getCsItemAsmsId());
 
        Boolean done = entity.getDone();
        if (done != null) {
            // For example, true binds 1 and false binds 0. When reading back, any non-zero value
            // gives true.
            stmt.bindLong(4, done ? 1L: 0L);
        }
 
        java.util.Date duePostDate = entity.getDuePostDate();
        if (duePostDate != null) {
            // Stored as milliseconds since the epoch. readEntity rebuilds a Date from the same
            // number.
            stmt.bindLong(5, duePostDate.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        Boolean csListHeaderResult1 = entity.getCsListHeaderResult1();
        if (csListHeaderResult1 != null) {
            stmt.bindLong(7, csListHeaderResult1 ? 1L: 0L);
        }
 
        Boolean csListHeaderResult2 = entity.getCsListHeaderResult2();
        if (csListHeaderResult2 != null) {
            stmt.bindLong(8, csListHeaderResult2 ? 1L: 0L);
        }
 
        Boolean csListHeaderResult3 = entity.getCsListHeaderResult3();
        if (csListHeaderResult3 != null) {
            stmt.bindLong(9, csListHeaderResult3 ? 1L: 0L);
        }
 
        Boolean csListHeaderResult4 = entity.getCsListHeaderResult4();
        if (csListHeaderResult4 != null) {
            stmt.bindLong(10, csListHeaderResult4 ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and _id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CSItemV1 readEntity(Cursor cursor, int offset) {
        // Arguments follow the CSItemV1 constructor order. For example, with offset 0, a row whose
        // DONE is NULL gives done null, while DONE 1 gives true.
        CSItemV1 entity = new CSItemV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // csItemAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // done
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // duePostDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // csListHeaderResult1
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // csListHeaderResult2
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // csListHeaderResult3
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // csListHeaderResult4
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CSItemV1 entity, int offset) {
        // Fills an existing instance instead of creating one, using the same conversions as the
        // method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCsItemAsmsId(cursor.getLong(offset + 2));
        entity.setDone(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDuePostDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCsListHeaderResult1(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setCsListHeaderResult2(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCsListHeaderResult3(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCsListHeaderResult4(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CSItemV1 entity, long rowId) {
        // The new row id is the _id value, because an INTEGER PRIMARY KEY column is SQLite's
        // rowid. The entity receives it so that later updates find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CSItemV1 entity) {
        // A null entity gives a null key rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this table.
        return true;
    }
    
}
