/*
 * Maps RefChapter objects to and from the REF_CHAPTER SQLite table through greenDAO's AbstractDao,
 * with the Long _id column as the primary key. On insert, a null id is left unbound so SQLite
 * assigns one. updateKeyAfterInsert then copies the new row id back into the entity, and getKey
 * returns it for later updates and deletes. The Properties ordinals, the createTable columns, the
 * bind indexes and the cursor offsets must all keep the same order of eight columns. reportAsmsId
 * is the only required value: it is declared NOT NULL and is always bound.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_CHAPTER".
 */
public class RefChapterDao extends AbstractDao<RefChapter, Long> {

    public static final String TABLENAME = "REF_CHAPTER";

    /**
     * Properties of entity RefChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key, and the remaining properties are plain
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterAsmsId = new Property(1, String.class, "chapterAsmsId", false, "CHAPTER_ASMS_ID");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * long.class marks this value as primitive, which matches the NOT NULL column and the
         * unconditional bind in bindValues.
         */
        public final static Property ReportAsmsId = new Property(3, long.class, "reportAsmsId", false, "REPORT_ASMS_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property LogoId = new Property(6, String.class, "logoId", false, "LOGO_ID");
        public final static Property AssetId = new Property(7, String.class, "assetId", false, "ASSET_ID");
    }

    public RefChapterDao(DaoConfig config) {
        super(config);
    }
    
    public RefChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // This prefix is used by both the CREATE TABLE and the CREATE INDEX statement, so
        // ifNotExists true makes the whole call repeatable on an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ASMS_ID\" TEXT," + // 1: chapterAsmsId
                "\"JOB_NUMBER\" TEXT," + // 2: jobNumber
                "\"REPORT_ASMS_ID\" INTEGER NOT NULL ," + // 3: reportAsmsId
                "\"NAME\" TEXT," + // 4: name
                "\"ORDER\" INTEGER," + // 5: order
                "\"LOGO_ID\" TEXT," + // 6: logoId
                "\"ASSET_ID\" TEXT);"); // 7: assetId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_CHAPTER__id ON REF_CHAPTER" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops only the table; SQLite removes the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_CHAPTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefChapter entity) {
        // Cleared first, so fields that are null on this entity are not bound with values from an
        // earlier call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, and on insert SQLite then assigns the next row id to the
        // AUTOINCREMENT _id column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapterAsmsId = entity.getChapterAsmsId();
        if (chapterAsmsId != null) {
            stmt.bindString(2, chapterAsmsId);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(3, jobNumber);
        }
        // Bound without a null check, because the NOT NULL column requires a value.
        stmt.bindLong(4, entity.getReportAsmsId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
 
        String logoId = entity.getLogoId();
        if (logoId != null) {
            stmt.bindString(7, logoId);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(8, assetId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0, and a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefChapter readEntity(Cursor cursor, int offset) {
        // Columns are read from the offset onward in declaration order; with offset 0, column 3 is
        // reportAsmsId. That column is read without an isNull check because it is NOT NULL.
        RefChapter entity = new RefChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapterAsmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobNumber
            cursor.getLong(offset + 3), // reportAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logoId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // assetId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefChapter entity, int offset) {
        // Refills an existing entity using the same column positions as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReportAsmsId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLogoId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAssetId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefChapter entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Storing it on the entity and returning it
        // as the key means a later getKey sees it; for example, an insert that returns 42 leaves
        // getId() at 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefChapter entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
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
