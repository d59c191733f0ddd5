/*
 * Maps NoteTag objects to and from the NOTE_TAG table through greenDAO's AbstractDao. The table
 * has three columns: the _id key at position 0, a NOT NULL JOB_NUMBER and an optional VALUE. The
 * Properties ordinals, the CREATE TABLE order, the one-based bind positions and the cursor offsets
 * all follow that order, so a new column has to be added to each of them in the same place.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTE_TAG".
*/
public class NoteTagDao extends AbstractDao<NoteTag, Long> {

    public static final String TABLENAME = "NOTE_TAG";

    /**
     * Properties of entity NoteTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key comes first in this table, so bind positions are ordinal + 1 and readKey uses
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }


    public NoteTagDao(DaoConfig config) {
        super(config);
    }
    
    public NoteTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"VALUE\" TEXT);"); // 2: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOTE_TAG__id ON NOTE_TAG" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_TAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NoteTag entity) {
        // Clearing first stops a skipped null id or value from keeping a slot bound for an earlier
        // entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bound without a null check to match the NOT NULL column, so jobNumber must be set before
        // insert or update.
        stmt.bindString(2, entity.getJobNumber());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NoteTag readEntity(Cursor cursor, int offset) {
        // The offset shifts all three reads: with offset 4, id comes from cursor column 4,
        // jobNumber from column 5 and value from column 6.
        NoteTag entity = new NoteTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoteTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NoteTag entity, long rowId) {
        // The _id column is the INTEGER PRIMARY KEY and so equals SQLite's row id, which is copied
        // onto the entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NoteTag entity) {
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
