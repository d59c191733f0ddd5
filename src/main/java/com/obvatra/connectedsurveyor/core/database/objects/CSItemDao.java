/*
 * Maps CSItem objects to rows of the CSITEM table for greenDAO's AbstractDao. createTable builds
 * the table along with indexes on _id, JOB_NUMBER and CS_ITEM_ASMS_ID. bindValues writes fields
 * into statement parameters, and readKey and both readEntity overloads read them back from a
 * cursor, starting at a given column offset. Property ordinal n, statement parameter n + 1 and
 * cursor column offset + n all refer to the same column, so the schema, the bindings and the reads
 * must change together. Dates travel as epoch milliseconds in INTEGER columns, and Booleans travel
 * as 1 or 0.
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
 * DAO for table "CSITEM".
 */
public class CSItemDao extends AbstractDao<CSItem, Long> {

    public static final String TABLENAME = "CSITEM";

    /**
     * Properties of entity CSItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 follow the CREATE TABLE column order. CsItemAsmsId uses long.class
         * because the entity field is a primitive, while the other properties use boxed types.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CsItemAsmsId = new Property(2, long.class, "csItemAsmsId", false, "CS_ITEM_ASMS_ID");
        public final static Property Done = new Property(3, Boolean.class, "done", false, "DONE");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, not as SQL date
         * text.
         */
        public final static Property DuePostDate = new Property(4, Date.class, "duePostDate", false, "DUE_POST_DATE");
        public final static Property PostponeDate = new Property(5, Date.class, "postponeDate", false, "POSTPONE_DATE");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property CsListHeaderResult1 = new Property(7, Boolean.class, "csListHeaderResult1", false, "CS_LIST_HEADER_RESULT1");
        public final static Property CsListHeaderResult2 = new Property(8, Boolean.class, "csListHeaderResult2", false, "CS_LIST_HEADER_RESULT2");
        public final static Property CsListHeaderResult3 = new Property(9, Boolean.class, "csListHeaderResult3", false, "CS_LIST_HEADER_RESULT3");
        public final static Property CsListHeaderResult4 = new Property(10, Boolean.class, "csListHeaderResult4", false, "CS_LIST_HEADER_RESULT4");
        public final static Property NewPostDate = new Property(11, Date.class, "newPostDate", false, "NEW_POST_DATE");
    }


    public CSItemDao(DaoConfig config) {
        super(config);
    }

    public CSItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to all three index statements, so a repeated call with
        // ifNotExists true skips every object that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // JOB_NUMBER and CS_ITEM_ASMS_ID are NOT NULL, so bindValues binds them and readEntity
        // reads them without null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"CSITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"CS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 2: csItemAsmsId
                "\"DONE\" INTEGER," + // 3: done
                "\"DUE_POST_DATE\" INTEGER," + // 4: duePostDate
                "\"POSTPONE_DATE\" INTEGER," + // 5: postponeDate
                "\"REMARK\" TEXT," + // 6: remark
                "\"CS_LIST_HEADER_RESULT1\" INTEGER," + // 7: csListHeaderResult1
                "\"CS_LIST_HEADER_RESULT2\" INTEGER," + // 8: csListHeaderResult2
                "\"CS_LIST_HEADER_RESULT3\" INTEGER," + // 9: csListHeaderResult3
                "\"CS_LIST_HEADER_RESULT4\" INTEGER," + // 10: csListHeaderResult4
                "\"NEW_POST_DATE\" INTEGER);"); // 11: newPostDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CSITEM__id" +
                " ON CSITEM" +
                " (\"_id\");");
        // Lets queries that filter on JOB_NUMBER use an index instead of scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CSITEM_JOB_NUMBER" +
                " ON CSITEM" +
                " (\"JOB_NUMBER\");");
        // Lets queries that filter on CS_ITEM_ASMS_ID use an index instead of scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CSITEM_CS_ITEM_ASMS_ID" +
                " ON CSITEM" +
                " (\"CS_ITEM_ASMS_ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CSITEM\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CSItem entity) {
        // Resets every parameter to NULL, because the null-valued fields below are skipped rather
        // than bound. Otherwise a reused statement could keep an earlier entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally to match the NOT NULL column; bindString rejects null, so
        // jobNumber must be set before saving.
        stmt.bindString(2, entity.getJobNumber());
        // Always bound because the field is a primitive; an item id that was never set is stored
        // as 0, not NULL.
        stmt.bindLong(3, entity.getCsItemAsmsId());

        Boolean done = entity.getDone();
        if (done != null) {
            // true is stored as 1L and false as 0L; the four header result flags below use the
            // same encoding.
            stmt.bindLong(4, done ? 1L : 0L);
        }

        Date duePostDate = entity.getDuePostDate();
        if (duePostDate != null) {
            // getTime gives milliseconds since the epoch, and readEntity wraps the same long in
            // new Date, so the round trip keeps millisecond precision.
            stmt.bindLong(5, duePostDate.getTime());
        }

        Date postponeDate = entity.getPostponeDate();
        if (postponeDate != null) {
            stmt.bindLong(6, postponeDate.getTime());
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }

        Boolean csListHeaderResult1 = entity.getCsListHeaderResult1();
        if (csListHeaderResult1 != null) {
            stmt.bindLong(8, csListHeaderResult1 ? 1L : 0L);
        }

        Boolean csListHeaderResult2 = entity.getCsListHeaderResult2();
        if (csListHeaderResult2 != null) {
            stmt.bindLong(9, csListHeaderResult2 ? 1L : 0L);
        }

        Boolean csListHeaderResult3 = entity.getCsListHeaderResult3();
        if (csListHeaderResult3 != null) {
            stmt.bindLong(10, csListHeaderResult3 ? 1L : 0L);
        }

        Boolean csListHeaderResult4 = entity.getCsListHeaderResult4();
        if (csListHeaderResult4 != null) {
            stmt.bindLong(11, csListHeaderResult4 ? 1L : 0L);
        }

        Date newPostDate = entity.getNewPostDate();
        if (newPostDate != null) {
            stmt.bindLong(12, newPostDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from the entity's first column. offset lets this entity's
        // columns start anywhere in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CSItem readEntity(Cursor cursor, int offset) {
        // Builds a new CSItem from columns offset through offset + 11. Columns 1 and 2 are read
        // directly, and every other column maps NULL to null. For example, DONE 0 gives false and
        // DONE NULL gives null, while POSTPONE_DATE 0 gives a Date at the epoch rather than null.
        CSItem entity = new CSItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // jobNumber
                cursor.getLong(offset + 2), // csItemAsmsId
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // done
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // duePostDate
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // postponeDate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // csListHeaderResult1
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // csListHeaderResult2
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // csListHeaderResult3
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // csListHeaderResult4
                cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)) // newPostDate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CSItem entity, int offset) {
        // Overwrites every field of an existing entity in place, nulls included, so the object
        // ends up exactly matching the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setCsItemAsmsId(cursor.getLong(offset + 2));
        entity.setDone(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDuePostDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setPostponeDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCsListHeaderResult1(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCsListHeaderResult2(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCsListHeaderResult3(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCsListHeaderResult4(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setNewPostDate(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(CSItem entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns after an insert is the
        // _id value, so storing it ties the entity to its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CSItem entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that CSItem instances can be changed in place through
        // setters, as the second readEntity overload does.
        return true;
    }

}
