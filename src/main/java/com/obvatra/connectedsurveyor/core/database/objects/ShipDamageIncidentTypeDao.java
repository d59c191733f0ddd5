/*
 * Maps ShipDamageIncidentType objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. The static createTable and dropTable methods manage the schema. The
 * framework calls bindValues to write an entity into a prepared statement, and readKey or
 * readEntity to build or refill entities from a cursor. The Properties ordinals, the CREATE TABLE
 * column order, the bind positions (ordinal plus one) and the cursor offsets must stay aligned, so
 * a new column needs a matching change in each of them.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SHIP_DAMAGE_INCIDENT_TYPE".
*/
public class ShipDamageIncidentTypeDao extends AbstractDao<ShipDamageIncidentType, Long> {

    public static final String TABLENAME = "SHIP_DAMAGE_INCIDENT_TYPE";

    /**
     * Properties of entity ShipDamageIncidentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on "_id"; its AUTOINCREMENT lets SQLite pick the value when
         * an insert binds no id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property TypeCode = new Property(2, String.class, "typeCode", false, "TYPE_CODE");
        /**
         * Declared as primitive int, so unlike the other columns it cannot be null; this matches
         * the NOT NULL column and the unconditional bind and read below.
         */
        public final static Property IncidentCode = new Property(3, int.class, "incidentCode", false, "INCIDENT_CODE");
    }


    public ShipDamageIncidentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public ShipDamageIncidentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true the method
        // can run against an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHIP_DAMAGE_INCIDENT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"TYPE_CODE\" TEXT," + // 2: typeCode
                "\"INCIDENT_CODE\" INTEGER NOT NULL );"); // 3: incidentCode
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHIP_DAMAGE_INCIDENT_TYPE__id" +
                " ON SHIP_DAMAGE_INCIDENT_TYPE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHIP_DAMAGE_INCIDENT_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ShipDamageIncidentType entity) {
        // A null field skips its bind, so clearing first keeps a value left from an earlier use of
        // the statement from being written instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite receives NULL and the AUTOINCREMENT key
        // assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(3, typeCode);
        }
        // Bound unconditionally to satisfy the NOT NULL column.
        stmt.bindLong(4, entity.getIncidentCode());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset shifts every column index, so an entity can start partway through a wider
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShipDamageIncidentType readEntity(Cursor cursor, int offset) {
        // The nullable columns are checked with isNull first because getLong would turn a NULL id
        // into 0 rather than null.
        ShipDamageIncidentType entity = new ShipDamageIncidentType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeCode
            cursor.getInt(offset + 3) // incidentCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShipDamageIncidentType entity, int offset) {
        // Refills an existing instance in place, reading the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIncidentCode(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ShipDamageIncidentType entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity; for example, inserting with a
        // null id that lands on row 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShipDamageIncidentType entity) {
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
