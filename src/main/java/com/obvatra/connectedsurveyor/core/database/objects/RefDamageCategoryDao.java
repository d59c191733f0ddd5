/*
 * Maps RefDamageCategory objects to and from the REF_DAMAGE_CATEGORY table through greenDAO's
 * AbstractDao, which calls bindValues to fill statements and readEntity to build objects from
 * cursor rows. The table has three TEXT columns and one INTEGER column but no primary key, so the
 * key type is Void and the key methods return null. The Properties ordinals, the createTable
 * column order, the bind indexes and the cursor offsets must all stay in step.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_DAMAGE_CATEGORY".
 */
public class RefDamageCategoryDao extends AbstractDao<RefDamageCategory, Void> {

    /**
     * Must match the table name quoted separately in createTable and dropTable.
     */
    public static final String TABLENAME = "REF_DAMAGE_CATEGORY";

    /**
     * Properties of entity RefDamageCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property CategoryCode = new Property(1, String.class, "categoryCode", false, "CATEGORY_CODE");
        public final static Property CategoryDescription = new Property(2, String.class, "categoryDescription", false, "CATEGORY_DESCRIPTION");
        /**
         * The column name ORDER is an SQL keyword, so hand-written SQL against this table has to
         * quote it as createTable does.
         */
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
    }

    public RefDamageCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public RefDamageCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, SQLite raises an error if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_DAMAGE_CATEGORY\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"CATEGORY_CODE\" TEXT," + // 1: categoryCode
                "\"CATEGORY_DESCRIPTION\" TEXT," + // 2: categoryDescription
                "\"ORDER\" INTEGER);"); // 3: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_DAMAGE_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefDamageCategory entity) {
        // Null fields are skipped below, not bound, so clearing first leaves them NULL instead of
        // keeping the last entity's values on a reused statement.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String categoryCode = entity.getCategoryCode();
        if (categoryCode != null) {
            stmt.bindString(2, categoryCode);
        }
 
        String categoryDescription = entity.getCategoryDescription();
        if (categoryDescription != null) {
            stmt.bindString(3, categoryDescription);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer unboxes and widens to long, so an order of 3 is stored as INTEGER 3; a
            // null order leaves index 4 NULL.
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
    public RefDamageCategory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start; with offset 0, order is read from column 3.
        // The isNull check keeps a NULL order as null instead of relying on what getInt returns
        // for NULL.
        RefDamageCategory entity = new RefDamageCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryDescription
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefDamageCategory entity, int offset) {
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Overwrites every field, setting order back to null when the column is NULL, so a reused
        // object keeps nothing from an earlier row.
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefDamageCategory entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefDamageCategory entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
