/*
 * Maps RefAttachement objects to and from the REF_ATTACHEMENT table through greenDAO, with Void as
 * the key type because the table has no primary key column. createTable and dropTable run the DDL,
 * bindValues fills statements from an entity, and readEntity builds or refreshes entities from
 * cursor rows. The key methods all return null. Property ordinals, DDL column order, 1-based bind
 * indexes and 0-based cursor offsets must stay in step.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_ATTACHEMENT".
 */
public class RefAttachementDao extends AbstractDao<RefAttachement, Void> {

    public static final String TABLENAME = "REF_ATTACHEMENT";

    /**
     * Properties of entity RefAttachement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        /**
         * ORDER is an SQL keyword; it works as a column name in createTable because the name is
         * double-quoted there, and raw SQL referring to it needs the same quoting.
         */
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
    }

    public RefAttachementDao(DaoConfig config) {
        super(config);
    }
    
    public RefAttachementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No key or index is declared, so the table accepts duplicate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ATTACHEMENT\" (" + //
                "\"JOB_NUMBER\" TEXT," + // 0: jobNumber
                "\"NAME\" TEXT," + // 1: name
                "\"ASMS_ID\" TEXT," + // 2: asmsId
                "\"ORDER\" INTEGER);"); // 3: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ATTACHEMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefAttachement entity) {
        // Resets all four parameters to NULL, so a null field below, which is left unbound, is
        // stored as NULL instead of an earlier value.
        stmt.clearBindings();
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(1, jobNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindString(3, asmsId);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer is widened to long for binding and read back with getInt, so values
            // round-trip within the int range.
            stmt.bindLong(4, order);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so this always returns null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefAttachement readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, with jobNumber at offset and order at offset + 3,
        // and SQL NULL becomes Java null.
        RefAttachement entity = new RefAttachement( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefAttachement entity, int offset) {
        entity.setJobNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefAttachement entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefAttachement entity) {
        // Returning null means an instance carries no key that could single out its row.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets existing instances be refreshed in place through the three-argument readEntity,
        // which overwrites every field.
        return true;
    }
    
}
