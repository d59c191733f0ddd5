/*
 * Persists TimeSheet objects in TIME_SHEET through greenDAO's AbstractDao, keyed by the Long id in
 * _id. bindValues writes the seven fields and skips null ones. readKey and the readEntity
 * overloads read them back with SQL NULL mapped to null, except TIME_SHEET_ID, which is declared
 * NOT NULL and read without a null check. updateKeyAfterInsert puts the new row id into the entity
 * after an insert. Column positions 0 to 6 are shared by Properties, the CREATE statement, the
 * bind indexes and the cursor offsets.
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
 * DAO for table "TIME_SHEET".
 */
public class TimeSheetDao extends AbstractDao<TimeSheet, Long> {

    public static final String TABLENAME = "TIME_SHEET";

    /**
     * Properties of entity TimeSheet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * long.class, not Long.class, matches the primitive field and the NOT NULL column.
         */
        public final static Property TimeSheetId = new Property(2, long.class, "timeSheetId", false, "TIME_SHEET_ID");
        public final static Property SurveyorId = new Property(3, String.class, "surveyorId", false, "SURVEYOR_ID");
        /**
         * A REAL column; the float is widened to double on write.
         */
        public final static Property SeaAttendanceHours = new Property(4, Float.class, "seaAttendanceHours", false, "SEA_ATTENDANCE_HOURS");
        public final static Property ThickMeasAttendanceHours = new Property(5, String.class, "thickMeasAttendanceHours", false, "THICK_MEAS_ATTENDANCE_HOURS");
        public final static Property CompletionDate = new Property(6, Date.class, "completionDate", false, "COMPLETION_DATE");
    }

    public TimeSheetDao(DaoConfig config) {
        super(config);
    }
    
    public TimeSheetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id and TIME_SHEET_ID are constrained; the other columns accept NULL.
        // COMPLETION_DATE is an INTEGER holding epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_SHEET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"TIME_SHEET_ID\" INTEGER NOT NULL ," + // 2: timeSheetId
                "\"SURVEYOR_ID\" TEXT," + // 3: surveyorId
                "\"SEA_ATTENDANCE_HOURS\" REAL," + // 4: seaAttendanceHours
                "\"THICK_MEAS_ATTENDANCE_HOURS\" TEXT," + // 5: thickMeasAttendanceHours
                "\"COMPLETION_DATE\" INTEGER);"); // 6: completionDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TIME_SHEET__id ON TIME_SHEET" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_SHEET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TimeSheet entity) {
        // Clearing first is required because null fields below are skipped; without it, a skipped
        // slot would keep the previous sheet's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // Bound unconditionally, because a primitive has no null case; an unset value goes in as
        // 0.
        stmt.bindLong(3, entity.getTimeSheetId());
 
        String surveyorId = entity.getSurveyorId();
        if (surveyorId != null) {
            stmt.bindString(4, surveyorId);
        }
 
        Float seaAttendanceHours = entity.getSeaAttendanceHours();
        if (seaAttendanceHours != null) {
            // Widening float to double is exact but keeps the float rounding; for example, 0.1f is
            // bound as 0.10000000149011612, and getFloat reads it back as 0.1f.
            stmt.bindDouble(5, seaAttendanceHours);
        }
 
        String thickMeasAttendanceHours = entity.getThickMeasAttendanceHours();
        if (thickMeasAttendanceHours != null) {
            // Stored verbatim as text, with no numeric conversion.
            stmt.bindString(6, thickMeasAttendanceHours);
        }
 
        Date completionDate = entity.getCompletionDate();
        if (completionDate != null) {
            // Example: getTime() 86400000 binds 86400000, which is rebuilt as new Date(86400000)
            // when read.
            stmt.bindLong(7, completionDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is _id; NULL there means there is no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimeSheet readEntity(Cursor cursor, int offset) {
        // TIME_SHEET_ID is read without an isNull check because its NOT NULL constraint guarantees
        // a value. getFloat narrows the stored REAL back to float.
        TimeSheet entity = new TimeSheet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // timeSheetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // surveyorId
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // seaAttendanceHours
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thickMeasAttendanceHours
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)) // completionDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimeSheet entity, int offset) {
        // Refills the given object; every setter runs, so NULL columns overwrite earlier values
        // with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeSheetId(cursor.getLong(offset + 2));
        entity.setSurveyorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeaAttendanceHours(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setThickMeasAttendanceHours(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompletionDate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TimeSheet entity, long rowId) {
        // rowId is what the insert returned; storing it lets getKey find this row for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimeSheet entity) {
        // A null entity returns a null key rather than throwing.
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
