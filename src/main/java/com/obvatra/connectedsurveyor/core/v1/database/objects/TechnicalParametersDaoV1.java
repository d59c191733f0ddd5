/*
 * Maps TechnicalParametersV1 to a TECHNICAL_PARAMETERS table that holds only an autoincrement key,
 * using greenDAO's AbstractDao. An insert with a null id binds nothing, so the row gets a
 * SQLite-assigned id, which updateKeyAfterInsert copies back into the entity. Reads rebuild the
 * entity from that single column.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TECHNICAL_PARAMETERS".
*/
public class TechnicalParametersDaoV1 extends AbstractDao<TechnicalParametersV1, Long> {

    public static final String TABLENAME = "TECHNICAL_PARAMETERS";

    /**
     * Properties of entity TechnicalParametersV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public TechnicalParametersDaoV1(DaoConfig config) {
        super(config);
    }
    
    public TechnicalParametersDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Shared with the index statement, so ifNotExists makes both statements tolerate an
        // existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TECHNICAL_PARAMETERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TECHNICAL_PARAMETERS__id ON TECHNICAL_PARAMETERS" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TECHNICAL_PARAMETERS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TechnicalParametersV1 entity) {
        // Clearing first leaves parameter 1 as NULL when id is null, rather than the id bound for
        // the previous entity, so the insert gets a fresh key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset, the start of this entity's columns within the cursor row; a NULL
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TechnicalParametersV1 readEntity(Cursor cursor, int offset) {
        // Only the column at offset plus 0 is read, because the table has no other columns.
        TechnicalParametersV1 entity = new TechnicalParametersV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TechnicalParametersV1 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TechnicalParametersV1 entity, long rowId) {
        // Stores the row id SQLite assigned; for example, the first insert into a freshly created
        // table receives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TechnicalParametersV1 entity) {
        // Null for a null entity and for one that has not been inserted yet.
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
