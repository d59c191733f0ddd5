/*
 * Maps JobToSurveyorV1 objects to rows of the JOB_TO_SURVEYOR table for the greenDAO AbstractDao
 * base class, which calls the overridden methods below. createTable and dropTable manage the
 * schema. bindValues writes an entity's five fields into a prepared statement, and readKey and the
 * two readEntity methods rebuild keys and entities from cursor rows. The column order set by the
 * Properties ordinals 0 to 4 must match the order in createTable, the 1-based bind positions and
 * the cursor offsets. After an insert, updateKeyAfterInsert copies the generated row id back into
 * the entity.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "JOB_TO_SURVEYOR".
 */
public class JobToSurveyorDaoV1 extends AbstractDao<JobToSurveyorV1, Long> {

    public static final String TABLENAME = "JOB_TO_SURVEYOR";

    /**
     * Properties of entity JobToSurveyor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's place in createTable and its cursor offset in
         * readEntity. Only Id is flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property SurveyorId = new Property(2, String.class, "surveyorId", false, "SURVEYOR_ID");
        public final static Property Function = new Property(3, String.class, "function", false, "FUNCTION");
        /**
         * Writer is a Boolean in Java but an INTEGER column, stored as 1 or 0, or NULL when unset.
         */
        public final static Property Writer = new Property(4, Boolean.class, "writer", false, "WRITER");
    };


    public JobToSurveyorDaoV1(DaoConfig config) {
        super(config);
    }
    
    public JobToSurveyorDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index get the IF NOT EXISTS prefix, so
        // calling this again on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // JOB_NUMBER is the only NOT NULL column. The key is AUTOINCREMENT, so an insert may leave
        // it unbound and receive a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB_TO_SURVEYOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"SURVEYOR_ID\" TEXT," + // 2: surveyorId
                "\"FUNCTION\" TEXT," + // 3: function
                "\"WRITER\" INTEGER);"); // 4: writer
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_JOB_TO_SURVEYOR__id" +
                " ON JOB_TO_SURVEYOR (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB_TO_SURVEYOR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, JobToSurveyorV1 entity) {
        // The statement is reused, so it is cleared first. Null fields are skipped below and stay
        // NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so _id is position 1 although its Property ordinal is 0.
            // A null id is left unbound so SQLite generates one.
            stmt.bindLong(1, id);
        }
        // This is bound without a null check, which matches the NOT NULL column, so jobNumber must
        // be set before an insert or update.
        stmt.bindString(2, entity.getJobNumber());
 
        String surveyorId = entity.getSurveyorId();
        if (surveyorId != null) {
            stmt.bindString(3, surveyorId);
        }
 
        String function = entity.getFunction();
        if (function != null) {
            stmt.bindString(4, function);
        }
 
        Boolean writer = entity.getWriter();
        if (writer != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(5, writer ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. The _id column comes first, so
        // the key is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JobToSurveyorV1 readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset. Each nullable column is checked
        // with isNull, so SQL NULL becomes Java null rather than 0 or false. Any non-zero writer
        // value reads as true, so 1 gives true and 0 gives false.
        JobToSurveyorV1 entity = new JobToSurveyorV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // surveyorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // function
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // writer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JobToSurveyorV1 entity, int offset) {
        // This uses the same mapping as the other readEntity but overwrites the fields of an
        // existing entity instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setSurveyorId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFunction(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWriter(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(JobToSurveyorV1 entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so a later update or delete
        // by key finds this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JobToSurveyorV1 entity) {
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
        return true;
    }
    
}
