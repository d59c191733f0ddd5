/*
 * Maps HatchCoverStatusTable objects to rows of the HATCH_COVER_STATUS_TABLE table, for greenDAO's
 * AbstractDao, keyed by the Long _id column. Every column except _id is TEXT, so values are never
 * converted. bindValues writes field n to statement slot n+1, and both readEntity overloads read
 * field n from cursor column offset+n. When a column changes, the ordinals in Properties, the
 * column list in createTable and the slot numbers in bindValues must all change together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HATCH_COVER_STATUS_TABLE".
 */
public class HatchCoverStatusTableDao extends AbstractDao<HatchCoverStatusTable, Long> {

    /**
     * The table name without quotes. The DDL strings below repeat the name themselves, so a rename
     * has to change them too.
     */
    public static final String TABLENAME = "HATCH_COVER_STATUS_TABLE";

    /**
     * Properties of entity HatchCoverStatusTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 must stay dense and equal the column positions in createTable, because
         * bindValues and readEntity find columns by these positions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HatchId = new Property(1, String.class, "hatchId", false, "HATCH_ID");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property ItemAsmsId = new Property(3, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property CloseUpSurvey = new Property(5, String.class, "closeUpSurvey", false, "CLOSE_UP_SURVEY");
        public final static Property ThicknessMeasurements = new Property(6, String.class, "thicknessMeasurements", false, "THICKNESS_MEASUREMENTS");
        public final static Property StowageSecuring = new Property(7, String.class, "stowageSecuring", false, "STOWAGE_SECURING");
        public final static Property ProperfitEfficiency = new Property(8, String.class, "properfitEfficiency", false, "PROPERFIT_EFFICIENCY");
        public final static Property OperationalTesting = new Property(9, String.class, "operationalTesting", false, "OPERATIONAL_TESTING");
        /**
         * Kept as a String in a TEXT column, like the columns above it, so whatever text is stored
         * comes back unchanged.
         */
        public final static Property DoneInJob = new Property(10, String.class, "doneInJob", false, "DONE_IN_JOB");
    }

    public HatchCoverStatusTableDao(DaoConfig config) {
        super(config);
    }
    
    public HatchCoverStatusTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false this is empty, and a repeat call fails on the existing table.
        // The same prefix guards the index statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the only INTEGER column. AUTOINCREMENT assigns it whenever bindValues leaves slot
        // 1 unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HATCH_COVER_STATUS_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HATCH_ID\" TEXT," + // 1: hatchId
                "\"JOB_NUMBER\" TEXT," + // 2: jobNumber
                "\"ITEM_ASMS_ID\" TEXT," + // 3: itemAsmsId
                "\"REMARK\" TEXT," + // 4: remark
                "\"CLOSE_UP_SURVEY\" TEXT," + // 5: closeUpSurvey
                "\"THICKNESS_MEASUREMENTS\" TEXT," + // 6: thicknessMeasurements
                "\"STOWAGE_SECURING\" TEXT," + // 7: stowageSecuring
                "\"PROPERFIT_EFFICIENCY\" TEXT," + // 8: properfitEfficiency
                "\"OPERATIONAL_TESTING\" TEXT," + // 9: operationalTesting
                "\"DONE_IN_JOB\" TEXT);"); // 10: doneInJob
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HATCH_COVER_STATUS_TABLE__id ON HATCH_COVER_STATUS_TABLE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws an SQLException when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HATCH_COVER_STATUS_TABLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HatchCoverStatusTable entity) {
        // Removes values left over from the previous entity in the reused statement. Null fields
        // below are left unbound and so become NULL; without this call they would repeat the
        // previous entity's values.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite assigns a new row id on insert, and
        // updateKeyAfterInsert writes it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hatchId = entity.getHatchId();
        if (hatchId != null) {
            stmt.bindString(2, hatchId);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(3, jobNumber);
        }
 
        String itemAsmsId = entity.getItemAsmsId();
        if (itemAsmsId != null) {
            stmt.bindString(4, itemAsmsId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String closeUpSurvey = entity.getCloseUpSurvey();
        if (closeUpSurvey != null) {
            stmt.bindString(6, closeUpSurvey);
        }
 
        String thicknessMeasurements = entity.getThicknessMeasurements();
        if (thicknessMeasurements != null) {
            stmt.bindString(7, thicknessMeasurements);
        }
 
        String stowageSecuring = entity.getStowageSecuring();
        if (stowageSecuring != null) {
            stmt.bindString(8, stowageSecuring);
        }
 
        String properfitEfficiency = entity.getProperfitEfficiency();
        if (properfitEfficiency != null) {
            stmt.bindString(9, properfitEfficiency);
        }
 
        String operationalTesting = entity.getOperationalTesting();
        if (operationalTesting != null) {
            stmt.bindString(10, operationalTesting);
        }
 
        // Slot 11 is ordinal 10 plus one. It is the last parameter, matching the eleven columns
        // created above.
        String doneInJob = entity.getDoneInJob();
        if (doneInJob != null) {
            stmt.bindString(11, doneInJob);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id has ordinal 0, so the key is at offset+0. A NULL column returns null instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HatchCoverStatusTable readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-field constructor, reading field n from column
        // offset+n, so it still works when this table's columns start later in a joined row. The
        // argument order must match the constructor's parameters.
        HatchCoverStatusTable entity = new HatchCoverStatusTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hatchId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // closeUpSurvey
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thicknessMeasurements
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stowageSecuring
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // properfitEfficiency
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // operationalTesting
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // doneInJob
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HatchCoverStatusTable entity, int offset) {
        // Overwrites every field of an existing entity using the same mapping. Columns that are
        // NULL set their field to null rather than leaving the old value in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHatchId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemAsmsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCloseUpSurvey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThicknessMeasurements(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStowageSecuring(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProperfitEfficiency(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOperationalTesting(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDoneInJob(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HatchCoverStatusTable entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity and returns it as the key,
        // so getKey finds the row afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HatchCoverStatusTable entity) {
        // Gives null for a null entity, and also for an entity that has not been inserted yet,
        // since its id is unset.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because the entity has setters, which updateKeyAfterInsert and the
        // refilling readEntity overload both use.
        return true;
    }
    
}
