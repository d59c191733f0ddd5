/*
 * Maps RefReportV1 objects to the REF_REPORT table for the AbstractDao base class. The six columns
 * appear in the same order in createTable, the Property ordinals, the bind indexes in bindValues
 * (shifted by one) and the cursor offsets in readEntity, so all four must change together. _id is
 * the key: readKey and getKey read it, and updateKeyAfterInsert fills it in once an insert returns
 * the new row id.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REF_REPORT".
*/
public class RefReportDaoV1 extends AbstractDao<RefReportV1, Long> {

    public static final String TABLENAME = "REF_REPORT";

    /**
     * Properties of entity RefReportV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ReportAsmsId = new Property(2, long.class, "reportAsmsId", false, "REPORT_ASMS_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * The SQL column is ORDER, a reserved word, which is why createTable quotes every column
         * name.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
    }


    public RefReportDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefReportDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Used for both statements, so with ifNotExists true a repeated call keeps the existing
        // table and its index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so it holds the value later passed as
        // rowId. REPORT_ASMS_ID is the only other NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_REPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"REPORT_ASMS_ID\" INTEGER NOT NULL ," + // 2: reportAsmsId
                "\"NAME\" TEXT," + // 3: name
                "\"TYPE\" TEXT," + // 4: type
                "\"ORDER\" INTEGER);"); // 5: order
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_REPORT__id ON REF_REPORT" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_REPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefReportV1 entity) {
        // Removes values bound for an earlier entity, so every null field skipped below stays NULL
        // in the row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // reportAsmsId is a primitive long and is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getReportAsmsId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer widens to long for binding; a null order leaves parameter 6 NULL.
            stmt.bindLong(6, order);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefReportV1 readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that NULL comes back as Java null; REPORT_ASMS_ID
        // is read as is because the schema forbids NULL.
        RefReportV1 entity = new RefReportV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // reportAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefReportV1 entity, int offset) {
        // Refills an existing entity in place with the same offset-to-field mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReportAsmsId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefReportV1 entity, long rowId) {
        // For example, after an insert that creates row 12, the entity's id becomes 12 and getKey
        // returns 12 from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefReportV1 entity) {
        // A null entity and one never inserted both yield null.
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
