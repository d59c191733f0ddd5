/*
 * Maps CertificatePartImage objects to the CERTIFICATE_PART_IMAGE table through greenDAO's
 * AbstractDao, using the text certificatePartId as primary key instead of a generated number.
 * Schema creation and removal are static, while bindValues and the readEntity pair move the two
 * columns between entity and statement or cursor. Because the key comes from the entity itself,
 * inserts never assign one. A second row with the same certificatePartId violates the primary key,
 * so each part maps to at most one image.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CERTIFICATE_PART_IMAGE.
*/
public class CertificatePartImageDao extends AbstractDao<CertificatePartImage, String> {

    public static final String TABLENAME = "CERTIFICATE_PART_IMAGE";

    /**
     * Properties of entity CertificatePartImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key property at ordinal 0, so readKey reads column offset + 0.
         */
        public final static Property CertificatePartId = new Property(0, String.class, "certificatePartId", true, "CERTIFICATE_PART_ID");
        public final static Property ImageId = new Property(1, String.class, "imageId", false, "IMAGE_ID");
    };


    public CertificatePartImageDao(DaoConfig config) {
        super(config);
    }
    
    public CertificatePartImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means the caller must set certificatePartId before the entity
        // is saved.
        db.execSQL("CREATE TABLE " + constraint + "\"CERTIFICATE_PART_IMAGE\" (" + //
                "\"CERTIFICATE_PART_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: certificatePartId
                "\"IMAGE_ID\" TEXT);"); // 1: imageId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CERTIFICATE_PART_IMAGE_CERTIFICATE_PART_ID ON CERTIFICATE_PART_IMAGE" +
                " (\"CERTIFICATE_PART_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CERTIFICATE_PART_IMAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CertificatePartImage entity) {
        // Clears the reused statement so a null imageId binds as NULL rather than as a leftover
        // value.
        stmt.clearBindings();
 
        // Fails if certificatePartId is null, since bindString does not accept null.
        stmt.bindString(1, entity.getCertificatePartId());
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(2, imageId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without a null check.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CertificatePartImage readEntity(Cursor cursor, int offset) {
        CertificatePartImage entity = new CertificatePartImage( //
            cursor.getString(offset + 0), // certificatePartId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // imageId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CertificatePartImage entity, int offset) {
        // Same column mapping as the constructor form of readEntity above.
        entity.setCertificatePartId(cursor.getString(offset + 0));
        entity.setImageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CertificatePartImage entity, long rowId) {
        // The rowId from SQLite is ignored; the key is the string the entity already carries, so
        // an entity with id "P1" stays keyed by "P1".
        return entity.getCertificatePartId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CertificatePartImage entity) {
        if(entity != null) {
            return entity.getCertificatePartId();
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
