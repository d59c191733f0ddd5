/*
 * Maps RefCountry objects to and from the REF_COUNTRY table through greenDAO's AbstractDao, which
 * calls bindValues to fill statements and readEntity to build objects from cursor rows. The table
 * has no primary key, so the key type is Void and the key methods return null. Column order must
 * stay the same in four places: the Properties ordinals, the createTable list, the bind indexes
 * and the cursor offsets.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_COUNTRY".
 */
public class RefCountryDao extends AbstractDao<RefCountry, Void> {

    /**
     * Must match the quoted table name written separately in createTable and dropTable.
     */
    public static final String TABLENAME = "REF_COUNTRY";

    /**
     * Properties of entity RefCountry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by createTable and readEntity; false
         * marks the column as not a primary key.
         */
        public final static Property CountryCode = new Property(0, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CountryName = new Property(2, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property CountryCurrencyCode = new Property(3, String.class, "countryCurrencyCode", false, "COUNTRY_CURRENCY_CODE");
    }

    public RefCountryDao(DaoConfig config) {
        super(config);
    }
    
    public RefCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_COUNTRY\" (" + //
                "\"COUNTRY_CODE\" TEXT," + // 0: countryCode
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"COUNTRY_NAME\" TEXT," + // 2: countryName
                "\"COUNTRY_CURRENCY_CODE\" TEXT);"); // 3: countryCurrencyCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_COUNTRY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCountry entity) {
        // Null fields below are skipped rather than bound, so clearing first leaves them NULL
        // instead of holding the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            // Bind indexes are 1-based: column 0 countryCode binds at 1, and column 3
            // countryCurrencyCode binds at 4.
            stmt.bindString(1, countryCode);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(3, countryName);
        }
 
        String countryCurrencyCode = entity.getCountryCurrencyCode();
        if (countryCurrencyCode != null) {
            stmt.bindString(4, countryCurrencyCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefCountry readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 4 countryCode is
        // read from column 4. The isNull checks give null for NULL columns instead of relying on
        // what getString does there.
        RefCountry entity = new RefCountry( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // countryCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // countryName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // countryCurrencyCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCountry entity, int offset) {
        // Overwrites every field, so a reused object keeps nothing from an earlier row.
        entity.setCountryCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountryCurrencyCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefCountry entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefCountry entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
