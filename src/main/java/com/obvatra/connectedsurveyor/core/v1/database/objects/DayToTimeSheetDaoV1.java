/*
 * Maps DayToTimeSheetV1 objects to rows of the DAY_TO_TIME_SHEET table and back for greenDAO's
 * AbstractDao. createTable and dropTable manage the table and are called from the master's schema
 * routines. bindValues fills an insert or update statement from an entity, the two readEntity
 * methods rebuild an entity from a cursor row, and updateKeyAfterInsert copies the new row id into
 * the entity. All of these share one column order: Properties ordinal n is cursor column offset +
 * n and statement parameter n + 1.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DAY_TO_TIME_SHEET".
*/
public class DayToTimeSheetDaoV1 extends AbstractDao<DayToTimeSheetV1, Long> {

    public static final String TABLENAME = "DAY_TO_TIME_SHEET";

    /**
     * Properties of entity DayToTimeSheetV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 8 must match the column order in createTable and the constructor
         * argument order of DayToTimeSheetV1, since readEntity reads by offset + ordinal. Only Id
         * is marked as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property TimeSheetId = new Property(2, long.class, "timeSheetId", false, "TIME_SHEET_ID");
        /**
         * Stored as an INTEGER column holding milliseconds since the epoch, as produced by
         * Date.getTime().
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property PeriodicalSurvey = new Property(4, Float.class, "periodicalSurvey", false, "PERIODICAL_SURVEY");
        public final static Property OccasionalSurvey = new Property(5, Float.class, "occasionalSurvey", false, "OCCASIONAL_SURVEY");
        public final static Property OvertimeHalf = new Property(6, Float.class, "overtimeHalf", false, "OVERTIME_HALF");
        public final static Property OvertimeFull = new Property(7, Float.class, "overtimeFull", false, "OVERTIME_FULL");
        public final static Property TravelTime = new Property(8, Float.class, "travelTime", false, "TRAVEL_TIME");
    };


    public DayToTimeSheetDaoV1(DaoConfig config) {
        super(config);
    }
    
    public DayToTimeSheetDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is used for the table and its index, so with ifNotExists true neither
        // statement fails on an existing schema.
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
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DAY_TO_TIME_SHEET__id ON DAY_TO_TIME_SHEET"
                + " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_TO_TIME_SHEET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DayToTimeSheetV1 entity) {
        // The statement is reused from entity to entity, so old bindings are cleared first. Any
        // parameter skipped below because its value is null then stays NULL rather than keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id, the _id parameter stays NULL and SQLite assigns the next
            // AUTOINCREMENT value on insert.
            stmt.bindLong(1, id);
        }
        // jobNumber is bound without a null check and the column is NOT NULL, so it must be set
        // before the entity is stored.
        stmt.bindString(2, entity.getJobNumber());
        stmt.bindLong(3, entity.getTimeSheetId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // For example, a Date 1000 ms after the epoch is stored as 1000, and readEntity reads
            // it back as new Date(1000).
            stmt.bindLong(4, date.getTime());
        }
 
        Float periodicalSurvey = entity.getPeriodicalSurvey();
        if (periodicalSurvey != null) {
            // The Float is widened to double for the REAL column. 1.5f is stored exactly as 1.5,
            // while 0.1f is stored as 0.10000000149011612 and comes back as 0.1f through getFloat.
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
            stmt.bindDouble(9, travelTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, returning null for a row whose _id is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DayToTimeSheetV1 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets one cursor row
        // hold several entities. With offset 0 the date comes from column 3; with offset 9 it
        // comes from column 12.
        DayToTimeSheetV1 entity = new DayToTimeSheetV1( //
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
    public void readEntity(Cursor cursor, DayToTimeSheetV1 entity, int offset) {
        // Refills an existing entity in place from the same column positions as the constructing
        // readEntity, so the two methods must change together.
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
    protected Long updateKeyAfterInsert(DayToTimeSheetV1 entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, the row id returned by the insert equals the
        // _id value, so writing it back gives the entity the key it now has in the table.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DayToTimeSheetV1 entity) {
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
