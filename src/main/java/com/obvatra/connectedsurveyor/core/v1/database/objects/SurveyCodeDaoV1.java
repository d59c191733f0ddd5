/*
 * Maps SurveyCodeV1 objects to the SURVEY_CODE table through greenDAO's AbstractDao, using an
 * autoincrementing long _id as the key. createTable also indexes _id. Dates are stored as epoch
 * milliseconds and Booleans as 0 or 1; bindValues and readEntity apply these conversions in
 * opposite directions. When an entity is inserted with a null id, SQLite assigns the rowid and
 * updateKeyAfterInsert writes it back to the entity, so later getKey calls return it. JOB_NUMBER,
 * ASMS_ID and REF_SURVEY_ID are required, and the other columns may be NULL.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SURVEY_CODE".
*/
public class SurveyCodeDaoV1 extends AbstractDao<SurveyCodeV1, Long> {

    public static final String TABLENAME = "SURVEY_CODE";

    /**
     * Properties of entity SurveyCodeV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * true marks id as the primary key, which greenDAO uses through readKey, getKey and
         * updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property DueDate = new Property(3, java.util.Date.class, "dueDate", false, "DUE_DATE");
        public final static Property Selected = new Property(4, Boolean.class, "selected", false, "SELECTED");
        public final static Property SelectedScope = new Property(5, String.class, "selectedScope", false, "SELECTED_SCOPE");
        public final static Property GroupQualified = new Property(6, Boolean.class, "groupQualified", false, "GROUP_QUALIFIED");
        public final static Property MergeableStatus = new Property(7, String.class, "mergeableStatus", false, "MERGEABLE_STATUS");
        /**
         * Declared as primitive long, so there is always a value to bind. An unset field is bound
         * as 0, not NULL.
         */
        public final static Property RefSurveyId = new Property(8, long.class, "refSurveyId", false, "REF_SURVEY_ID");
    }


    public SurveyCodeDaoV1(DaoConfig config) {
        super(config);
    }
    
    public SurveyCodeDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite pick _id when none is supplied. The index statement reuses
        // constraint, so ifNotExists also guards the index creation.
        db.execSQL("CREATE TABLE " + constraint + "\"SURVEY_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"ASMS_ID\" TEXT NOT NULL ," + // 2: asmsId
                "\"DUE_DATE\" INTEGER," + // 3: dueDate
                "\"SELECTED\" INTEGER," + // 4: selected
                "\"SELECTED_SCOPE\" TEXT," + // 5: selectedScope
                "\"GROUP_QUALIFIED\" INTEGER," + // 6: groupQualified
                "\"MERGEABLE_STATUS\" TEXT," + // 7: mergeableStatus
                "\"REF_SURVEY_ID\" INTEGER NOT NULL );"); // 8: refSurveyId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SURVEY_CODE__id ON SURVEY_CODE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SURVEY_CODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SurveyCodeV1 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so NULL is inserted and SQLite assigns the next
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the column is NOT NULL. A null jobNumber or asmsId
        // makes bindString throw IllegalArgumentException.
        stmt.bindString(2, entity.getJobNumber());
        stmt.bindString(3, entity.getAsmsId());
 
        java.util.Date dueDate = entity.getDueDate();
        if (dueDate != null) {
            // Stores the Date as epoch milliseconds. For example, a Date one second after the
            // epoch is stored as 1000.
            stmt.bindLong(4, dueDate.getTime());
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            // Booleans are stored as integers: true becomes 1 and false becomes 0, and null leaves
            // the column NULL.
            stmt.bindLong(5, selected ? 1L: 0L);
        }
 
        String selectedScope = entity.getSelectedScope();
        if (selectedScope != null) {
            stmt.bindString(6, selectedScope);
        }
 
        Boolean groupQualified = entity.getGroupQualified();
        if (groupQualified != null) {
            stmt.bindLong(7, groupQualified ? 1L: 0L);
        }
 
        String mergeableStatus = entity.getMergeableStatus();
        if (mergeableStatus != null) {
            stmt.bindString(8, mergeableStatus);
        }
        // Always bound because the field is a primitive long and the column is NOT NULL.
        stmt.bindLong(9, entity.getRefSurveyId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice. A NULL _id yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SurveyCodeV1 readEntity(Cursor cursor, int offset) {
        // Reverses the conversions in bindValues. A stored 1000 in DUE_DATE becomes a Date 1000 ms
        // after the epoch, and any nonzero SELECTED value, such as 1, reads as true. jobNumber,
        // asmsId and refSurveyId skip isNull checks because their columns are NOT NULL.
        SurveyCodeV1 entity = new SurveyCodeV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // jobNumber
            cursor.getString(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // dueDate
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // selected
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selectedScope
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // groupQualified
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mergeableStatus
            cursor.getLong(offset + 8) // refSurveyId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SurveyCodeV1 entity, int offset) {
        // Applies the same conversions as the constructor form, writing into the existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setAsmsId(cursor.getString(offset + 2));
        entity.setDueDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setSelected(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSelectedScope(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupQualified(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setMergeableStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRefSurveyId(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SurveyCodeV1 entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity, so a later update or delete by
        // key targets the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SurveyCodeV1 entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh cached instances through the setter-based
        // readEntity.
        return true;
    }
    
}
