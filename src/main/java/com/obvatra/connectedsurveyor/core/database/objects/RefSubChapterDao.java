/*
 * Maps RefSubChapter objects to rows of the REF_SUB_CHAPTER SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _id column. createTable and dropTable manage the schema,
 * bindValues copies an entity into a prepared statement, and readKey and the two readEntity
 * overloads turn a cursor row back into a key or an entity. The Properties ordinals, the column
 * order in createTable, the bind indices and the cursor offsets all follow one six-column order,
 * so adding or moving a column means changing every one of them together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_SUB_CHAPTER".
*/
public class RefSubChapterDao extends AbstractDao<RefSubChapter, Long> {

    public static final String TABLENAME = "REF_SUB_CHAPTER";

    /**
     * Properties of entity RefSubChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the key, and the Long type lets a new entity carry null until
         * SQLite assigns an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubChapterAsmsId = new Property(1, String.class, "subChapterAsmsId", false, "SUB_CHAPTER_ASMS_ID");
        public final static Property ChapterId = new Property(2, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterAsmsId = new Property(3, String.class, "chapterAsmsId", false, "CHAPTER_ASMS_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
    }


    public RefSubChapterDao(DaoConfig config) {
        super(config);
    }
    
    public RefSubChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and the index statement, so with ifNotExists false
        // a second call fails at the first CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER is quoted because it is an SQL keyword and would break the statement unquoted.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_SUB_CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUB_CHAPTER_ASMS_ID\" TEXT NOT NULL ," + // 1: subChapterAsmsId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"CHAPTER_ASMS_ID\" TEXT NOT NULL ," + // 3: chapterAsmsId
                "\"NAME\" TEXT," + // 4: name
                "\"ORDER\" INTEGER);"); // 5: order
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_SUB_CHAPTER__id" +
                " ON REF_SUB_CHAPTER (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_SUB_CHAPTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefSubChapter entity) {
        // The statement is reused for many entities, and null name or order values are skipped
        // rather than bound; clearing first stops them from keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are one-based, so each column's index is its Properties ordinal plus
            // one; an unbound id stays NULL and AUTOINCREMENT assigns the row id.
            stmt.bindLong(1, id);
        }
        // Android's bindString throws on null, so subChapterAsmsId and chapterAsmsId must be set
        // before an insert.
        stmt.bindString(2, entity.getSubChapterAsmsId());
        stmt.bindLong(3, entity.getChapterId());
        stmt.bindString(4, entity.getChapterAsmsId());
 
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
        // offset is where this entity's columns start in the cursor, for example after another
        // table's columns in a join; with offset 3, the key comes from column 3 and name from
        // column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefSubChapter readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first because a getter's result on NULL is
        // implementation-defined, and a missing order must stay null rather than become a number.
        RefSubChapter entity = new RefSubChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // subChapterAsmsId
            cursor.getLong(offset + 2), // chapterId
            cursor.getString(offset + 3), // chapterAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefSubChapter entity, int offset) {
        // Refills an existing instance using the same mapping as the constructing overload, so the
        // two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubChapterAsmsId(cursor.getString(offset + 1));
        entity.setChapterId(cursor.getLong(offset + 2));
        entity.setChapterAsmsId(cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefSubChapter entity, long rowId) {
        // The new SQLite row id becomes the entity's id, so the same object can later be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefSubChapter entity) {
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
