/*
 * Maps Flag objects to and from rows of the FLAG table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into a statement, and the
 * readEntity methods build or refresh an entity from a cursor row. The key type is Void and every
 * key method returns null, so the DAO reports no identity for any row. Columns 0 to 2 (flagId,
 * name, imageId) must keep one order across the table definition, Properties, bindValues and
 * readEntity.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FLAG".
*/
public class FlagDao extends AbstractDao<Flag, Void> {

    public static final String TABLENAME = "FLAG";

    /**
     * Properties of entity Flag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, which equals the readEntity cursor offset and
         * is one below the bind index. The false argument marks that no column is a primary key.
         */
        public final static Property FlagId = new Property(0, String.class, "flagId", false, "FLAG_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ImageId = new Property(2, String.class, "imageId", false, "IMAGE_ID");
    };


    public FlagDao(DaoConfig config) {
        super(config);
    }
    
    public FlagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column is UNIQUE on its own, so no two flags may share a flagId, a name or an
        // imageId, though SQLite accepts several NULLs in a UNIQUE column.
        db.execSQL("CREATE TABLE " + constraint + "\"FLAG\" (" + //
                "\"FLAG_ID\" TEXT UNIQUE ," + // 0: flagId
                "\"NAME\" TEXT UNIQUE ," + // 1: name
                "\"IMAGE_ID\" TEXT UNIQUE );"); // 2: imageId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FLAG_FLAG_ID ON FLAG" +
                " (\"FLAG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Flag entity) {
        // Clearing first makes each null field skipped below go in as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String flagId = entity.getFlagId();
        if (flagId != null) {
            stmt.bindString(1, flagId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(3, imageId);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Flag readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, flagId comes
        // from column 3, name from 4 and imageId from 5, and a NULL column gives a null field.
        Flag entity = new Flag( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // flagId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imageId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Flag entity, int offset) {
        entity.setFlagId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Flag entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Flag entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
