/*
 * Maps InstructionV1 objects to rows of the INSTRUCTION table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates and loads. Writing goes from the entity through
 * bindValues into a prepared statement. Reading goes from a cursor through readKey or readEntity,
 * always by column position. The Properties ordinals, the column order in createTable, the bind
 * indexes (ordinal + 1) and the cursor offsets (offset + ordinal) must stay in the same order, so
 * a new column must take the same position in all four. The row id is the key; SQLite assigns it
 * on insert and updateKeyAfterInsert copies it back.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "INSTRUCTION".
*/
public class InstructionDaoV1 extends AbstractDao<InstructionV1, Long> {

    public static final String TABLENAME = "INSTRUCTION";

    /**
     * Properties of entity InstructionV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, and true marks Id as the only primary key,
         * which readKey and getKey rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property InstructionId = new Property(2, String.class, "instructionId", false, "INSTRUCTION_ID");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
    }


    public InstructionDaoV1(DaoConfig config) {
        super(config);
    }
    
    public InstructionDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table or index that already exists is skipped; with
        // false, a second call fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. Every other column is
        // nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTRUCTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"INSTRUCTION_ID\" TEXT," + // 2: instructionId
                "\"COMMENT\" TEXT," + // 3: comment
                "\"STATUS\" TEXT," + // 4: status
                "\"MESSAGE\" TEXT);"); // 5: message
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INSTRUCTION__id ON INSTRUCTION" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTRUCTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InstructionV1 entity) {
        // The statement is reused between entities, so old bindings are cleared first. Any
        // parameter skipped below because its value is null is then written as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite chooses the id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String instructionId = entity.getInstructionId();
        if (instructionId != null) {
            stmt.bindString(3, instructionId);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InstructionV1 readEntity(Cursor cursor, int offset) {
        // Each argument reads the column at offset + ordinal and turns SQL NULL into Java null, so
        // the constructor's argument order must match the column order.
        InstructionV1 entity = new InstructionV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // instructionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // message
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstructionV1 entity, int offset) {
        // Refills an existing object from the row and overwrites every field; a NULL column sets
        // its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInstructionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InstructionV1 entity, long rowId) {
        // Called after an insert with the id SQLite assigned, so the caller's object carries its
        // new key; for example, rowId 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InstructionV1 entity) {
        // Both a null entity and one never inserted give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update calls for this entity in the base class.
        return true;
    }
    
}
