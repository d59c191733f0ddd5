/*
 * Maps Compartment objects to rows of the COMPARTMENT SQLite table for greenDAO. Static methods
 * create and drop the table, and the base AbstractDao calls the overridden hooks. bindValues
 * copies an entity into a prepared statement, while readKey and the two readEntity methods copy a
 * cursor row back. updateKeyAfterInsert and getKey handle the Long primary key. All of these
 * depend on one fixed column order, the one listed in Properties, so createTable positions, bind
 * indexes and cursor offsets must all move together whenever a column is added or reordered.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table COMPARTMENT.
*/
public class CompartmentDao extends AbstractDao<Compartment, Long> {

    /**
     * Must match the quoted table name used in createTable, the index and dropTable, since those
     * statements spell the name out rather than reading this constant.
     */
    public static final String TABLENAME = "COMPARTMENT";

    /**
     * Properties of entity Compartment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal. It equals the column's position in createTable and
         * the offset added in readEntity, and it is one less than the 1-based bind index in
         * bindValues. For example, FinalFrame has ordinal 12, is read at offset + 12 and is bound
         * at index 13. Id is flagged as the primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * A primitive long backed by the only NOT NULL column apart from the key, so it is always
         * bound and read without a null check.
         */
        public final static Property CompartmentAsmsId = new Property(2, long.class, "compartmentAsmsId", false, "COMPARTMENT_ASMS_ID");
        public final static Property Identification = new Property(3, String.class, "identification", false, "IDENTIFICATION");
        public final static Property UseCode = new Property(4, String.class, "useCode", false, "USE_CODE");
        public final static Property PositionCode = new Property(5, String.class, "positionCode", false, "POSITION_CODE");
        public final static Property LocationCode = new Property(6, String.class, "locationCode", false, "LOCATION_CODE");
        public final static Property LongitudinalPositionCode = new Property(7, String.class, "longitudinalPositionCode", false, "LONGITUDINAL_POSITION_CODE");
        public final static Property LastCoatingConditionCode = new Property(8, String.class, "lastCoatingConditionCode", false, "LAST_COATING_CONDITION_CODE");
        public final static Property CorrosionProtectionCode = new Property(9, String.class, "corrosionProtectionCode", false, "CORROSION_PROTECTION_CODE");
        public final static Property CoatingExtentCode = new Property(10, String.class, "coatingExtentCode", false, "COATING_EXTENT_CODE");
        /**
         * Boxed Integer values in nullable INTEGER columns, so a missing frame stays null instead
         * of becoming 0.
         */
        public final static Property InitialFrame = new Property(11, Integer.class, "initialFrame", false, "INITIAL_FRAME");
        public final static Property FinalFrame = new Property(12, Integer.class, "finalFrame", false, "FINAL_FRAME");
    };


    public CompartmentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the owning session as well as the table configuration, for use when the DAO is created
     * as part of a session.
     */
    public CompartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes in front of both the table and the index, so a repeated call with
        // ifNotExists true leaves both untouched. With false, an existing table or index makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY AUTOINCREMENT, it is the rowid alias. When
        // an insert leaves it NULL, SQLite assigns a value larger than any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPARTMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"COMPARTMENT_ASMS_ID\" INTEGER NOT NULL ," + // 2: compartmentAsmsId
                "\"IDENTIFICATION\" TEXT," + // 3: identification
                "\"USE_CODE\" TEXT," + // 4: useCode
                "\"POSITION_CODE\" TEXT," + // 5: positionCode
                "\"LOCATION_CODE\" TEXT," + // 6: locationCode
                "\"LONGITUDINAL_POSITION_CODE\" TEXT," + // 7: longitudinalPositionCode
                "\"LAST_COATING_CONDITION_CODE\" TEXT," + // 8: lastCoatingConditionCode
                "\"CORROSION_PROTECTION_CODE\" TEXT," + // 9: corrosionProtectionCode
                "\"COATING_EXTENT_CODE\" TEXT," + // 10: coatingExtentCode
                "\"INITIAL_FRAME\" INTEGER," + // 11: initialFrame
                "\"FINAL_FRAME\" INTEGER);"); // 12: finalFrame
        // Built in the same call as the table, so the index exists whenever the table was created
        // through this method.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMPARTMENT__id" +
                " ON COMPARTMENT" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws. SQLite removes the _id
        // index together with the table, so it needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPARTMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Compartment entity) {
        // The statement may be reused across entities. Clearing first makes every parameter that
        // is skipped below NULL, instead of keeping a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the key is inserted as NULL and SQLite generates it. That
        // generated value then comes back through updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // Bound without a check because the getter returns a primitive long and the column rejects
        // NULL.
        stmt.bindLong(3, entity.getCompartmentAsmsId());
 
        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(4, identification);
        }
 
        String useCode = entity.getUseCode();
        if (useCode != null) {
            stmt.bindString(5, useCode);
        }
 
        String positionCode = entity.getPositionCode();
        if (positionCode != null) {
            stmt.bindString(6, positionCode);
        }
 
        String locationCode = entity.getLocationCode();
        if (locationCode != null) {
            stmt.bindString(7, locationCode);
        }
 
        String longitudinalPositionCode = entity.getLongitudinalPositionCode();
        if (longitudinalPositionCode != null) {
            stmt.bindString(8, longitudinalPositionCode);
        }
 
        String lastCoatingConditionCode = entity.getLastCoatingConditionCode();
        if (lastCoatingConditionCode != null) {
            stmt.bindString(9, lastCoatingConditionCode);
        }
 
        String corrosionProtectionCode = entity.getCorrosionProtectionCode();
        if (corrosionProtectionCode != null) {
            stmt.bindString(10, corrosionProtectionCode);
        }
 
        String coatingExtentCode = entity.getCoatingExtentCode();
        if (coatingExtentCode != null) {
            stmt.bindString(11, coatingExtentCode);
        }
 
        Integer initialFrame = entity.getInitialFrame();
        if (initialFrame != null) {
            // Integer is widened to long for bindLong. The values come back through getInt in
            // readEntity, so they are expected to stay within int range.
            stmt.bindLong(12, initialFrame);
        }
 
        Integer finalFrame = entity.getFinalFrame();
        if (finalFrame != null) {
            stmt.bindLong(13, finalFrame);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it sits at offset + 0. A NULL key is returned
        // as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Compartment readEntity(Cursor cursor, int offset) {
        // The offset lets this row's columns begin partway through a wider cursor row. The
        // constructor arguments must follow the Properties ordinals exactly, and every column
        // except compartmentAsmsId maps SQL NULL to Java null.
        Compartment entity = new Compartment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // compartmentAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // identification
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // useCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // positionCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locationCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // longitudinalPositionCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastCoatingConditionCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // corrosionProtectionCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coatingExtentCode
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // initialFrame
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // finalFrame
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Compartment entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor
        // variant, so the object's identity is kept and only its fields are overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompartmentAsmsId(cursor.getLong(offset + 2));
        entity.setIdentification(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUseCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPositionCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocationCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitudinalPositionCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastCoatingConditionCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCorrosionProtectionCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoatingExtentCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInitialFrame(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFinalFrame(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Compartment entity, long rowId) {
        // Stores the generated row id back into the entity and returns it as the key. For example,
        // if SQLite assigns row 42 to an entity whose id was null, getId then returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Compartment entity) {
        // Returns null for a null entity instead of throwing; it also returns null for an entity
        // that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares that entities of this type can be changed after loading, which the in-place
        // readEntity and updateKeyAfterInsert both depend on through the entity's setters.
        return true;
    }
    
}
