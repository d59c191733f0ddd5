/*
 * Maps TransverseSectionTable entities to a SQLite table for the greenDAO AbstractDao base class,
 * which drives the hooks below. createTable and dropTable manage the schema, and bindValues feeds
 * an entity into an insert or update statement. The readEntity and readKey methods turn cursor
 * rows back into entities and keys, and updateKeyAfterInsert copies the new row id into the
 * entity. Every hook relies on one column order, ordinals 0 to 7 in Properties, so the table
 * definition, the bind indexes and the cursor offsets must change together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TRANSVERSE_SECTION_TABLE".
 */
public class TransverseSectionTableDao extends AbstractDao<TransverseSectionTable, Long> {

    public static final String TABLENAME = "TRANSVERSE_SECTION_TABLE";

    /**
     * Properties of entity TransverseSectionTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads column offset + ordinal and
         * bindValues binds parameter ordinal + 1. These numbers must therefore keep matching the
         * CREATE TABLE order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ItemAsmsId = new Property(2, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property DoneInJob = new Property(4, String.class, "doneInJob", false, "DONE_IN_JOB");
        public final static Property FrameNumber = new Property(5, String.class, "frameNumber", false, "FRAME_NUMBER");
        public final static Property ReferenceToTM = new Property(6, String.class, "referenceToTM", false, "REFERENCE_TO_TM");
        public final static Property AnnexRowId = new Property(7, Integer.class, "annexRowId", false, "ANNEX_ROW_ID");
    }

    public TransverseSectionTableDao(DaoConfig config) {
        super(config);
    }
    
    public TransverseSectionTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index. With ifNotExists true a repeated
        // call succeeds, while with false a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite does not hand out the id of a deleted row again; new ids keep
        // rising past the largest one ever used.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSVERSE_SECTION_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"ITEM_ASMS_ID\" TEXT," + // 2: itemAsmsId
                "\"REMARK\" TEXT," + // 3: remark
                "\"DONE_IN_JOB\" TEXT," + // 4: doneInJob
                "\"FRAME_NUMBER\" TEXT," + // 5: frameNumber
                "\"REFERENCE_TO_TM\" TEXT," + // 6: referenceToTM
                "\"ANNEX_ROW_ID\" INTEGER);"); // 7: annexRowId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRANSVERSE_SECTION_TABLE__id ON TRANSVERSE_SECTION_TABLE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSVERSE_SECTION_TABLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TransverseSectionTable entity) {
        // Earlier parameters are cleared first, because a skipped null field must end up as NULL
        // and not as a value left on the statement by the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite inserts NULL into the INTEGER PRIMARY KEY and picks
        // a fresh row id. updateKeyAfterInsert then writes that id back to the entity.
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
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        String doneInJob = entity.getDoneInJob();
        if (doneInJob != null) {
            stmt.bindString(5, doneInJob);
        }
 
        String frameNumber = entity.getFrameNumber();
        if (frameNumber != null) {
            stmt.bindString(6, frameNumber);
        }
 
        String referenceToTM = entity.getReferenceToTM();
        if (referenceToTM != null) {
            stmt.bindString(7, referenceToTM);
        }
 
        Integer annexRowId = entity.getAnnexRowId();
        if (annexRowId != null) {
            // The Integer widens to long here, and readEntity narrows it back with getInt.
            stmt.bindLong(8, annexRowId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TransverseSectionTable readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so NULL columns become null fields rather than
        // whatever getLong or getString would return for them.
        TransverseSectionTable entity = new TransverseSectionTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // doneInJob
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // frameNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // referenceToTM
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // annexRowId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TransverseSectionTable entity, int offset) {
        // Overwrites all eight fields of an existing instance, so a NULL column clears a value the
        // entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDoneInJob(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrameNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReferenceToTM(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnnexRowId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TransverseSectionTable entity, long rowId) {
        // rowId is the id SQLite assigned. For example, an insert with a null id that gets row 42
        // leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TransverseSectionTable entity) {
        // A null entity gives a null key instead of a NullPointerException.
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
