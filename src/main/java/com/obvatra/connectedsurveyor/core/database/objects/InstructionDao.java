/*
 * Maps Instruction objects to rows of the INSTRUCTION table, for greenDAO's AbstractDao, keyed by
 * the Long _id column. Properties fixes the ordinals that createTable, bindValues (slot = ordinal
 * + 1) and both readEntity overloads (column = offset + ordinal) all rely on. Text fields pass
 * through unchanged, and the Integer identifier is bound with bindLong and read back with getInt.
 * The status column holds whatever string Instruction.statusToInt later compares with the
 * InstructionStatus constants.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "INSTRUCTION".
 */
public class InstructionDao extends AbstractDao<Instruction, Long> {

    public static final String TABLENAME = "INSTRUCTION";

    /**
     * Properties of entity Instruction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must stay dense and in the same order as the columns in createTable,
         * because the bind slots and cursor columns are derived from them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
        public final static Property InstructionId = new Property(4, String.class, "instructionId", false, "INSTRUCTION_ID");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        /**
         * The only non-key number in the entity. It is declared Integer and stored in an INTEGER
         * column.
         */
        public final static Property Identifier = new Property(6, Integer.class, "identifier", false, "IDENTIFIER");
    }

    public InstructionDao(DaoConfig config) {
        super(config);
    }
    
    public InstructionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false this is empty, so a second call fails on the existing table.
        // The index statement reuses the same prefix.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite pick the key whenever bindValues leaves slot 1 unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTRUCTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE\" TEXT," + // 1: message
                "\"JOB_NUMBER\" TEXT," + // 2: jobNumber
                "\"COMMENT\" TEXT," + // 3: comment
                "\"INSTRUCTION_ID\" TEXT," + // 4: instructionId
                "\"STATUS\" TEXT," + // 5: status
                "\"IDENTIFIER\" INTEGER);"); // 6: identifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INSTRUCTION__id ON INSTRUCTION" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws an SQLException if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTRUCTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Instruction entity) {
        // Clears the previous entity's values from the reused statement. Each null field below
        // then stays unbound and is stored as NULL, rather than inheriting an old value.
        stmt.clearBindings();
 
        // A null id stays unbound, so the insert receives a new row id, which updateKeyAfterInsert
        // copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(3, jobNumber);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
 
        String instructionId = entity.getInstructionId();
        if (instructionId != null) {
            stmt.bindString(5, instructionId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        // bindLong widens the Integer, so 7 binds as 7L. readEntity narrows it back with getInt,
        // which loses nothing because the value started as an int.
        Integer identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(7, identifier);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id has ordinal 0, hence offset+0. A NULL column gives null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Instruction readEntity(Cursor cursor, int offset) {
        // Builds the entity through the seven-argument constructor, reading field n from column
        // offset+n. The offset lets it read from joined rows, and the argument order must match
        // the constructor's.
        Instruction entity = new Instruction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // instructionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // identifier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Instruction entity, int offset) {
        // Overwrites every field of an existing Instruction, so a NULL column clears that field
        // instead of keeping its earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstructionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdentifier(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Instruction entity, long rowId) {
        // Stores the row id SQLite assigned on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Instruction entity) {
        // A null entity, or one whose id is not set yet, gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because Instruction has setters, which updateKeyAfterInsert and the
        // refilling readEntity overload use.
        return true;
    }
    
}
