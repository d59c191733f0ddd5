/*
 * Maps Item objects to and from the ITEM SQLite table on top of greenDAO's AbstractDao. Properties
 * fixes each column's ordinal, and that same ordinal is the column's position in createTable, its
 * bind index minus one in bindValues and its cursor offset in readEntity, so all four must change
 * together. On insert the base class calls bindValues and then updateKeyAfterInsert to write the
 * new row id back; on load it calls readKey and readEntity. Booleans travel as INTEGER 1 or 0, and
 * every column may hold NULL.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ITEM".
 */
public class ItemDao extends AbstractDao<Item, Long> {

    /**
     * Matches the quoted table name used in the SQL strings below, so renaming one without the
     * other separates the DAO from its table.
     */
    public static final String TABLENAME = "ITEM";

    /**
     * Properties of entity Item.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name. Id
         * is the only key, stored in _id. For example, ordinal 12 (Bookmarked) becomes bind index
         * 13 and cursor offset 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Remark = new Property(1, String.class, "remark", false, "REMARK");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ItemAsmsId = new Property(3, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property ItemStatus = new Property(4, String.class, "itemStatus", false, "ITEM_STATUS");
        public final static Property MergeableStatus = new Property(5, String.class, "mergeableStatus", false, "MERGEABLE_STATUS");
        public final static Property PreviouslyDoneInJob = new Property(6, String.class, "previouslyDoneInJob", false, "PREVIOUSLY_DONE_IN_JOB");
        public final static Property SelectedRadioBtn = new Property(7, Integer.class, "selectedRadioBtn", false, "SELECTED_RADIO_BTN");
        public final static Property Result = new Property(8, String.class, "result", false, "RESULT");
        public final static Property SourceAnnexRow = new Property(9, Integer.class, "sourceAnnexRow", false, "SOURCE_ANNEX_ROW");
        public final static Property SourceSurveyCode = new Property(10, String.class, "sourceSurveyCode", false, "SOURCE_SURVEY_CODE");
        public final static Property SourceItemId = new Property(11, String.class, "sourceItemId", false, "SOURCE_ITEM_ID");
        public final static Property Bookmarked = new Property(12, Boolean.class, "bookmarked", false, "BOOKMARKED");
    }

    /**
     * Both constructors only pass their arguments to AbstractDao; unlike OutstandingPIIDao, this
     * class keeps no DaoSession of its own, since it loads no related entities.
     */
    public ItemDao(DaoConfig config) {
        super(config);
    }
    
    public ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement get IF NOT
        // EXISTS, so a repeat call leaves existing objects in place. With false, SQLite raises an
        // error if either already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column types follow the Java types: String maps to TEXT, and Integer and Boolean map to
        // INTEGER. _id is an AUTOINCREMENT key, so SQLite assigns ids to rows inserted with a null
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMARK\" TEXT," + // 1: remark
                "\"JOB_NUMBER\" TEXT," + // 2: jobNumber
                "\"ITEM_ASMS_ID\" TEXT," + // 3: itemAsmsId
                "\"ITEM_STATUS\" TEXT," + // 4: itemStatus
                "\"MERGEABLE_STATUS\" TEXT," + // 5: mergeableStatus
                "\"PREVIOUSLY_DONE_IN_JOB\" TEXT," + // 6: previouslyDoneInJob
                "\"SELECTED_RADIO_BTN\" INTEGER," + // 7: selectedRadioBtn
                "\"RESULT\" TEXT," + // 8: result
                "\"SOURCE_ANNEX_ROW\" INTEGER," + // 9: sourceAnnexRow
                "\"SOURCE_SURVEY_CODE\" TEXT," + // 10: sourceSurveyCode
                "\"SOURCE_ITEM_ID\" TEXT," + // 11: sourceItemId
                "\"BOOKMARKED\" INTEGER);"); // 12: bookmarked
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ITEM__id ON ITEM" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error. SQLite removes the
        // _id index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Item entity) {
        // Clearing first is needed because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value in that slot; after clearing, every
        // unbound slot is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based while property ordinals are 0-based, so each field binds at
            // its ordinal plus one. A null id leaves slot 1 NULL, and SQLite assigns the key.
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
 
        String itemAsmsId = entity.getItemAsmsId();
        if (itemAsmsId != null) {
            stmt.bindString(4, itemAsmsId);
        }
 
        String itemStatus = entity.getItemStatus();
        if (itemStatus != null) {
            stmt.bindString(5, itemStatus);
        }
 
        String mergeableStatus = entity.getMergeableStatus();
        if (mergeableStatus != null) {
            stmt.bindString(6, mergeableStatus);
        }
 
        String previouslyDoneInJob = entity.getPreviouslyDoneInJob();
        if (previouslyDoneInJob != null) {
            stmt.bindString(7, previouslyDoneInJob);
        }
 
        Integer selectedRadioBtn = entity.getSelectedRadioBtn();
        if (selectedRadioBtn != null) {
            stmt.bindLong(8, selectedRadioBtn);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(9, result);
        }
 
        Integer sourceAnnexRow = entity.getSourceAnnexRow();
        if (sourceAnnexRow != null) {
            stmt.bindLong(10, sourceAnnexRow);
        }
 
        String sourceSurveyCode = entity.getSourceSurveyCode();
        if (sourceSurveyCode != null) {
            stmt.bindString(11, sourceSurveyCode);
        }
 
        String sourceItemId = entity.getSourceItemId();
        if (sourceItemId != null) {
            stmt.bindString(12, sourceItemId);
        }
 
        Boolean bookmarked = entity.getBookmarked();
        if (bookmarked != null) {
            // Booleans are written as 1 or 0. A null bookmarked leaves the column NULL, which
            // readEntity turns back into null rather than false.
            stmt.bindLong(13, bookmarked ? 1L : 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of a row, at offset plus 0; offset lets the row start later
        // inside a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Item readEntity(Cursor cursor, int offset) {
        // Reads column i from cursor position offset plus i, checking isNull first so a NULL
        // column becomes null instead of 0 or an empty value.
        Item entity = new Item( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remark
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mergeableStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // previouslyDoneInJob
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // selectedRadioBtn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // result
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sourceAnnexRow
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sourceSurveyCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sourceItemId
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // bookmarked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Item entity, int offset) {
        // Fills an existing Item in place with the same column mapping as the two-argument
        // readEntity. It overwrites every field, setting a field to null wherever its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemAsmsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMergeableStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPreviouslyDoneInJob(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelectedRadioBtn(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setResult(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSourceAnnexRow(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSourceSurveyCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSourceItemId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        entity.setBookmarked(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Item entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later update and delete calls
        // find the same row. For example, a new Item with a null id inserted as row 5 ends with id
        // 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Item entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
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
