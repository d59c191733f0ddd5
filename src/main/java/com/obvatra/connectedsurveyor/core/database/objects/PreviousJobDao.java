/*
 * Maps PreviousJob objects to and from the PREVIOUS_JOB SQLite table for greenDAO, keyed by the
 * Long id column. createTable and dropTable run the DDL, and bindValues fills a prepared statement
 * from an entity. The readEntity overloads and readKey turn a cursor row back into an entity or
 * its key. The Property ordinals, the DDL column order, the 1-based bind indexes and the 0-based
 * cursor offsets must all agree, so adding or moving a column means changing all four together.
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
 * DAO for table "PREVIOUS_JOB".
 */
public class PreviousJobDao extends AbstractDao<PreviousJob, Long> {

    public static final String TABLENAME = "PREVIOUS_JOB";

    /**
     * Properties of entity PreviousJob.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks id as the primary key; its column is named _id rather than ID, so queries
         * should reference it through this Property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualJobNumber = new Property(1, String.class, "actualJobNumber", false, "ACTUAL_JOB_NUMBER");
        public final static Property PreviousJobNumber = new Property(2, String.class, "previousJobNumber", false, "PREVIOUS_JOB_NUMBER");
        public final static Property SurveyorName = new Property(3, String.class, "surveyorName", false, "SURVEYOR_NAME");
        public final static Property PlaceOfSurvey = new Property(4, String.class, "placeOfSurvey", false, "PLACE_OF_SURVEY");
        public final static Property SurveyDate = new Property(5, Date.class, "surveyDate", false, "SURVEY_DATE");
    }

    public PreviousJobDao(DaoConfig config) {
        super(config);
    }
    
    public PreviousJobDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the index statement below, so with ifNotExists true a repeated
        // call leaves both table and index in place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PREVIOUS_JOB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTUAL_JOB_NUMBER\" TEXT," + // 1: actualJobNumber
                "\"PREVIOUS_JOB_NUMBER\" TEXT," + // 2: previousJobNumber
                "\"SURVEYOR_NAME\" TEXT," + // 3: surveyorName
                "\"PLACE_OF_SURVEY\" TEXT," + // 4: placeOfSurvey
                "\"SURVEY_DATE\" INTEGER);"); // 5: surveyDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PREVIOUS_JOB__id ON PREVIOUS_JOB" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREVIOUS_JOB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PreviousJob entity) {
        // Resets every parameter to NULL first; null fields below are simply left unbound, so
        // without this reset they would keep a value from an earlier bind of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are one past the Property ordinal: id is ordinal 0 and bind index 1.
            // A null id stays NULL, letting the AUTOINCREMENT column assign the next row id.
            stmt.bindLong(1, id);
        }
 
        String actualJobNumber = entity.getActualJobNumber();
        if (actualJobNumber != null) {
            stmt.bindString(2, actualJobNumber);
        }
 
        String previousJobNumber = entity.getPreviousJobNumber();
        if (previousJobNumber != null) {
            stmt.bindString(3, previousJobNumber);
        }
 
        String surveyorName = entity.getSurveyorName();
        if (surveyorName != null) {
            stmt.bindString(4, surveyorName);
        }
 
        String placeOfSurvey = entity.getPlaceOfSurvey();
        if (placeOfSurvey != null) {
            stmt.bindString(5, placeOfSurvey);
        }
 
        Date surveyDate = entity.getSurveyDate();
        if (surveyDate != null) {
            // A Date 1000 ms past the epoch is bound as the INTEGER 1000.
            stmt.bindLong(6, surveyDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PreviousJob readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so an entity whose columns start at offset 3 in a
        // wider cursor has its id at column 3 and surveyDate at column 8.
        PreviousJob entity = new PreviousJob( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // actualJobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // previousJobNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // surveyorName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // placeOfSurvey
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // surveyDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PreviousJob entity, int offset) {
        // Overwrites every field of the existing instance, nulls included, so nothing from its
        // earlier state survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPreviousJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSurveyorName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlaceOfSurvey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSurveyDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PreviousJob entity, long rowId) {
        // Writes the SQLite row id back into the caller's object: inserting an entity with a null
        // id that SQLite numbers 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PreviousJob entity) {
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
