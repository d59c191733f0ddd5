/*
 * Maps RefDamageIncidentType objects to and from REF_DAMAGE_INCIDENT_TYPE through greenDAO's
 * AbstractDao. bindValues copies an object's fields into a prepared statement, and the two
 * readEntity methods copy a cursor row back out. The table has no primary key, so Void is the key
 * type and readKey, getKey and updateKeyAfterInsert all return null. Column positions are written
 * in four places that must agree: the Properties ordinals, the createTable list, the 1-based bind
 * indexes and the 0-based cursor offsets.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_DAMAGE_INCIDENT_TYPE".
 */
public class RefDamageIncidentTypeDao extends AbstractDao<RefDamageIncidentType, Void> {

    /**
     * Repeated as a literal in createTable and dropTable, so renaming the table means changing all
     * three.
     */
    public static final String TABLENAME = "REF_DAMAGE_INCIDENT_TYPE";

    /**
     * Properties of entity RefDamageIncidentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset readEntity adds for that column and is one less
         * than its bind index.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property IncidentTypeCode = new Property(1, String.class, "incidentTypeCode", false, "INCIDENT_TYPE_CODE");
        public final static Property IncidentTypeDescription = new Property(2, String.class, "incidentTypeDescription", false, "INCIDENT_TYPE_DESCRIPTION");
        /**
         * ORDER is an SQL keyword, so any hand-written SQL on this column needs it quoted.
         */
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
    }

    public RefDamageIncidentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public RefDamageIncidentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Names are double-quoted, so the keyword ORDER is accepted as a column name; an existing
        // table makes this fail unless ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_DAMAGE_INCIDENT_TYPE\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"INCIDENT_TYPE_CODE\" TEXT," + // 1: incidentTypeCode
                "\"INCIDENT_TYPE_DESCRIPTION\" TEXT," + // 2: incidentTypeDescription
                "\"ORDER\" INTEGER);"); // 3: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_DAMAGE_INCIDENT_TYPE\"";
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefDamageIncidentType entity) {
        // Nulls below are skipped rather than bound, so without this a reused statement would keep
        // the previous object's value in those slots.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String incidentTypeCode = entity.getIncidentTypeCode();
        if (incidentTypeCode != null) {
            stmt.bindString(2, incidentTypeCode);
        }
 
        String incidentTypeDescription = entity.getIncidentTypeDescription();
        if (incidentTypeDescription != null) {
            stmt.bindString(3, incidentTypeDescription);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // Index 4 is column 3: an order of 7 is stored as the integer 7, and a null order
            // leaves the slot NULL after clearBindings.
            stmt.bindLong(4, order);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefDamageIncidentType readEntity(Cursor cursor, int offset) {
        // With offset 0 the four values come from columns 0 to 3; with offset 5 they come from
        // columns 5 to 8. Checking isNull first keeps a NULL order as null rather than relying on
        // what getInt returns for NULL.
        RefDamageIncidentType entity = new RefDamageIncidentType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // incidentTypeCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // incidentTypeDescription
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefDamageIncidentType entity, int offset) {
        // Writes every field, so a reused object keeps nothing from its previous row.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIncidentTypeCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIncidentTypeDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefDamageIncidentType entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefDamageIncidentType entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
