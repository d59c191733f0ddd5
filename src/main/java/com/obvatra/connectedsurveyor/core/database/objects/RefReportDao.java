/*
 * Maps RefReport objects to REF_REPORT through greenDAO's AbstractDao. bindValues writes the five
 * fields in column order: each nullable field is bound only when set, and the primitive
 * reportAsmsId is always bound. The readEntity forms read the fields back and keep NULL as null
 * for every column except REPORT_ASMS_ID. The table has no primary key, so the key type is Void
 * and the key methods return null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_REPORT".
 */
public class RefReportDao extends AbstractDao<RefReport, Void> {

    public static final String TABLENAME = "REF_REPORT";

    /**
     * Properties of entity RefReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * long.class, unlike Order's Integer.class, marks a value that cannot be null.
         */
        public final static Property ReportAsmsId = new Property(1, long.class, "reportAsmsId", false, "REPORT_ASMS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Order = new Property(4, Integer.class, "order", false, "ORDER");
    }

    public RefReportDao(DaoConfig config) {
        super(config);
    }
    
    public RefReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are double-quoted, which lets the SQL keyword ORDER serve as a column name.
        // REPORT_ASMS_ID is the only NOT NULL column, matching the primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_REPORT\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"REPORT_ASMS_ID\" INTEGER NOT NULL ," + // 1: reportAsmsId
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" TEXT," + // 3: type
                "\"ORDER\" INTEGER);"); // 4: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_REPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefReport entity) {
        // Resets all five parameters, so fields skipped below because they are null are written as
        // NULL rather than keeping the previous entity's values.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
        // Bound without a null check because the getter returns a primitive long; an unset value
        // is written as 0.
        stmt.bindLong(2, entity.getReportAsmsId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer is unboxed and widened to long for binding; for example, order 3 is
            // bound as 3L.
            stmt.bindLong(5, order);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefReport readEntity(Cursor cursor, int offset) {
        // getInt cannot return null, so the isNull check on offset + 4 is what keeps a NULL order
        // as null rather than a number. reportAsmsId is read directly because its column is NOT
        // NULL.
        RefReport entity = new RefReport( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.getLong(offset + 1), // reportAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefReport entity, int offset) {
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Applies the same mapping as above to an entity the caller already holds.
        entity.setReportAsmsId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefReport entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefReport entity) {
        // Returns null for every entity, since no field acts as a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
