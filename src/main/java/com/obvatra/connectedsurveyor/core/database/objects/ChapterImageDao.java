/*
 * Maps ChapterImage objects to the CHAPTER_IMAGE table through greenDAO's AbstractDao, keyed by
 * the text chapterId. createTable and dropTable manage the schema, bindValues fills an insert or
 * update statement, and readKey and the readEntity pair read a row starting at a cursor offset.
 * The key is supplied by the entity rather than generated, so each chapter id can hold at most one
 * row and therefore at most one image id.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CHAPTER_IMAGE.
*/
public class ChapterImageDao extends AbstractDao<ChapterImage, String> {

    public static final String TABLENAME = "CHAPTER_IMAGE";

    /**
     * Properties of entity ChapterImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key property at ordinal 0, matching the offset + 0 reads in readKey and
         * readEntity.
         */
        public final static Property ChapterId = new Property(0, String.class, "chapterId", true, "CHAPTER_ID");
        public final static Property ImageId = new Property(1, String.class, "imageId", false, "IMAGE_ID");
    };


    public ChapterImageDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // chapterId is TEXT PRIMARY KEY NOT NULL, so it has to be set before the entity is saved.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_IMAGE\" (" + //
                "\"CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: chapterId
                "\"IMAGE_ID\" TEXT);"); // 1: imageId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_IMAGE_CHAPTER_ID ON CHAPTER_IMAGE" +
                " (\"CHAPTER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_IMAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterImage entity) {
        // Clearing first keeps a null imageId from inheriting the value bound for a previous
        // entity.
        stmt.clearBindings();
 
        // A null chapterId fails here, because bindString rejects null.
        stmt.bindString(1, entity.getChapterId());
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(2, imageId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key straight from the first column of the entity's range, which is never NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterImage readEntity(Cursor cursor, int offset) {
        ChapterImage entity = new ChapterImage( //
            cursor.getString(offset + 0), // chapterId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // imageId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterImage entity, int offset) {
        entity.setChapterId(cursor.getString(offset + 0));
        entity.setImageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChapterImage entity, long rowId) {
        // SQLite's rowId is not used; the entity's own chapterId is returned as the key.
        return entity.getChapterId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChapterImage entity) {
        if(entity != null) {
            return entity.getChapterId();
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
