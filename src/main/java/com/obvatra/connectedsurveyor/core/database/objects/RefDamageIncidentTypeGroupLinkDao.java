/*
 * Reads and writes RefDamageIncidentTypeGroupLink objects in REF_DAMAGE_INCIDENT_TYPE_GROUP_LINK
 * through greenDAO's AbstractDao. bindValues fills a statement from an object, and readEntity
 * builds or refills an object from a cursor row. The table has three TEXT columns and no primary
 * key, so the key type is Void and the key methods return null. Each column's position is written
 * in the Properties ordinals, in createTable, in the bind indexes and in the cursor offsets, and
 * all of these must stay in step.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_DAMAGE_INCIDENT_TYPE_GROUP_LINK".
 */
public class RefDamageIncidentTypeGroupLinkDao extends AbstractDao<RefDamageIncidentTypeGroupLink, Void> {

    /**
     * Also spelled out in createTable and dropTable; all three must change together.
     */
    public static final String TABLENAME = "REF_DAMAGE_INCIDENT_TYPE_GROUP_LINK";

    /**
     * Properties of entity RefDamageIncidentTypeGroupLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column positions 0 to 2 here match the createTable order and the offsets readEntity
         * adds.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property IncidentTypeGroupCode = new Property(1, String.class, "incidentTypeGroupCode", false, "INCIDENT_TYPE_GROUP_CODE");
        public final static Property IncidentTypeCode = new Property(2, String.class, "incidentTypeCode", false, "INCIDENT_TYPE_CODE");
    }

    public RefDamageIncidentTypeGroupLinkDao(DaoConfig config) {
        super(config);
    }
    
    public RefDamageIncidentTypeGroupLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, this fails if the table is already present.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_DAMAGE_INCIDENT_TYPE_GROUP_LINK\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"INCIDENT_TYPE_GROUP_CODE\" TEXT," + // 1: incidentTypeGroupCode
                "\"INCIDENT_TYPE_CODE\" TEXT);"); // 2: incidentTypeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Leaving out IF EXISTS makes the drop fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_DAMAGE_INCIDENT_TYPE_GROUP_LINK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefDamageIncidentTypeGroupLink entity) {
        // Nulls are skipped rather than bound below, so this reset keeps a reused statement from
        // carrying the previous object's values into those slots.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String incidentTypeGroupCode = entity.getIncidentTypeGroupCode();
        if (incidentTypeGroupCode != null) {
            stmt.bindString(2, incidentTypeGroupCode);
        }
 
        String incidentTypeCode = entity.getIncidentTypeCode();
        if (incidentTypeCode != null) {
            // incidentTypeCode is column 2 but binds at index 3, since statement indexes start at
            // 1.
            stmt.bindString(3, incidentTypeCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefDamageIncidentTypeGroupLink readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, so offset 0 reads columns 0 to 2.
        // The isNull checks return null for NULL columns instead of depending on getString there.
        RefDamageIncidentTypeGroupLink entity = new RefDamageIncidentTypeGroupLink( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // incidentTypeGroupCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // incidentTypeCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefDamageIncidentTypeGroupLink entity, int offset) {
        // Overwrites all three fields, so a recycled object holds only this row's values.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIncidentTypeGroupCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIncidentTypeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefDamageIncidentTypeGroupLink entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefDamageIncidentTypeGroupLink entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
