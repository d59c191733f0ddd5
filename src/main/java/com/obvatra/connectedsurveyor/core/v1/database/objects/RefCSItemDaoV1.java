/*
 * Maps RefCSItemV1 objects to the REF_CSITEM SQLite table through greenDAO's AbstractDao.
 * Properties, the CREATE TABLE text, the one-based bind indexes 1 to 8 and the zero-based cursor
 * offsets 0 to 7 must describe the same column order. bindValues writes an entity into a
 * statement, and the readEntity overloads turn a row into a new or existing entity. Null fields
 * become SQL NULL and back, booleans travel as 0/1, and only csItemAsmsId is required.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REF_CSITEM".
*/
public class RefCSItemDaoV1 extends AbstractDao<RefCSItemV1, Long> {

    public static final String TABLENAME = "REF_CSITEM";

    /**
     * Properties of entity RefCSItemV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * Primitive long backed by a NOT NULL column, so it is bound and read with no null
         * handling.
         */
        public final static Property CsItemAsmsId = new Property(2, long.class, "csItemAsmsId", false, "CS_ITEM_ASMS_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Held as text, unlike csItemAsmsId, so it is bound with bindString and read with
         * getString.
         */
        public final static Property CertificatePartAsmsId = new Property(4, String.class, "certificatePartAsmsId", false, "CERTIFICATE_PART_ASMS_ID");
        public final static Property Number = new Property(5, Integer.class, "number", false, "NUMBER");
        public final static Property Letter = new Property(6, String.class, "letter", false, "LETTER");
        /**
         * The column name is SEEN_BY_CEPREVIOUS_JOB; queries and any schema change must use this
         * exact spelling.
         */
        public final static Property SeenByCEPreviousJob = new Property(7, Boolean.class, "seenByCEPreviousJob", false, "SEEN_BY_CEPREVIOUS_JOB");
    }


    public RefCSItemDaoV1(DaoConfig config) {
        super(config);
    }
    
    public RefCSItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists both the table and its index statement gain the prefix, so repeated
        // calls are harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REF_CSITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"CS_ITEM_ASMS_ID\" INTEGER NOT NULL ," + // 2: csItemAsmsId
                "\"NAME\" TEXT," + // 3: name
                "\"CERTIFICATE_PART_ASMS_ID\" TEXT," + // 4: certificatePartAsmsId
                "\"NUMBER\" INTEGER," + // 5: number
                "\"LETTER\" TEXT," + // 6: letter
                "\"SEEN_BY_CEPREVIOUS_JOB\" INTEGER);"); // 7: seenByCEPreviousJob
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_CSITEM__id ON REF_CSITEM" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_CSITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCSItemV1 entity) {
        // Because null fields are skipped below, clearing is what turns them into NULL instead of
        // leftovers from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns a new AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
        // Always bound; an unset primitive value goes in as 0.
        stmt.bindLong(3, entity.getCsItemAsmsId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String certificatePartAsmsId = entity.getCertificatePartAsmsId();
        if (certificatePartAsmsId != null) {
            stmt.bindString(5, certificatePartAsmsId);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            // The Integer is widened to long for binding and read back with getInt.
            stmt.bindLong(6, number);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(7, letter);
        }
 
        Boolean seenByCEPreviousJob = entity.getSeenByCEPreviousJob();
        if (seenByCEPreviousJob != null) {
            // Example: TRUE becomes 1, FALSE becomes 0, and null stays NULL, so readEntity can
            // restore all three states.
            stmt.bindLong(8, seenByCEPreviousJob ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of _id; the other columns are read at offset+1 to offset+7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefCSItemV1 readEntity(Cursor cursor, int offset) {
        // Example: a row with NUMBER NULL and SEEN_BY_CEPREVIOUS_JOB 2 gives number null and
        // seenByCEPreviousJob true, since any non-zero value reads as true.
        RefCSItemV1 entity = new RefCSItemV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.getLong(offset + 2), // csItemAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // certificatePartAsmsId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // letter
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // seenByCEPreviousJob
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCSItemV1 entity, int offset) {
        // Sets every field on the existing instance, writing null for NULL columns, so reusing an
        // object never keeps old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCsItemAsmsId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCertificatePartAsmsId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLetter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSeenByCEPreviousJob(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefCSItemV1 entity, long rowId) {
        // Stores the row id produced by the insert as the entity's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefCSItemV1 entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True, so the base class may issue updates for this table.
        return true;
    }
    
}
