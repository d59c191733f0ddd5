/*
 * Maps CertificatePart objects to the CERTIFICATE_PART SQLite table through greenDAO's
 * AbstractDao, keyed by a Long autoincrement id. The static createTable and dropTable methods
 * manage the schema. bindValues writes an entity into a prepared statement, and readKey and the
 * two readEntity methods turn a cursor row back into one. The column order in Properties, the
 * CREATE TABLE text, the bind indices (ordinal plus one) and the cursor offsets (offset plus
 * ordinal) must all agree, so adding or moving a column means changing all four together. Booleans
 * are stored as 0/1 integers and dates as epoch milliseconds.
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
 * DAO for table CERTIFICATE_PART.
*/
public class CertificatePartDao extends AbstractDao<CertificatePart, Long> {

    /**
     * Must match the table name written into the SQL of createTable, dropTable and the index
     * statement.
     */
    public static final String TABLENAME = "CERTIFICATE_PART";

    /**
     * Properties of entity CertificatePart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0: jobNumber is the first column even though the key is ordinal 1, which is why
         * readKey and the id reads use offset + 1.
         */
        public final static Property JobNumber = new Property(0, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * The only property flagged as primary key; it maps to SQLite's _id column, which as
         * INTEGER PRIMARY KEY is an alias of the rowid.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property IntegrationAsmsId = new Property(2, String.class, "integrationAsmsId", false, "INTEGRATION_ASMS_ID");
        public final static Property RecordedNeptune = new Property(3, Boolean.class, "recordedNeptune", false, "RECORDED_NEPTUNE");
        public final static Property OccasionalSurvey = new Property(4, String.class, "occasionalSurvey", false, "OCCASIONAL_SURVEY");
        public final static Property Damages = new Property(5, Boolean.class, "damages", false, "DAMAGES");
        public final static Property Repairs = new Property(6, Boolean.class, "repairs", false, "REPAIRS");
        public final static Property DokDate = new Property(7, java.util.Date.class, "dokDate", false, "DOK_DATE");
        public final static Property TailshaftDate = new Property(8, java.util.Date.class, "tailshaftDate", false, "TAILSHAFT_DATE");
    };


    public CertificatePartDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor but also hands the DaoSession to AbstractDao.
     */
    public CertificatePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statement get IF NOT EXISTS, so
        // running this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CERTIFICATE_PART\" (" + //
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 0: jobNumber
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"INTEGRATION_ASMS_ID\" TEXT," + // 2: integrationAsmsId
                "\"RECORDED_NEPTUNE\" INTEGER," + // 3: recordedNeptune
                "\"OCCASIONAL_SURVEY\" TEXT," + // 4: occasionalSurvey
                "\"DAMAGES\" INTEGER," + // 5: damages
                "\"REPAIRS\" INTEGER," + // 6: repairs
                "\"DOK_DATE\" INTEGER," + // 7: dokDate
                "\"TAILSHAFT_DATE\" INTEGER);"); // 8: tailshaftDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CERTIFICATE_PART__id ON CERTIFICATE_PART" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CERTIFICATE_PART\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CertificatePart entity) {
        // The statement is reused across entities; clearing first makes every position skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // jobNumber must be non-null: bindString rejects null and the column is declared NOT NULL.
        stmt.bindString(1, entity.getJobNumber());
 
        Long id = entity.getId();
        // A null id leaves position 2 NULL, so SQLite assigns the next autoincrement value on
        // insert.
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String integrationAsmsId = entity.getIntegrationAsmsId();
        if (integrationAsmsId != null) {
            stmt.bindString(3, integrationAsmsId);
        }
 
        Boolean recordedNeptune = entity.getRecordedNeptune();
        if (recordedNeptune != null) {
            // Stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(4, recordedNeptune ? 1l: 0l);
        }
 
        String occasionalSurvey = entity.getOccasionalSurvey();
        if (occasionalSurvey != null) {
            stmt.bindString(5, occasionalSurvey);
        }
 
        Boolean damages = entity.getDamages();
        if (damages != null) {
            stmt.bindLong(6, damages ? 1l: 0l);
        }
 
        Boolean repairs = entity.getRepairs();
        if (repairs != null) {
            stmt.bindLong(7, repairs ? 1l: 0l);
        }
 
        java.util.Date dokDate = entity.getDokDate();
        if (dokDate != null) {
            // Stored as milliseconds since the epoch: a Date whose getTime() is 1000 is bound as
            // 1000 and read back as new Date(1000).
            stmt.bindLong(8, dokDate.getTime());
        }
 
        java.util.Date tailshaftDate = entity.getTailshaftDate();
        if (tailshaftDate != null) {
            stmt.bindLong(9, tailshaftDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row has no id; offset is the index of this entity's first column
        // in the cursor, so with offset 0 the key is read from column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public CertificatePart readEntity(Cursor cursor, int offset) {
        // Builds the entity from nine consecutive columns starting at offset; SQL NULLs become
        // Java nulls, except for jobNumber, which is read directly because its column is NOT NULL.
        CertificatePart entity = new CertificatePart( //
            cursor.getString(offset + 0), // jobNumber
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // integrationAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // recordedNeptune
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // occasionalSurvey
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // damages
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // repairs
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // dokDate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // tailshaftDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CertificatePart entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the
        // constructor-based readEntity above, so the two must be changed together.
        entity.setJobNumber(cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIntegrationAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordedNeptune(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setOccasionalSurvey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDamages(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setRepairs(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDokDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setTailshaftDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CertificatePart entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowid SQLite returns from the insert is the
        // new id, so it is written back to the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CertificatePart entity) {
        // A null entity and an entity that has not been inserted yet both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao accept update calls for this entity type.
        return true;
    }
    
}
