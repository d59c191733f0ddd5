/*
 * Maps PersonalNote objects to the PERSONAL_NOTE table for greenDAO's AbstractDao. bindValues
 * writes an entity's fields into an insert or update statement, readEntity and readKey rebuild
 * objects from cursor rows, and updateKeyAfterInsert stores the new row id. The six columns keep
 * one order from Properties through createTable to binding and reading, with ordinal n as
 * statement parameter n + 1 and cursor column offset + n. Every column is nullable, so every field
 * is bound or read behind a null check.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "PERSONAL_NOTE".
 */
public class PersonalNoteDao extends AbstractDao<PersonalNote, Long> {

    public static final String TABLENAME = "PERSONAL_NOTE";

    /**
     * Properties of entity PersonalNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreationDate = new Property(1, Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Filename = new Property(3, String.class, "filename", false, "FILENAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Tags = new Property(5, String.class, "tags", false, "TAGS");
    }

    public PersonalNoteDao(DaoConfig config) {
        super(config);
    }
    
    public PersonalNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Used for both the table and the index, so a call with ifNotExists true can repeat
        // without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PERSONAL_NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATION_DATE\" INTEGER," + // 1: creationDate
                "\"JOB_NUMBER\" TEXT," + // 2: jobNumber
                "\"FILENAME\" TEXT," + // 3: filename
                "\"TYPE\" TEXT," + // 4: type
                "\"TAGS\" TEXT);"); // 5: tags
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PERSONAL_NOTE__id ON PERSONAL_NOTE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSONAL_NOTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PersonalNote entity) {
        // Clears old bindings so that skipped null fields end up NULL rather than keeping values
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id binds nothing, so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // creationDate is stored as epoch milliseconds; a getTime() of 2000 becomes 2000 in
            // the column.
            stmt.bindLong(2, creationDate.getTime());
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(3, jobNumber);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(4, filename);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(6, tags);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PersonalNote readEntity(Cursor cursor, int offset) {
        // Column n of this entity is read at offset + n, so its columns may start anywhere in the
        // cursor; each one is checked with isNull so NULL maps to a null field.
        PersonalNote entity = new PersonalNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // creationDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filename
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // tags
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersonalNote entity, int offset) {
        // Refills an existing object with the same column mapping as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreationDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTags(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PersonalNote entity, long rowId) {
        // Copies the assigned row id into the entity, so getId() is no longer null after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PersonalNote entity) {
        // Null for a null entity and for one whose id has not been set yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets AbstractDao run updates on PersonalNote rows.
        return true;
    }
    
}
