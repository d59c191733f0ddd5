/*
 * Maps Boiler objects to rows of the BOILER SQLite table through greenDAO's AbstractDao, which
 * calls the overrides here to move values in and out. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into an insert or update statement, and readKey and the two
 * readEntity overloads turn a cursor row back into fields. All of them share one column order,
 * fixed by the ordinals in Properties: ordinal n is bound as statement parameter n + 1 and read
 * from cursor column offset + n. Adding or reordering a column therefore means changing the
 * schema, the bindings and the reads together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOILER".
 */
public class BoilerDao extends AbstractDao<Boiler, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements below, or they will
     * address different tables.
     */
    public static final String TABLENAME = "BOILER";

    /**
     * Properties of entity Boiler.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name. Id is the only one flagged as the key, and it maps to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property BoilerAsmsId = new Property(2, String.class, "boilerAsmsId", false, "BOILER_ASMS_ID");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property TypeCode = new Property(4, String.class, "typeCode", false, "TYPE_CODE");
        public final static Property FuncCode = new Property(5, String.class, "funcCode", false, "FUNC_CODE");
        public final static Property UseCode = new Property(6, String.class, "useCode", false, "USE_CODE");
        public final static Property LocationOnBoardBoilerCode = new Property(7, String.class, "locationOnBoardBoilerCode", false, "LOCATION_ON_BOARD_BOILER_CODE");
        /**
         * Float fields live in REAL columns. They are widened to double when bound and narrowed
         * back with getFloat when read.
         */
        public final static Property BoilerSurface = new Property(8, Float.class, "boilerSurface", false, "BOILER_SURFACE");
        public final static Property BoilerLicence = new Property(9, String.class, "boilerLicence", false, "BOILER_LICENCE");
        public final static Property Reference = new Property(10, String.class, "reference", false, "REFERENCE");
        public final static Property Pressure = new Property(11, Float.class, "pressure", false, "PRESSURE");
        public final static Property SteamProd = new Property(12, Float.class, "steamProd", false, "STEAM_PROD");
        /**
         * SQLite has no boolean type, so Boolean fields are stored as INTEGER 1 or 0 and read back
         * as true for any nonzero value.
         */
        public final static Property ThermalFluid = new Property(13, Boolean.class, "thermalFluid", false, "THERMAL_FLUID");
        public final static Property BuilderName = new Property(14, String.class, "builderName", false, "BUILDER_NAME");
        public final static Property SteamTemp = new Property(15, Integer.class, "steamTemp", false, "STEAM_TEMP");
        public final static Property IsClassed = new Property(16, Boolean.class, "isClassed", false, "IS_CLASSED");
    }

    public BoilerDao(DaoConfig config) {
        super(config);
    }

    public BoilerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the same "IF NOT EXISTS " prefix is put on both the table and
        // the index, so running this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BOILER_ASMS_ID is the only NOT NULL column. bindValues binds it with no null check and
        // readEntity reads it with no isNull check, both relying on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BOILER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"BOILER_ASMS_ID\" TEXT NOT NULL ," + // 2: boilerAsmsId
                "\"CODE\" TEXT," + // 3: code
                "\"TYPE_CODE\" TEXT," + // 4: typeCode
                "\"FUNC_CODE\" TEXT," + // 5: funcCode
                "\"USE_CODE\" TEXT," + // 6: useCode
                "\"LOCATION_ON_BOARD_BOILER_CODE\" TEXT," + // 7: locationOnBoardBoilerCode
                "\"BOILER_SURFACE\" REAL," + // 8: boilerSurface
                "\"BOILER_LICENCE\" TEXT," + // 9: boilerLicence
                "\"REFERENCE\" TEXT," + // 10: reference
                "\"PRESSURE\" REAL," + // 11: pressure
                "\"STEAM_PROD\" REAL," + // 12: steamProd
                "\"THERMAL_FLUID\" INTEGER," + // 13: thermalFluid
                "\"BUILDER_NAME\" TEXT," + // 14: builderName
                "\"STEAM_TEMP\" INTEGER," + // 15: steamTemp
                "\"IS_CLASSED\" INTEGER);"); // 16: isClassed
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BOILER__id" +
                " ON BOILER" +
                " (\"_id\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOILER\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Boiler entity) {
        // Null fields are skipped below rather than bound, so clearing first resets every
        // parameter to NULL. Without it, a reused statement would keep the previous entity's value
        // in any column this entity leaves null.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT primary key assigns the next
        // row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // Bound unconditionally because the column is NOT NULL. bindString rejects a null
        // argument, so boilerAsmsId must be set before the entity is saved.
        stmt.bindString(3, entity.getBoilerAsmsId());

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(5, typeCode);
        }

        String funcCode = entity.getFuncCode();
        if (funcCode != null) {
            stmt.bindString(6, funcCode);
        }

        String useCode = entity.getUseCode();
        if (useCode != null) {
            stmt.bindString(7, useCode);
        }

        String locationOnBoardBoilerCode = entity.getLocationOnBoardBoilerCode();
        if (locationOnBoardBoilerCode != null) {
            stmt.bindString(8, locationOnBoardBoilerCode);
        }

        Float boilerSurface = entity.getBoilerSurface();
        if (boilerSurface != null) {
            // The Float is widened for binding; for example, 12.5f is stored as REAL 12.5 and read
            // back as 12.5f.
            stmt.bindDouble(9, boilerSurface);
        }

        String boilerLicence = entity.getBoilerLicence();
        if (boilerLicence != null) {
            stmt.bindString(10, boilerLicence);
        }

        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(11, reference);
        }

        Float pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindDouble(12, pressure);
        }

        Float steamProd = entity.getSteamProd();
        if (steamProd != null) {
            stmt.bindDouble(13, steamProd);
        }

        Boolean thermalFluid = entity.getThermalFluid();
        if (thermalFluid != null) {
            // true is stored as 1L and false as 0L; null skips the bind and leaves the column
            // NULL.
            stmt.bindLong(14, thermalFluid ? 1L : 0L);
        }

        String builderName = entity.getBuilderName();
        if (builderName != null) {
            stmt.bindString(15, builderName);
        }

        Integer steamTemp = entity.getSteamTemp();
        if (steamTemp != null) {
            // The Integer is widened to long for binding and narrowed back with getInt when read.
            stmt.bindLong(16, steamTemp);
        }

        Boolean isClassed = entity.getIsClassed();
        if (isClassed != null) {
            stmt.bindLong(17, isClassed ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from the entity's first column. offset is where this entity's
        // columns begin in the cursor, so the same code works when other columns come before them
        // in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Boiler readEntity(Cursor cursor, int offset) {
        // Builds a new Boiler from columns offset through offset + 16 in ordinal order, turning
        // SQL NULL into Java null for every column except boilerAsmsId. For example, a row with
        // THERMAL_FLUID 1 and IS_CLASSED NULL gives thermalFluid true and isClassed null.
        Boiler entity = new Boiler( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
                cursor.getString(offset + 2), // boilerAsmsId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // typeCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // funcCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // useCode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locationOnBoardBoilerCode
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // boilerSurface
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // boilerLicence
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reference
                cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // pressure
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // steamProd
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // thermalFluid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // builderName
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // steamTemp
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0 // isClassed
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Boiler entity, int offset) {
        // Overwrites every field of an existing entity in place from the same columns, nulls
        // included, so a value cleared in the row is also cleared on the object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBoilerAsmsId(cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypeCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFuncCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUseCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocationOnBoardBoilerCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBoilerSurface(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setBoilerLicence(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReference(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPressure(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setSteamProd(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setThermalFluid(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setBuilderName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSteamTemp(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIsClassed(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Boiler entity, long rowId) {
        // Called after an insert with the SQLite row id. Because _id is an INTEGER PRIMARY KEY,
        // the row id is the _id value, so storing it keeps the entity's id equal to its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Boiler entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if (entity != null) {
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
        // Returning true tells AbstractDao that Boiler instances can be changed in place through
        // setters, as the second readEntity overload does.
        return true;
    }

}
