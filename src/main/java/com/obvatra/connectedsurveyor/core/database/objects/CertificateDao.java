/*
 * Maps Certificate objects to rows of the CERTIFICATE table and back, for greenDAO's AbstractDao,
 * keyed by the Long _id column. Properties fixes each field's ordinal, and every other method
 * depends on that ordinal. createTable lists the columns in the same order, bindValues writes
 * field n to statement slot n+1, and both readEntity overloads read field n from cursor column
 * offset+n. Dates are stored as epoch milliseconds and Booleans as 1 or 0 in INTEGER columns, and
 * a null field is stored as SQL NULL. Adding or moving a column means changing Properties,
 * createTable, bindValues and both readEntity overloads together.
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
 * DAO for table "CERTIFICATE".
 */
public class CertificateDao extends AbstractDao<Certificate, Long> {

    /**
     * The table name without quotes. createTable, dropTable and the index statement each spell the
     * name out again, so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "CERTIFICATE";

    /**
     * Properties of entity Certificate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the primary-key flag set. Ordinals 0 to 13 must stay dense and in the
         * same order as the CREATE TABLE columns, because bindValues and readEntity find columns
         * by these positions alone.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property IntegrationAsmsId = new Property(2, String.class, "integrationAsmsId", false, "INTEGRATION_ASMS_ID");
        public final static Property ActionType = new Property(3, String.class, "actionType", false, "ACTION_TYPE");
        /**
         * Declared as Date, but bindValues stores it in an INTEGER column as the Date.getTime()
         * milliseconds value.
         */
        public final static Property ExpiryDate = new Property(4, Date.class, "expiryDate", false, "EXPIRY_DATE");
        public final static Property NewExpiryDate = new Property(5, Date.class, "newExpiryDate", false, "NEW_EXPIRY_DATE");
        public final static Property Certificatetype = new Property(6, String.class, "certificatetype", false, "CERTIFICATETYPE");
        public final static Property NewCertificatetype = new Property(7, String.class, "newCertificatetype", false, "NEW_CERTIFICATETYPE");
        public final static Property Scopeissuance = new Property(8, String.class, "scopeissuance", false, "SCOPEISSUANCE");
        public final static Property ExpiryDateNeptune = new Property(9, Date.class, "expiryDateNeptune", false, "EXPIRY_DATE_NEPTUNE");
        public final static Property EndorsementDate = new Property(10, Date.class, "endorsementDate", false, "ENDORSEMENT_DATE");
        /**
         * A Boolean kept in an INTEGER column as 1 for true and 0 for false; null stays NULL.
         */
        public final static Property DraftOfRecord = new Property(11, Boolean.class, "draftOfRecord", false, "DRAFT_OF_RECORD");
        public final static Property InitialSurvey = new Property(12, Boolean.class, "initialSurvey", false, "INITIAL_SURVEY");
        public final static Property ExtensionDate = new Property(13, Date.class, "extensionDate", false, "EXTENSION_DATE");
    }

    public CertificateDao(DaoConfig config) {
        super(config);
    }
    
    public CertificateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false this is empty, so calling createTable again fails because the
        // table already exists. The same prefix is reused for the index statement, so a repeat
        // call with true does not fail on the index either.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here is the ordinal order of Properties. AUTOINCREMENT lets SQLite
        // choose _id whenever bindValues leaves slot 1 unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CERTIFICATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT," + // 1: jobNumber
                "\"INTEGRATION_ASMS_ID\" TEXT," + // 2: integrationAsmsId
                "\"ACTION_TYPE\" TEXT," + // 3: actionType
                "\"EXPIRY_DATE\" INTEGER," + // 4: expiryDate
                "\"NEW_EXPIRY_DATE\" INTEGER," + // 5: newExpiryDate
                "\"CERTIFICATETYPE\" TEXT," + // 6: certificatetype
                "\"NEW_CERTIFICATETYPE\" TEXT," + // 7: newCertificatetype
                "\"SCOPEISSUANCE\" TEXT," + // 8: scopeissuance
                "\"EXPIRY_DATE_NEPTUNE\" INTEGER," + // 9: expiryDateNeptune
                "\"ENDORSEMENT_DATE\" INTEGER," + // 10: endorsementDate
                "\"DRAFT_OF_RECORD\" INTEGER," + // 11: draftOfRecord
                "\"INITIAL_SURVEY\" INTEGER," + // 12: initialSurvey
                "\"EXTENSION_DATE\" INTEGER);"); // 13: extensionDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CERTIFICATE__id ON CERTIFICATE" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws an SQLException when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CERTIFICATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Certificate entity) {
        // The statement is reused across entities. Each null field below is simply left unbound,
        // and an unbound parameter is NULL in SQLite. Without clearing first, a null field would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so the AUTOINCREMENT column takes a new row id on
        // insert, and updateKeyAfterInsert then copies that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(2, jobNumber);
        }
 
        String integrationAsmsId = entity.getIntegrationAsmsId();
        if (integrationAsmsId != null) {
            stmt.bindString(3, integrationAsmsId);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(4, actionType);
        }
 
        // Slot 5 is ordinal 4 plus one, because SQLiteStatement parameters count from 1. The Date
        // goes in as milliseconds; for example, new Date(1000L) is stored as 1000.
        Date expiryDate = entity.getExpiryDate();
        if (expiryDate != null) {
            stmt.bindLong(5, expiryDate.getTime());
        }
 
        Date newExpiryDate = entity.getNewExpiryDate();
        if (newExpiryDate != null) {
            stmt.bindLong(6, newExpiryDate.getTime());
        }
 
        String certificatetype = entity.getCertificatetype();
        if (certificatetype != null) {
            stmt.bindString(7, certificatetype);
        }
 
        String newCertificatetype = entity.getNewCertificatetype();
        if (newCertificatetype != null) {
            stmt.bindString(8, newCertificatetype);
        }
 
        String scopeissuance = entity.getScopeissuance();
        if (scopeissuance != null) {
            stmt.bindString(9, scopeissuance);
        }
 
        Date expiryDateNeptune = entity.getExpiryDateNeptune();
        if (expiryDateNeptune != null) {
            stmt.bindLong(10, expiryDateNeptune.getTime());
        }
 
        Date endorsementDate = entity.getEndorsementDate();
        if (endorsementDate != null) {
            stmt.bindLong(11, endorsementDate.getTime());
        }
 
        // The null check has to come first, because unboxing a null Boolean throws
        // NullPointerException. After it, true binds 1 and false binds 0.
        Boolean draftOfRecord = entity.getDraftOfRecord();
        if (draftOfRecord != null) {
            stmt.bindLong(12, draftOfRecord ? 1L : 0L);
        }
 
        Boolean initialSurvey = entity.getInitialSurvey();
        if (initialSurvey != null) {
            stmt.bindLong(13, initialSurvey ? 1L : 0L);
        }
 
        Date extensionDate = entity.getExtensionDate();
        if (extensionDate != null) {
            stmt.bindLong(14, extensionDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset+0 because _id has ordinal 0. A NULL _id returns null instead
        // of calling getLong on a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Certificate readEntity(Cursor cursor, int offset) {
        // Builds a new Certificate through its all-field constructor, reading field n from column
        // offset+n. The offset lets the same code work when this entity's columns start later in a
        // joined row. The argument order must match the constructor's parameter order exactly.
        Certificate entity = new Certificate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // integrationAsmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actionType
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // expiryDate
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // newExpiryDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // certificatetype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // newCertificatetype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scopeissuance
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // expiryDateNeptune
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // endorsementDate
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // draftOfRecord
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // initialSurvey
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)) // extensionDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Certificate entity, int offset) {
        // Refills an existing Certificate in place, using the same column mapping as the
        // constructing overload. Every setter runs, so any field whose column is NULL is reset to
        // null rather than left as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntegrationAsmsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpiryDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setNewExpiryDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setCertificatetype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNewCertificatetype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScopeissuance(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExpiryDateNeptune(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setEndorsementDate(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        // Any non-zero stored value reads as true, so a row holding 2 gives true and 0 gives
        // false; NULL gives null.
        entity.setDraftOfRecord(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setInitialSurvey(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setExtensionDate(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Certificate entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it into the entity lets getKey find
        // the row afterwards, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Certificate entity) {
        // A null entity gives a null key instead of throwing. An entity that has not been inserted
        // yet also gives null, because its id is unset.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because Certificate has setters, which updateKeyAfterInsert and the
        // refilling readEntity overload both rely on.
        return true;
    }
    
}
