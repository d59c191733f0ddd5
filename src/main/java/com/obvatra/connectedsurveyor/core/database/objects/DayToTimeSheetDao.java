/*
 * Maps DayToTimeSheet objects to rows of the DAY_TO_TIME_SHEET SQLite table for greenDAO's
 * AbstractDao, keyed by a Long row id. Four places describe the same nine columns in the same
 * order: the Properties ordinals, the createTable column list, the 1-based parameter indexes in
 * bindValues and the 0-based cursor offsets in both readEntity methods. Adding or moving a column
 * means changing all four together. On insert or update the base class has bindValues fill a
 * prepared statement. On load it reads a cursor row through readKey and readEntity, and after an
 * insert updateKeyAfterInsert writes the new row id back into the object.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DAY_TO_TIME_SHEET".
*/
public class DayToTimeSheetDao extends AbstractDao<DayToTimeSheet, Long> {

    /**
     * Same name as the quoted table name that createTable and dropTable hard-code in their SQL, so
     * renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "DAY_TO_TIME_SHEET";

    /**
     * Properties of entity DayToTimeSheet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, which equals its cursor offset and is one
         * less than its bind index. Id is the only property flagged as primary key, and it maps to
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * Declared with primitive long.class where the other columns use wrapper types, matching
         * the NOT NULL column that createTable gives it.
         */
        public final static Property TimeSheetId = new Property(2, long.class, "timeSheetId", false, "TIME_SHEET_ID");
        /**
         * Persisted as an INTEGER holding epoch milliseconds, not as text.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property PeriodicalSurvey = new Property(4, Float.class, "periodicalSurvey", false, "PERIODICAL_SURVEY");
        public final static Property OccasionalSurvey = new Property(5, Float.class, "occasionalSurvey", false, "OCCASIONAL_SURVEY");
        public final static Property OvertimeHalf = new Property(6, Float.class, "overtimeHalf", false, "OVERTIME_HALF");
        public final static Property OvertimeFull = new Property(7, Float.class, "overtimeFull", false, "OVERTIME_FULL");
        public final static Property TravelTime = new Property(8, Float.class, "travelTime", false, "TRAVEL_TIME");
    }


    public DayToTimeSheetDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession as well and, like the config-only constructor, only forwards its
     * arguments to AbstractDao.
     */
    public DayToTimeSheetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // One prefix serves both the table and the index. With ifNotExists true, both statements
        // do nothing when the objects already exist. With false, a second call fails with an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_TO_TIME_SHEET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"TIME_SHEET_ID\" INTEGER NOT NULL ," + // 2: timeSheetId
                "\"DATE\" INTEGER," + // 3: date
                "\"PERIODICAL_SURVEY\" REAL," + // 4: periodicalSurvey
                "\"OCCASIONAL_SURVEY\" REAL," + // 5: occasionalSurvey
                "\"OVERTIME_HALF\" REAL," + // 6: overtimeHalf
                "\"OVERTIME_FULL\" REAL," + // 7: overtimeFull
                "\"TRAVEL_TIME\" REAL);"); // 8: travelTime
        // The index on _id is created or skipped under the same IF NOT EXISTS choice as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DAY_TO_TIME_SHEET__id ON DAY_TO_TIME_SHEET" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_TO_TIME_SHEET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DayToTimeSheet entity) {
        // Resets every parameter to NULL first. A null field below can then simply skip its bind
        // and be stored as NULL, and no value left from an earlier entity on this reused statement
        // carries over.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key assigns a new id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, so jobNumber must be set before saving: bindString does not
        // accept null and the column is NOT NULL.
        stmt.bindString(2, entity.getJobNumber());
        stmt.bindLong(3, entity.getTimeSheetId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as getTime() milliseconds. For example, a Date 1500 ms after the epoch binds
            // 1500, and readEntity rebuilds it as new Date(1500).
            stmt.bindLong(4, date.getTime());
        }
 
        Float periodicalSurvey = entity.getPeriodicalSurvey();
        if (periodicalSurvey != null) {
            // Each Float is widened to double for its REAL column. For example, 7.5f binds as 7.5
            // and is read back with getFloat.
            stmt.bindDouble(5, periodicalSurvey);
        }
 
        Float occasionalSurvey = entity.getOccasionalSurvey();
        if (occasionalSurvey != null) {
            stmt.bindDouble(6, occasionalSurvey);
        }
 
        Float overtimeHalf = entity.getOvertimeHalf();
        if (overtimeHalf != null) {
            stmt.bindDouble(7, overtimeHalf);
        }
 
        Float overtimeFull = entity.getOvertimeFull();
        if (overtimeFull != null) {
            stmt.bindDouble(8, overtimeFull);
        }
 
        Float travelTime = entity.getTravelTime();
        if (travelTime != null) {
            // Index 9 is the last parameter and pairs with cursor offset 8.
            stmt.bindDouble(9, travelTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the entity's starting offset, and returns null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DayToTimeSheet readEntity(Cursor cursor, int offset) {
        // Every read is shifted by offset, so this entity's columns can begin anywhere in the
        // cursor row. jobNumber and timeSheetId skip the isNull check and rely on their NOT NULL
        // columns.
        DayToTimeSheet entity = new DayToTimeSheet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // timeSheetId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // periodicalSurvey
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // occasionalSurvey
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // overtimeHalf
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // overtimeFull
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8) // travelTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DayToTimeSheet entity, int offset) {
        // Refreshes an existing object in place in the same column order as the constructor form,
        // overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setTimeSheetId(cursor.getLong(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setPeriodicalSurvey(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setOccasionalSurvey(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setOvertimeHalf(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setOvertimeFull(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setTravelTime(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DayToTimeSheet entity, long rowId) {
        // The SQLite rowid is stored as the entity id. Because _id is an INTEGER PRIMARY KEY, the
        // rowid equals _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DayToTimeSheet entity) {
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
        // Returning true tells the base class that entities can be refreshed in place through the
        // setter-based readEntity.
        return true;
    }
    
}
