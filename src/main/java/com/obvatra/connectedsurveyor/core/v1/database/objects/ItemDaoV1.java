/*
 * Maps ItemV1 objects to rows of the ITEM table for greenDAO's AbstractDao, which calls bindValues
 * when writing and readKey or readEntity when reading. All ten columns are nullable. A null Java
 * value is written as SQL NULL, and a NULL column is read back as null. Two values need
 * conversion: selectedRadioBtn is an Integer stored in an INTEGER column, and bookmarked is a
 * Boolean stored as 1 or 0. The Properties ordinals, the createTable column order, the bind
 * indexes (ordinal + 1) and the cursor offsets (offset + ordinal) must stay aligned, so a new
 * column must take the same position in each.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ITEM".
*/
public class ItemDaoV1 extends AbstractDao<ItemV1, Long> {

    public static final String TABLENAME = "ITEM";

    /**
     * Properties of entity ItemV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 is the only primary key column; readKey and getKey return its value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ItemAsmsId = new Property(2, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property ItemStatus = new Property(3, String.class, "itemStatus", false, "ITEM_STATUS");
        public final static Property MergeableStatus = new Property(4, String.class, "mergeableStatus", false, "MERGEABLE_STATUS");
        public final static Property PreviouslyDoneInJob = new Property(5, String.class, "previouslyDoneInJob", false, "PREVIOUSLY_DONE_IN_JOB");
        public final static Property SelectedRadioBtn = new Property(6, Integer.class, "selectedRadioBtn", false, "SELECTED_RADIO_BTN");
        public final static Property Result = new Property(7, String.class, "result", false, "RESULT");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        /**
         * Declared as Boolean although the column is INTEGER; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Bookmarked = new Property(9, Boolean.class, "bookmarked", false, "BOOKMARKED");
    }


    public ItemDaoV1(DaoConfig config) {
        super(config);
    }
    
    public ItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table or index that already exists is skipped instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps the ids of deleted rows from being reused; SELECTED_RADIO_BTN and
        // BOOKMARKED are INTEGER, and the rest are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"ITEM_ASMS_ID\" TEXT," + // 2: itemAsmsId
                "\"ITEM_STATUS\" TEXT," + // 3: itemStatus
                "\"MERGEABLE_STATUS\" TEXT," + // 4: mergeableStatus
                "\"PREVIOUSLY_DONE_IN_JOB\" TEXT," + // 5: previouslyDoneInJob
                "\"SELECTED_RADIO_BTN\" INTEGER," + // 6: selectedRadioBtn
                "\"RESULT\" TEXT," + // 7: result
                "\"REMARK\" TEXT," + // 8: remark
                "\"BOOKMARKED\" INTEGER);"); // 9: bookmarked
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ITEM__id ON ITEM" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemV1 entity) {
        // The statement is reused between entities, so old bindings are cleared first. Any
        // parameter skipped below for a null value is then written as NULL, not as the previous
        // item's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite chooses the id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String itemAsmsId = entity.getItemAsmsId();
        if (itemAsmsId != null) {
            stmt.bindString(3, itemAsmsId);
        }
 
        String itemStatus = entity.getItemStatus();
        if (itemStatus != null) {
            stmt.bindString(4, itemStatus);
        }
 
        String mergeableStatus = entity.getMergeableStatus();
        if (mergeableStatus != null) {
            stmt.bindString(5, mergeableStatus);
        }
 
        String previouslyDoneInJob = entity.getPreviouslyDoneInJob();
        if (previouslyDoneInJob != null) {
            stmt.bindString(6, previouslyDoneInJob);
        }
 
        Integer selectedRadioBtn = entity.getSelectedRadioBtn();
        if (selectedRadioBtn != null) {
            // The Integer is widened to long for binding. Reading it back with getInt returns the
            // same number, because only Integer values are written through here.
            stmt.bindLong(7, selectedRadioBtn);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(8, result);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        Boolean bookmarked = entity.getBookmarked();
        if (bookmarked != null) {
            // true is stored as 1 and false as 0. A null value leaves the column NULL, so the flag
            // has three states.
            stmt.bindLong(10, bookmarked ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemV1 readEntity(Cursor cursor, int offset) {
        // Each argument reads the column at offset + ordinal and maps NULL to null. bookmarked
        // counts any non-zero value as true: a stored 1 gives true, 0 gives false and NULL gives
        // null.
        ItemV1 entity = new ItemV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mergeableStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // previouslyDoneInJob
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // selectedRadioBtn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // result
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // bookmarked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemV1 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMergeableStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPreviouslyDoneInJob(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSelectedRadioBtn(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setResult(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Uses the same non-zero test as the constructor path, so both readEntity versions agree
        // on what counts as bookmarked.
        entity.setBookmarked(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ItemV1 entity, long rowId) {
        // Called after an insert with the id SQLite assigned, so the caller's object carries its
        // new key; for example, rowId 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ItemV1 entity) {
        // Both a null entity and one never inserted give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update calls for this entity in the base class.
        return true;
    }
    
}
