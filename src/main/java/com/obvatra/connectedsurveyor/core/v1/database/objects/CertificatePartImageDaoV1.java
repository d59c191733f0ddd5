/*
 * Maps CertificatePartImageV1 objects to rows of the CERTIFICATE_PART_IMAGE table through
 * greenDAO's AbstractDao, which calls the overridden hooks. bindValues fills an insert or update
 * statement, readKey and the two readEntity methods turn cursor rows back into objects, and getKey
 * and updateKeyAfterInsert give the base class each row's text key. The static createTable and
 * dropTable run against the raw database during schema setup, and createTable must run before any
 * read or write. Column positions are shared by Properties, the CREATE TABLE text, the bind slots
 * and the cursor offsets, so all four must change together.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * <p>
 * DAO for table "CERTIFICATE_PART_IMAGE".
*/
public class CertificatePartImageDaoV1 extends AbstractDao<CertificatePartImageV1, String> {

    public static final String TABLENAME = "CERTIFICATE_PART_IMAGE";

    /**
     * Properties of entity CertificatePartImageV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key. The ordinal equals its column
         * position in createTable and its cursor offset in readEntity, and its bind slot is
         * ordinal plus one.
         */
        public final static Property CertificatePartId = new Property(0, String.class, "certificatePartId", true, "CERTIFICATE_PART_ID");
        public final static Property ImageId = new Property(1, String.class, "imageId", false, "IMAGE_ID");
    }


    public CertificatePartImageDaoV1(DaoConfig config) {
        super(config);
    }
    
    public CertificatePartImageDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // One prefix serves both statements. With ifNotExists false, a second call fails on the
        // existing table; with true, the table and its index are both skipped when present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CERTIFICATE_PART_IMAGE\" (" + //
                "\"CERTIFICATE_PART_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: certificatePartId
                "\"IMAGE_ID\" TEXT);"); // 1: imageId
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
    protected void bindValues(SQLiteStatement stmt, CertificatePartImageV1 entity) {
        // Clearing first matters because the statement is reused: a null imageId leaves slot 2
        // unbound, and an unbound slot is written as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind slots are 1-based, so column 0 goes to slot 1. Android's bindString rejects null,
        // so an entity without a certificatePartId fails here.
        stmt.bindString(1, entity.getCertificatePartId());
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(2, imageId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns start in the cursor, so the same code reads a plain
        // query at offset 0 or a joined one where these columns come later.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CertificatePartImageV1 readEntity(Cursor cursor, int offset) {
        CertificatePartImageV1 entity = new CertificatePartImageV1( //
            cursor.getString(offset + 0), // certificatePartId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // imageId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CertificatePartImageV1 entity, int offset) {
        entity.setCertificatePartId(cursor.getString(offset + 0));
        entity.setImageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CertificatePartImageV1 entity, long rowId) {
        // The key is the text certificatePartId the caller set, so the SQLite rowId takes no part
        // in it.
        return entity.getCertificatePartId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CertificatePartImageV1 entity) {
        // A null entity yields a null key instead of an exception.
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
