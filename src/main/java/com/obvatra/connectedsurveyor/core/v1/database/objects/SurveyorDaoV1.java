/*
 * Maps SurveyorV1 objects to the SURVEYOR SQLite table through greenDAO's AbstractDao. The
 * Properties ordinals fix one column order that createTable, bindValues (ordinal plus one) and
 * both readEntity methods (offset plus ordinal) all follow, so adding or moving a column means
 * changing all four together. An insert leaves a null id unbound so SQLite assigns the row id, and
 * updateKeyAfterInsert copies that id back into the entity. The DAO also serves a lookup of
 * surveyors by job number, which is built once and reused on each thread.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "SURVEYOR".
*/
public class SurveyorDaoV1 extends AbstractDao<SurveyorV1, Long> {

    public static final String TABLENAME = "SURVEYOR";

    /**
     * Properties of entity SurveyorV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The id maps to the _id column and is the only primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AsmsId = new Property(1, String.class, "asmsId", false, "ASMS_ID");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Roles = new Property(5, String.class, "roles", false, "ROLES");
        public final static Property JobNumber = new Property(6, String.class, "jobNumber", false, "JOB_NUMBER");
    }

    /**
     * Built lazily by _queryJob_SurveyorList and reused afterwards; it is only created while
     * holding this DAO's monitor.
     */
    private Query<SurveyorV1> job_SurveyorListQuery;

    public SurveyorDaoV1(DaoConfig config) {
        super(config);
    }
    
    public SurveyorDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the index statement below, so with ifNotExists both
        // statements do nothing on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SURVEYOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ASMS_ID\" TEXT," + // 1: asmsId
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"EMAIL\" TEXT," + // 4: email
                "\"ROLES\" TEXT," + // 5: roles
                "\"JOB_NUMBER\" TEXT);"); // 6: jobNumber
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SURVEYOR__id ON SURVEYOR" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SURVEYOR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SurveyorV1 entity) {
        // The statement is reused across entities, so clearing it first makes every field skipped
        // below go in as NULL rather than the value bound for the previous entity. For example, a
        // surveyor with no email inserted after one with an email gets a NULL EMAIL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite chooses the AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
 
        String asmsId = entity.getAsmsId();
        if (asmsId != null) {
            stmt.bindString(2, asmsId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(6, roles);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(7, jobNumber);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset points at _id even when
        // the entity is read from a wider result row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SurveyorV1 readEntity(Cursor cursor, int offset) {
        // Builds a new entity from seven consecutive columns starting at offset; each NULL column
        // becomes a null field.
        SurveyorV1 entity = new SurveyorV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // asmsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roles
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // jobNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SurveyorV1 entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same order and NULL
        // handling as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAsmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoles(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJobNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SurveyorV1 entity, long rowId) {
        // Receives the row id SQLite assigned and writes it back, so the caller's entity carries
        // its key right after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SurveyorV1 entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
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
    
    /** Internal query to resolve the "surveyorList" to-many relationship of JobV1. */
    public List<SurveyorV1> _queryJob_SurveyorList(String jobNumber) {
        synchronized (this) {
            if (job_SurveyorListQuery == null) {
                QueryBuilder<SurveyorV1> queryBuilder = queryBuilder();
                // The null here only reserves parameter slot 0; the real job number is set on each
                // call below.
                queryBuilder.where(Properties.JobNumber.eq(null));
                job_SurveyorListQuery = queryBuilder.build();
            }
        }
        Query<SurveyorV1> query = job_SurveyorListQuery.forCurrentThread();
        query.setParameter(0, jobNumber);
        return query.list();
    }

}
