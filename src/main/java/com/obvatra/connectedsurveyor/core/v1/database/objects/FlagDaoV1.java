/*
 * Maps FlagV1 objects to rows of the FLAG table for greenDAO. The table has no primary key, and
 * each of its three text columns is declared UNIQUE. bindValues and readEntity move the three
 * values between entity and statement or cursor in column order, and the master's schema routines
 * drive createTable and dropTable. Since the key type is Void, readKey, getKey and
 * updateKeyAfterInsert all give null, so rows are not identified by a key through this DAO.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FLAG".
*/
public class FlagDaoV1 extends AbstractDao<FlagV1, Void> {

    public static final String TABLENAME = "FLAG";

    /**
     * Properties of entity FlagV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match both the column order in createTable and the FlagV1 constructor
         * arguments; none of the properties is marked as a primary key.
         */
        public final static Property FlagId = new Property(0, String.class, "flagId", false, "FLAG_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ImageId = new Property(2, String.class, "imageId", false, "IMAGE_ID");
    };


    public FlagDaoV1(DaoConfig config) {
        super(config);
    }
    
    public FlagDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats NULLs as distinct under UNIQUE, so several rows may lack a value in the
        // same column. Inserting a second row with an equal non-null flagId, name or imageId fails
        // the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"FLAG\" (" + //
                "\"FLAG_ID\" TEXT UNIQUE ," + // 0: flagId
                "\"NAME\" TEXT UNIQUE ," + // 1: name
                "\"IMAGE_ID\" TEXT UNIQUE );"); // 2: imageId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FLAG_FLAG_ID ON FLAG"
                + " (\"FLAG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FlagV1 entity) {
        // Clearing first means a null field leaves its parameter NULL instead of carrying over the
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
        // The table has no key column, so no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FlagV1 readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL, so an absent value becomes a null field. With offset 0,
        // flagId comes from column 0, name from column 1 and imageId from column 2.
        FlagV1 entity = new FlagV1( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // flagId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imageId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlagV1 entity, int offset) {
        entity.setFlagId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(FlagV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FlagV1 entity) {
        // Returns null even for a stored entity, because FlagV1 is mapped without a key property.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
