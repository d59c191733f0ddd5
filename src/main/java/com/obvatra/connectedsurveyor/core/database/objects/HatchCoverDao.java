/*
 * Maps HatchCover objects to and from the HATCH_COVER table through greenDAO's AbstractDao, with
 * the autoincrement _id column as a Long key. bindValues turns an entity into statement
 * parameters, readEntity turns a cursor row back into an entity, and updateKeyAfterInsert writes
 * the new row id into the entity after an insert. Booleans travel as 1 or 0 integers, dates as
 * epoch milliseconds and floats as REAL. A null field becomes SQL NULL in both directions, except
 * hatchCoverAsmsId, whose column is NOT NULL. The sixteen columns must keep one order across
 * createTable, Properties, bindValues and both readEntity methods.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HATCH_COVER".
*/
public class HatchCoverDao extends AbstractDao<HatchCover, Long> {

    public static final String TABLENAME = "HATCH_COVER";

    /**
     * Properties of entity HatchCover.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true argument flags Id as the primary key mapped to the "_id" column; every
         * property's position matches its cursor offset and is one below its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property HatchCoverAsmsId = new Property(2, String.class, "hatchCoverAsmsId", false, "HATCH_COVER_ASMS_ID");
        public final static Property Identification = new Property(3, String.class, "identification", false, "IDENTIFICATION");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Length = new Property(5, Float.class, "length", false, "LENGTH");
        public final static Property Width = new Property(6, Float.class, "width", false, "WIDTH");
        public final static Property LastCloseupSurveyJobnum = new Property(7, String.class, "lastCloseupSurveyJobnum", false, "LAST_CLOSEUP_SURVEY_JOBNUM");
        public final static Property IsSelectedincloseupannex = new Property(8, Boolean.class, "isSelectedincloseupannex", false, "IS_SELECTEDINCLOSEUPANNEX");
        public final static Property LastCloseupsurveyDate = new Property(9, java.util.Date.class, "lastCloseupsurveyDate", false, "LAST_CLOSEUPSURVEY_DATE");
        public final static Property LastOperationalJobnum = new Property(10, String.class, "lastOperationalJobnum", false, "LAST_OPERATIONAL_JOBNUM");
        public final static Property LastOperationalTestDate = new Property(11, java.util.Date.class, "lastOperationalTestDate", false, "LAST_OPERATIONAL_TEST_DATE");
        public final static Property IsSelectedinOperationaltestannex = new Property(12, Boolean.class, "isSelectedinOperationaltestannex", false, "IS_SELECTEDIN_OPERATIONALTESTANNEX");
        public final static Property IsDone = new Property(13, Boolean.class, "isDone", false, "IS_DONE");
        public final static Property IsModifiedinJob = new Property(14, Boolean.class, "isModifiedinJob", false, "IS_MODIFIEDIN_JOB");
        public final static Property IsObsolete = new Property(15, Boolean.class, "isObsolete", false, "IS_OBSOLETE");
    };


    public HatchCoverDao(DaoConfig config) {
        super(config);
    }
    
    public HatchCoverDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite makes it the table's rowid, and AUTOINCREMENT
        // keeps ids from being reused after deletes. Only HATCH_COVER_ASMS_ID is declared NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HATCH_COVER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"HATCH_COVER_ASMS_ID\" TEXT NOT NULL ," + // 2: hatchCoverAsmsId
                "\"IDENTIFICATION\" TEXT," + // 3: identification
                "\"TYPE\" TEXT," + // 4: type
                "\"LENGTH\" REAL," + // 5: length
                "\"WIDTH\" REAL," + // 6: width
                "\"LAST_CLOSEUP_SURVEY_JOBNUM\" TEXT," + // 7: lastCloseupSurveyJobnum
                "\"IS_SELECTEDINCLOSEUPANNEX\" INTEGER," + // 8: isSelectedincloseupannex
                "\"LAST_CLOSEUPSURVEY_DATE\" INTEGER," + // 9: lastCloseupsurveyDate
                "\"LAST_OPERATIONAL_JOBNUM\" TEXT," + // 10: lastOperationalJobnum
                "\"LAST_OPERATIONAL_TEST_DATE\" INTEGER," + // 11: lastOperationalTestDate
                "\"IS_SELECTEDIN_OPERATIONALTESTANNEX\" INTEGER," + // 12: isSelectedinOperationaltestannex
                "\"IS_DONE\" INTEGER," + // 13: isDone
                "\"IS_MODIFIEDIN_JOB\" INTEGER," + // 14: isModifiedinJob
                "\"IS_OBSOLETE\" INTEGER);"); // 15: isObsolete
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HATCH_COVER__id ON HATCH_COVER" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HATCH_COVER\"";
        // With ifExists false, the statement fails when the table is absent.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HatchCover entity) {
        // Clearing first means any nullable field skipped below is written as NULL rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // This field is bound without a null check: a null hatchCoverAsmsId makes
        // SQLiteStatement.bindString throw IllegalArgumentException, so callers must set it before
        // inserting or updating.
        stmt.bindString(3, entity.getHatchCoverAsmsId());
 
        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(4, identification);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Float length = entity.getLength();
        if (length != null) {
            // The Float widens to double for binding, and readEntity narrows it again with
            // getFloat, so a value such as 12.5 round-trips exactly.
            stmt.bindDouble(6, length);
        }
 
        Float width = entity.getWidth();
        if (width != null) {
            stmt.bindDouble(7, width);
        }
 
        String lastCloseupSurveyJobnum = entity.getLastCloseupSurveyJobnum();
        if (lastCloseupSurveyJobnum != null) {
            stmt.bindString(8, lastCloseupSurveyJobnum);
        }
 
        Boolean isSelectedincloseupannex = entity.getIsSelectedincloseupannex();
        if (isSelectedincloseupannex != null) {
            // true is stored as 1 and false as 0, while null stays NULL, so the column keeps three
            // states.
            stmt.bindLong(9, isSelectedincloseupannex ? 1L: 0L);
        }
 
        java.util.Date lastCloseupsurveyDate = entity.getLastCloseupsurveyDate();
        if (lastCloseupsurveyDate != null) {
            // The value is stored as milliseconds since the Unix epoch from Date.getTime, and
            // readEntity rebuilds the Date from the same number; for example, 86400000 becomes one
            // day after the epoch.
            stmt.bindLong(10, lastCloseupsurveyDate.getTime());
        }
 
        String lastOperationalJobnum = entity.getLastOperationalJobnum();
        if (lastOperationalJobnum != null) {
            stmt.bindString(11, lastOperationalJobnum);
        }
 
        java.util.Date lastOperationalTestDate = entity.getLastOperationalTestDate();
        if (lastOperationalTestDate != null) {
            stmt.bindLong(12, lastOperationalTestDate.getTime());
        }
 
        Boolean isSelectedinOperationaltestannex = entity.getIsSelectedinOperationaltestannex();
        if (isSelectedinOperationaltestannex != null) {
            stmt.bindLong(13, isSelectedinOperationaltestannex ? 1L: 0L);
        }
 
        Boolean isDone = entity.getIsDone();
        if (isDone != null) {
            stmt.bindLong(14, isDone ? 1L: 0L);
        }
 
        Boolean isModifiedinJob = entity.getIsModifiedinJob();
        if (isModifiedinJob != null) {
            stmt.bindLong(15, isModifiedinJob ? 1L: 0L);
        }
 
        Boolean isObsolete = entity.getIsObsolete();
        if (isObsolete != null) {
            stmt.bindLong(16, isObsolete ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, so it is read at offset + 0, and a
        // NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HatchCover readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, column offset + 0 through offset +
        // 15; with offset 0, the row's column 8 becomes isSelectedincloseupannex.
        HatchCover entity = new HatchCover( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getString(offset + 2), // hatchCoverAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // identification
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // length
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // width
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastCloseupSurveyJobnum
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isSelectedincloseupannex
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // lastCloseupsurveyDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastOperationalJobnum
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // lastOperationalTestDate
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isSelectedinOperationaltestannex
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isDone
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isModifiedinJob
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // isObsolete
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HatchCover entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the
        // constructor-based readEntity, overwriting every field including id; NULL columns set
        // fields back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is made here; this read relies on the NOT NULL constraint of the column.
        entity.setHatchCoverAsmsId(cursor.getString(offset + 2));
        entity.setIdentification(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLength(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setWidth(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setLastCloseupSurveyJobnum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsSelectedincloseupannex(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setLastCloseupsurveyDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setLastOperationalJobnum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastOperationalTestDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setIsSelectedinOperationaltestannex(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsDone(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsModifiedinJob(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsObsolete(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HatchCover entity, long rowId) {
        // Because _id aliases the rowid, the rowid returned by the insert is the new key; an
        // insert that returned rowId 7 leaves the entity with id 7, and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HatchCover entity) {
        // A null entity gives a null key rather than throwing, and an entity not yet inserted also
        // gives null through its unset id.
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
