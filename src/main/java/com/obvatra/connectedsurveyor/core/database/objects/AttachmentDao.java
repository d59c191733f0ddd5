/*
 * Maps Attachment objects to rows of the ATTACHMENT table for greenDAO: createTable and dropTable
 * manage the table, bindValues turns an entity into statement parameters for insert and update,
 * and the two readEntity methods turn a cursor row back into an entity. All of them rely on one
 * fixed column order, the ordinals in Properties, with bind index equal to ordinal plus one and
 * cursor column equal to offset plus ordinal. After an insert, the library calls
 * updateKeyAfterInsert so the entity carries its new _id.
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
 * DAO for table "ATTACHMENT".
 */
public class AttachmentDao extends AbstractDao<Attachment, Long> {

    public static final String TABLENAME = "ATTACHMENT";

    /**
     * Properties of entity Attachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: it indexes the cursor in readEntity and, plus
         * one, the parameter in bindValues, so adding a property means changing these, createTable
         * and both readers in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property IsSynchronized = new Property(2, Boolean.class, "isSynchronized", false, "IS_SYNCHRONIZED");
        public final static Property AsmsId = new Property(3, Integer.class, "asmsId", false, "ASMS_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * ORDER is an SQL keyword; it works as a column name in CREATE TABLE only because every
         * column name there is double-quoted.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Filename = new Property(7, String.class, "filename", false, "FILENAME");
        public final static Property IsElectronic = new Property(8, Boolean.class, "isElectronic", false, "IS_ELECTRONIC");
        public final static Property IsSendToClient = new Property(9, Boolean.class, "isSendToClient", false, "IS_SEND_TO_CLIENT");
        public final static Property CreationDate = new Property(10, Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property UpdateDate = new Property(11, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public AttachmentDao(DaoConfig config) {
        super(config);
    }
    
    public AttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true both the table and the index statement carry IF NOT EXISTS, so
        // repeating the call, as a migration does, leaves an existing table and index as they are.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row, so a new attachment
        // never receives an id given out before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"IS_SYNCHRONIZED\" INTEGER," + // 2: isSynchronized
                "\"ASMS_ID\" INTEGER," + // 3: asmsId
                "\"TYPE\" TEXT," + // 4: type
                "\"ORDER\" INTEGER," + // 5: order
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"FILENAME\" TEXT," + // 7: filename
                "\"IS_ELECTRONIC\" INTEGER," + // 8: isElectronic
                "\"IS_SEND_TO_CLIENT\" INTEGER," + // 9: isSendToClient
                "\"CREATION_DATE\" INTEGER," + // 10: creationDate
                "\"UPDATE_DATE\" INTEGER);"); // 11: updateDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTACHMENT__id ON ATTACHMENT" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table deletes every attachment row; with ifExists false, a missing table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Attachment entity) {
        // Needed because the statement is reused and null fields are skipped below: without it, a
        // field that is null now would be saved with the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite receives NULL there and assigns a new row id
            // itself.
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        Boolean isSynchronized = entity.getIsSynchronized();
        if (isSynchronized != null) {
            // Booleans are stored as 1 or 0: true binds 1L, false binds 0L, and null binds
            // nothing.
            stmt.bindLong(3, isSynchronized ? 1L : 0L);
        }
 
        Integer asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindLong(4, asmsId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(8, filename);
        }
 
        Boolean isElectronic = entity.getIsElectronic();
        if (isElectronic != null) {
            stmt.bindLong(9, isElectronic ? 1L : 0L);
        }
 
        Boolean isSendToClient = entity.getIsSendToClient();
        if (isSendToClient != null) {
            stmt.bindLong(10, isSendToClient ? 1L : 0L);
        }
 
        Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // Dates are stored as epoch milliseconds from getTime; readEntity rebuilds them with
            // new Date(long), so a Date of 1500 ms round-trips as 1500.
            stmt.bindLong(11, creationDate.getTime());
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(12, updateDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column is read, at offset + 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Attachment readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the twelve columns starting at offset; with offset 3, as when
        // other columns come first in a joined query, id is read from column 3 and updateDate from
        // column 14. Boolean columns read any non-zero value as true, so both 1 and 2 give true,
        // while NULL gives null, not false.
        Attachment entity = new Attachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isSynchronized
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // asmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filename
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isElectronic
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isSendToClient
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // creationDate
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)) // updateDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        // Overwrites every field of an existing object, nulls included, so a column that is NULL
        // in the row clears the value held in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsSynchronized(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setAsmsId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFilename(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsElectronic(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsSendToClient(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCreationDate(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setUpdateDate(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Attachment entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find the row by _id;
        // with _id as INTEGER PRIMARY KEY the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Attachment entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true: the key write-back in updateKeyAfterInsert and the in-place readEntity both
        // depend on the setters that Attachment has.
        return true;
    }
    
}
