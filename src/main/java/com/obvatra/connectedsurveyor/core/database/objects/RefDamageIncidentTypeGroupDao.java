/*
 * Maps RefDamageIncidentTypeGroup objects to and from REF_DAMAGE_INCIDENT_TYPE_GROUP via
 * greenDAO's AbstractDao, which calls bindValues when writing and readEntity when turning cursor
 * rows into objects. The table holds three TEXT columns and no primary key, so the key type is
 * Void and every key method returns null. The Properties ordinals, the createTable column order,
 * the bind indexes and the cursor offsets all describe the same three positions and must change
 * together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_DAMAGE_INCIDENT_TYPE_GROUP".
 */
public class RefDamageIncidentTypeGroupDao extends AbstractDao<RefDamageIncidentTypeGroup, Void> {

    /**
     * Same name as the literal used in createTable and dropTable; the two are not linked in code.
     */
    public static final String TABLENAME = "REF_DAMAGE_INCIDENT_TYPE_GROUP";

    /**
     * Properties of entity RefDamageIncidentTypeGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are column position, Java type, field name, primary-key flag and column name;
         * positions 0 to 2 follow the createTable order.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property IncidentTypeGroupCode = new Property(1, String.class, "incidentTypeGroupCode", false, "INCIDENT_TYPE_GROUP_CODE");
        public final static Property IncidentTypeGroupDescription = new Property(2, String.class, "incidentTypeGroupDescription", false, "INCIDENT_TYPE_GROUP_DESCRIPTION");
    }

    public RefDamageIncidentTypeGroupDao(DaoConfig config) {
        super(config);
    }
    
    public RefDamageIncidentTypeGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // If ifNotExists is false and the table exists, SQLite raises an error here.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_DAMAGE_INCIDENT_TYPE_GROUP\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"INCIDENT_TYPE_GROUP_CODE\" TEXT," + // 1: incidentTypeGroupCode
                "\"INCIDENT_TYPE_GROUP_DESCRIPTION\" TEXT);"); // 2: incidentTypeGroupDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_DAMAGE_INCIDENT_TYPE_GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefDamageIncidentTypeGroup entity) {
        // Required because null fields are not bound below; after clearing, a skipped slot is NULL
        // rather than the value bound for the previous object.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String incidentTypeGroupCode = entity.getIncidentTypeGroupCode();
        if (incidentTypeGroupCode != null) {
            stmt.bindString(2, incidentTypeGroupCode);
        }
 
        String incidentTypeGroupDescription = entity.getIncidentTypeGroupDescription();
        if (incidentTypeGroupDescription != null) {
            // Position 2 in the table binds at index 3 because statement indexes start at 1.
            stmt.bindString(3, incidentTypeGroupDescription);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefDamageIncidentTypeGroup readEntity(Cursor cursor, int offset) {
        // offset lets the columns start anywhere in the row: at offset 3, jobNumber is column 3
        // and the description is column 5. The isNull checks map NULL to null without depending on
        // getString's behaviour for NULL.
        RefDamageIncidentTypeGroup entity = new RefDamageIncidentTypeGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // incidentTypeGroupCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // incidentTypeGroupDescription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefDamageIncidentTypeGroup entity, int offset) {
        // Sets all three fields, nulls included, so no value from an earlier row survives on a
        // reused object.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIncidentTypeGroupCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIncidentTypeGroupDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefDamageIncidentTypeGroup entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefDamageIncidentTypeGroup entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
