/*
 * Persists ShipDamageIncident objects in SHIP_DAMAGE_INCIDENT through greenDAO's AbstractDao,
 * keyed by the Long id in the _id column. Writing goes through bindValues, which binds only the
 * non-null fields. Reading goes through readKey and the readEntity overloads, which turn SQL NULL
 * back into null. After an insert, updateKeyAfterInsert stores the new row id in the entity, so
 * getKey can return it for later updates and deletes.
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
 * DAO for table "SHIP_DAMAGE_INCIDENT".
 */
public class ShipDamageIncidentDao extends AbstractDao<ShipDamageIncident, Long> {

    public static final String TABLENAME = "SHIP_DAMAGE_INCIDENT";

    /**
     * Properties of entity ShipDamageIncident.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks _id as the primary key, the column greenDAO uses to load, update and delete
         * by key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CurrentJobNumber = new Property(2, String.class, "currentJobNumber", false, "CURRENT_JOB_NUMBER");
        public final static Property IncidentCode = new Property(3, Integer.class, "incidentCode", false, "INCIDENT_CODE");
        public final static Property Date = new Property(4, Date.class, "date", false, "DATE");
    }

    public ShipDamageIncidentDao(DaoConfig config) {
        super(config);
    }
    
    public ShipDamageIncidentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a null id gets a new row id
        // that is never reused. DATE is INTEGER because dates are written as epoch milliseconds.
        // The index statement reuses the same IF NOT EXISTS prefix.
        db.execSQL("CREATE TABLE " + constraint + "\"SHIP_DAMAGE_INCIDENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"CURRENT_JOB_NUMBER\" TEXT," + // 2: currentJobNumber
                "\"INCIDENT_CODE\" INTEGER," + // 3: incidentCode
                "\"DATE\" INTEGER);"); // 4: date
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHIP_DAMAGE_INCIDENT__id ON SHIP_DAMAGE_INCIDENT" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHIP_DAMAGE_INCIDENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ShipDamageIncident entity) {
        // Clearing first matters because null fields are skipped below; without it, a skipped
        // index would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving index 1 unbound for a new entity lets SQLite assign the id.
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String currentJobNumber = entity.getCurrentJobNumber();
        if (currentJobNumber != null) {
            stmt.bindString(3, currentJobNumber);
        }
 
        Integer incidentCode = entity.getIncidentCode();
        if (incidentCode != null) {
            stmt.bindLong(4, incidentCode);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Example: a Date whose getTime() is 1500 is stored as 1500, and readEntity rebuilds
            // it with new Date(1500).
            stmt.bindLong(5, date.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShipDamageIncident readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null field.
        ShipDamageIncident entity = new ShipDamageIncident( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currentJobNumber
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // incidentCode
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShipDamageIncident entity, int offset) {
        // Unlike the constructor form, this refills the given object and calls every setter, null
        // ones included, so no stale value stays.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIncidentCode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ShipDamageIncident entity, long rowId) {
        // rowId is the value the insert returned; copying it into the entity lets getKey and later
        // updates address the row just written.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShipDamageIncident entity) {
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
