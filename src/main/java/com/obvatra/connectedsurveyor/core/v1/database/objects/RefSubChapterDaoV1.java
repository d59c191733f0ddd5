/*
 * Maps RefSubChapterV1 objects to the REF_SUB_CHAPTER table for the AbstractDao base class, which
 * calls bindValues on writes and the readEntity methods on reads. Each row stores a numeric
 * CHAPTER_ID, which is NOT NULL, as well as a nullable CHAPTER_ASMS_ID text. Column order,
 * Property ordinals, bind indexes and cursor offsets must stay aligned. The key is _id, which
 * updateKeyAfterInsert copies into the entity after an insert.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REF_SUB_CHAPTER".
*/
public class RefSubChapterDaoV1 extends AbstractDao<RefSubChapterV1, Long> {

    public static final String TABLENAME = "REF_SUB_CHAPTER";

    /**
     * Properties of entity RefSubChapterV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubChapterAsmsId = new Property(1, String.class, "subChapterAsmsId", false, "SUB_CHAPTER_ASMS_ID");
        /**
         * The only non-key property with a primitive type, because its column is NOT NULL.
         */
        public final static Property ChapterId = new Property(2, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterAsmsId = new Property(3, String.class, "chapterAsmsId", false, "CHAPTER_ASMS_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * ORDER is an SQL keyword, hence the quoted column names in createTable.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
    }


    public RefSubChapterDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefSubChapterDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Shared by the CREATE TABLE and the CREATE INDEX, so both either tolerate or reject an
        // existing object.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id, declared INTEGER PRIMARY KEY, aliases SQLite's row id; AUTOINCREMENT stops the ids
        // of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_SUB_CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUB_CHAPTER_ASMS_ID\" TEXT," + // 1: subChapterAsmsId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"CHAPTER_ASMS_ID\" TEXT," + // 3: chapterAsmsId
                "\"NAME\" TEXT," + // 4: name
                "\"ORDER\" INTEGER);"); // 5: order
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_SUB_CHAPTER__id ON REF_SUB_CHAPTER" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_SUB_CHAPTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefSubChapterV1 entity) {
        // Without clearing, a value bound for an earlier entity could remain on a parameter that
        // is skipped below for a null field.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subChapterAsmsId = entity.getSubChapterAsmsId();
        if (subChapterAsmsId != null) {
            stmt.bindString(2, subChapterAsmsId);
        }
        // chapterId is always bound; a value never set is written as 0.
        stmt.bindLong(3, entity.getChapterId());
 
        String chapterAsmsId = entity.getChapterAsmsId();
        if (chapterAsmsId != null) {
            stmt.bindString(4, chapterAsmsId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefSubChapterV1 readEntity(Cursor cursor, int offset) {
        // Column offset + n maps to constructor argument n. Nullable columns are tested with
        // isNull so that NULL reads as null, e.g. a NULL ORDER gives order null rather than 0.
        RefSubChapterV1 entity = new RefSubChapterV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subChapterAsmsId
            cursor.getLong(offset + 2), // chapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefSubChapterV1 entity, int offset) {
        // Fills an existing entity in place with the same mapping, keeping the caller's object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubChapterAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.getLong(offset + 2));
        entity.setChapterAsmsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefSubChapterV1 entity, long rowId) {
        // Writes the new row id into the entity. For example, if rows 1 to 4 are the only ones
        // ever inserted, the next insert returns 5 and getId() becomes 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefSubChapterV1 entity) {
        // Null for a null entity and for one not yet inserted.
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
