/*
 * Maps ChapterImageV1 objects to the CHAPTER_IMAGE table, which holds a text chapterId key and an
 * optional imageId. The greenDAO pattern is the same as in the certificate part image DAO:
 * AbstractDao calls bindValues for writes, readKey and readEntity for reads, and getKey and
 * updateKeyAfterInsert to track each object's key. createTable and dropTable are static and run
 * against the raw SQLiteDatabase during schema setup. The Properties ordinals, the CREATE TABLE
 * column order, the bind slots and the cursor offsets must stay aligned.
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
 * DAO for table "CHAPTER_IMAGE".
*/
public class ChapterImageDaoV1 extends AbstractDao<ChapterImageV1, String> {

    public static final String TABLENAME = "CHAPTER_IMAGE";

    /**
     * Properties of entity ChapterImageV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the primary key and the first cursor column; it binds at slot 1.
         */
        public final static Property ChapterId = new Property(0, String.class, "chapterId", true, "CHAPTER_ID");
        public final static Property ImageId = new Property(1, String.class, "imageId", false, "IMAGE_ID");
    }


    public ChapterImageDaoV1(DaoConfig config) {
        super(config);
    }
    
    public ChapterImageDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because the column is TEXT PRIMARY KEY NOT NULL, SQLite refuses a plain insert of a
        // second row with the same chapterId.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_IMAGE\" (" + //
                "\"CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: chapterId
                "\"IMAGE_ID\" TEXT);"); // 1: imageId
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
    protected void bindValues(SQLiteStatement stmt, ChapterImageV1 entity) {
        // Resets every slot so that a null imageId is written as NULL instead of a value left from
        // the previous bind.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getChapterId());
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(2, imageId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterImageV1 readEntity(Cursor cursor, int offset) {
        // chapterId is read without a null check because its column is NOT NULL, while imageId
        // maps SQL NULL back to Java null.
        ChapterImageV1 entity = new ChapterImageV1( //
            cursor.getString(offset + 0), // chapterId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // imageId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterImageV1 entity, int offset) {
        entity.setChapterId(cursor.getString(offset + 0));
        entity.setImageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChapterImageV1 entity, long rowId) {
        // Returns the chapterId the caller set; the rowId argument plays no part for a text key.
        return entity.getChapterId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChapterImageV1 entity) {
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
