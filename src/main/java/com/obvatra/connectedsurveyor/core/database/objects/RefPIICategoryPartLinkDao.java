/*
 * Persists RefPIICategoryPartLink beans in the REF_PIICATEGORY_PART_LINK table via greenDAO's
 * AbstractDao. Writes go through bindValues, which binds each non-null getter value at its
 * one-based parameter. Reads go through readEntity, which maps cursor columns offset to offset+2
 * onto a new or an existing bean. The table has no primary key, and the Void key type makes every
 * key method return null, so rows are told apart only by their values or by SQLite's rowid.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_PIICATEGORY_PART_LINK".
 */
public class RefPIICategoryPartLinkDao extends AbstractDao<RefPIICategoryPartLink, Void> {

    public static final String TABLENAME = "REF_PIICATEGORY_PART_LINK";

    /**
     * Properties of entity RefPIICategoryPartLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property PartIntegrationId = new Property(1, String.class, "partIntegrationId", false, "PART_INTEGRATION_ID");
        /**
         * The column name REF_PII_CATEGORY_ASMS_ID is spelled differently from the PIICATEGORY in
         * the table name; queries must use this exact string.
         */
        public final static Property RefPiiCategoryAsmsId = new Property(2, String.class, "refPiiCategoryAsmsId", false, "REF_PII_CATEGORY_ASMS_ID");
    }

    public RefPIICategoryPartLinkDao(DaoConfig config) {
        super(config);
    }
    
    public RefPIICategoryPartLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, repeated calls are harmless once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because reads use positional
        // offsets, not names.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_PIICATEGORY_PART_LINK\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"PART_INTEGRATION_ID\" TEXT," + // 1: partIntegrationId
                "\"REF_PII_CATEGORY_ASMS_ID\" TEXT);"); // 2: refPiiCategoryAsmsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_PIICATEGORY_PART_LINK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefPIICategoryPartLink entity) {
        // Clearing first is what turns a skipped null field into a stored NULL; without it a
        // reused statement would repeat the last bound value.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String partIntegrationId = entity.getPartIntegrationId();
        if (partIntegrationId != null) {
            stmt.bindString(2, partIntegrationId);
        }
 
        String refPiiCategoryAsmsId = entity.getRefPiiCategoryAsmsId();
        if (refPiiCategoryAsmsId != null) {
            // Example: a link whose partIntegrationId is null binds parameters 1 and 3 and leaves
            // PART_INTEGRATION_ID NULL.
            stmt.bindString(3, refPiiCategoryAsmsId);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefPIICategoryPartLink readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before getString, so a NULL in the table gives a null field.
        RefPIICategoryPartLink entity = new RefPIICategoryPartLink( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // partIntegrationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // refPiiCategoryAsmsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefPIICategoryPartLink entity, int offset) {
        // Fills a caller-supplied instance in place; a field whose column is NULL is reset to null
        // rather than left unchanged.
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPartIntegrationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRefPiiCategoryAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefPIICategoryPartLink entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefPIICategoryPartLink entity) {
        // Always null, because no entity has a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
