/*
 * Maps RefLocationOnBoardBoiler objects to the six-column REF_LOCATION_ON_BOARD_BOILER table
 * through greenDAO's AbstractDao, keyed by a Long id in the _id column. The base class calls
 * bindValues to fill insert and update statements, readEntity and readKey to turn cursor rows into
 * objects and keys, and updateKeyAfterInsert to copy the new row id back into the entity.
 * createTable builds the table and an index on _id, and dropTable removes the table. Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets must
 * stay aligned.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_LOCATION_ON_BOARD_BOILER".
 */
public class RefLocationOnBoardBoilerDao extends AbstractDao<RefLocationOnBoardBoiler, Long> {

    public static final String TABLENAME = "REF_LOCATION_ON_BOARD_BOILER";

    /**
     * Properties of entity RefLocationOnBoardBoiler.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the primary key; it is a boxed Long so a new entity can carry
         * null until the database assigns a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property LocationOnBoardBoilerCode = new Property(3, String.class, "locationOnBoardBoilerCode", false, "LOCATION_ON_BOARD_BOILER_CODE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        /**
         * Integer rather than int so a missing order can be held as null and stored as NULL.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
    }


    public RefLocationOnBoardBoilerDao(DaoConfig config) {
        super(config);
    }

    public RefLocationOnBoardBoilerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same constraint text is reused for the index, so IF NOT EXISTS applies to both
        // statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER is an SQL keyword, so the column name must stay quoted here. INTEGER PRIMARY KEY
        // AUTOINCREMENT makes SQLite assign a new, never-reused id when none is bound. Only
        // ASMS_ID is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_LOCATION_ON_BOARD_BOILER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"ASMS_ID\" TEXT NOT NULL ," + // 2: asmsId
                "\"LOCATION_ON_BOARD_BOILER_CODE\" TEXT," + // 3: locationOnBoardBoilerCode
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"ORDER\" INTEGER);"); // 5: order
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_LOCATION_ON_BOARD_BOILER__id" +
                " ON REF_LOCATION_ON_BOARD_BOILER" +
                " (\"_id\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table also removes its index; with ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_LOCATION_ON_BOARD_BOILER\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefLocationOnBoardBoiler entity) {
        // Resets all six parameters to NULL so any null field below is written as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which on insert lets SQLite pick the next row id
        // that updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // Bound without a check because the column is NOT NULL; bindString throws if asmsId is
        // null.
        stmt.bindString(3, entity.getAsmsId());
 
        String locationOnBoardBoilerCode = entity.getLocationOnBoardBoilerCode();
        if (locationOnBoardBoilerCode != null) {
            stmt.bindString(4, locationOnBoardBoilerCode);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer order is unboxed and widened to long for bindLong.
            stmt.bindLong(6, order);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column; NULL gives a null key, otherwise the stored id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public RefLocationOnBoardBoiler readEntity(Cursor cursor, int offset) {
        // Every column except asmsId goes through an isNull check, so NULL reads back as null;
        // without the checks getLong and getInt would turn NULL into 0. With offset 4, id comes
        // from column 4 and order from column 9.
        RefLocationOnBoardBoiler entity = new RefLocationOnBoardBoiler( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getString(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // locationOnBoardBoilerCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // order
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RefLocationOnBoardBoiler entity, int offset) {
        // Refills an existing entity with the same null handling as the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAsmsId(cursor.getString(offset + 2));
        entity.setLocationOnBoardBoilerCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(RefLocationOnBoardBoiler entity, long rowId) {
        // Stores the row id SQLite assigned on insert back into the entity so later updates and
        // deletes target that row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RefLocationOnBoardBoiler entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class call updateKeyAfterInsert, which is how a new entity receives
        // its id.
        return true;
    }
    
}
